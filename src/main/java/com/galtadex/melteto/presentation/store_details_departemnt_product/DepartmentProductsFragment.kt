/*
 * Shows the categories of one store department, driven by store data shared through an
 * activity-scoped tab ViewModel. Each time that store data arrives, setData asks this fragment's
 * own ViewModel for the department's categories. It then builds a StoreHomeAdapter whose callbacks
 * send product requests back to the ViewModel and cart changes to baseListener, and observes the
 * category result. A result with exactly one category is shown as an embedded
 * CategoryProductsFragment, and any other result fills the list. onResume clears per-item loaded
 * flags and starts cart-change listening.
 */
package com.galtadex.melteto.presentation.store_details_departemnt_product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.base.BaseStoreDetailsFragment
import com.galtadex.melteto.presentation.store_details_category_products.CategoryProductsFragment
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.StoreHomeAdapter
import com.galtadex.melteto.presentation.store_home.data.model.ItemCategory
import com.galtadex.melteto.presentation.store_home.data.model.ItemDepartment
import com.galtadex.melteto.presentation.store_home.data.model.ItemSale
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.Slide
import com.galtadex.melteto.stores.model.StoreModel
import java.math.BigDecimal

class DepartmentProductsFragment : BaseStoreDetailsFragment() {

    private lateinit var viewModel: DepartmentProductsViewModel
    private lateinit var viewModelStoreTabState: StoreDetailsMainTabsViewModel

    /**
     * Read once in onCreate from the "departmentId" argument. When it is null, getCategories
     * receives "" instead.
     */
    private var departmentId: String? = null

    companion object {

        val TAG: String = DepartmentProductsFragment::class.java.simpleName

        /**
         * The bundle is read for "departmentId" in onCreate and "title" in onViewCreated, so
         * callers are expected to supply both keys.
         */
        fun newInstance(bundle: Bundle): DepartmentProductsFragment = DepartmentProductsFragment().apply {
            this.arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        departmentId = arguments?.getString("departmentId")

        // Scoped to the activity, so this fragment observes the same store data instance as the
        // other store-details screens instead of loading its own.
        viewModelStoreTabState = ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
        // Scoped to this fragment, so category results and cart listening live as long as this
        // fragment does.
        viewModel = ViewModelProvider(this, DepartmentProductsViewModelFactory()).get(DepartmentProductsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_department_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing title leaves the app bar title empty.
        val title = arguments?.getString("title") ?: ""
        setAppBarTitle(title)

        // Every emission that carries data calls setData again, which rebuilds the adapter and
        // re-registers the result observers.
        viewModelStoreTabState.subscribeToStoreDataState().observe(viewLifecycleOwner) {
            it.data?.peekContent()?.let {
                setData(requireView(), it.storeModel, it.selectedMode)
                setupToolbarColors(it.mainColor, it.linkColor)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The adapter is absent if store data has not arrived yet. The as? cast and ?. calls then
        // turn the whole reset into a no-op.
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory)
        val adapter = rv?.adapter as? StoreHomeAdapter
        // Clearing isListAdded and isDataInited marks each department, sale, category and widget
        // item as not yet populated. The following notifyDataSetChanged then rebinds every row
        // against that cleared state.
        adapter?.list?.forEach {
            if (it is ItemDepartment) {
                it.isListAdded = false
            }
            if (it is ItemSale) {
                it.isListAdded = false
            }
            if (it is ItemCategory) {
                it.isListAdded = false
            }
            if (it is ItemWidget) {
                it.isDataInited = false
            }
        }

        adapter?.notifyDataSetChanged()

        // Called on every resume, not only the first.
        viewModel.listenCartChanges()
    }

    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
    private fun setData(view: View, storeModel: StoreModel, mode: String) {

        // A missing store id or department id is sent as "".
        viewModel.getCategories(storeModel.id ?: "", departmentId ?: "", mode)

        // setData can run many times, so old observers are removed first to keep one observer per
        // view lifecycle. The observer body is empty.
        viewModel.toolbarTitleLiveData.removeObservers(viewLifecycleOwner)
        viewModel.toolbarTitleLiveData.observe(viewLifecycleOwner) {

        }

        val storeName = storeModel.title ?: ""
        val mainColor = storeModel.appearanceTheme?.mainColor?.toIntOrNull()
        val currency = storeModel.currencySymbol ?: ""
        val currencyVal = storeModel.currency ?: ""

        // A new adapter is created on every call and replaces whatever the recycler view held
        // before.
        val adapter = StoreHomeAdapter(
            currency,
            currencyVal,
            storeName,
            storeModel,
            object : StoreHomeAdapter.EventListener {

                // Only storeId and categoryId are forwarded. The departmentId and availableMode
                // arguments are ignored.
                override fun getCategoryProducts(storeId: String, categoryId: String, departmentId: String, availableMode: String) {
                    viewModel.getCategoryProducts(storeId, categoryId)
                }

                override fun onBannerSlideItemClicked(itemSlide: Slide) {}

                override fun onDepartmentItemClicked(department: DepartmentModel, currentCurrency: String, currentCurrencyVal: String) {}

                // Uses the same keys ("itemCategory", "storeModel", "title") as the
                // single-category case below, so the destination reads one bundle shape. "title"
                // is left out when the category has no title.
                override fun onCategoryItemClicked(item: ItemCategory) {
                    val bundle = bundleOf().apply {
                        putSerializable("itemCategory", item)
                        putParcelable("storeModel", storeModel)
                        item.category.title?.let {
                            putString("title", it)
                        }
                    }
                    findNavController().navigate(R.id.action_store_department_id_to_featured_categori_products_fragment_id, bundle)
                }

                override fun onItemSaleClicked(item: ItemSale) {}

                override fun getDepartmentData(departmentId: String) {}

                // Navigates with the same action as a category click, carrying "itemWidget" in
                // place of "itemCategory".
                override fun onWidgetItemClicked(item: ItemWidget) {
                    val bundle = bundleOf().apply {
                        putSerializable("itemWidget", item)
                        item.widget?.title?.let {
                            putString("title", it)
                        }
                        putParcelable("storeModel", storeModel)
                    }
                    findNavController().navigate(R.id.action_store_department_id_to_featured_categori_products_fragment_id, bundle)
                }

                override fun getWidgetProducts(widgetId: Int, departmentId: String) {}
            },
            object : ProductItemAdapter.EventListener {
                override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
                    // Cart changes go to baseListener. If it is null, the change is dropped.
                    baseListener?.addOrDeleteProduct(count, item)
                }

                override fun onSearchSuggesstionDelete(item: String) {}

                override fun onSearchSuggesstionClicked(item: String) {}
            }
        )

        view.findViewById<RecyclerView>(R.id.recyclerViewCategory).apply {
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(requireContext())
            this.hasFixedSize()
        }

        val fragmentContainer = view.findViewById<FragmentContainerView>(R.id.fragmentContainer)

        // Removed before observing for the same reason as the toolbar title observer, since each
        // setData call adds a new observer.
        viewModel.subscribeToData().removeObservers(viewLifecycleOwner)
        viewModel.subscribeToData().observe(viewLifecycleOwner) {

            // When data is null, only the loading indicator below is updated.
            it.data?.peekContent()?.let {
                // A single category is shown directly as its product list in the child container
                if (it.size == 1) {
                    val itemCategory = it[0]
                    bundleOf().apply {
                        putSerializable("itemCategory", itemCategory)
                        putParcelable("storeModel", storeModel)
                        itemCategory.category.title?.let { title ->
                            putString("title", title)
                        }
                    }.let { bundle ->
                        fragmentContainer.isVisible = true
                        // The child fragment replaces any existing one, so a repeated one-element
                        // emission does not stack another CategoryProductsFragment in the container.
                        childFragmentManager.beginTransaction().also { transaction ->
                            transaction.replace(R.id.fragmentContainer, CategoryProductsFragment.newInstance(bundle))
                            transaction.commit()
                        }
                    }
                } else {
                    // Zero or several categories go to the list as a new ArrayList. For example,
                    // three categories give three list items, and the child container is not
                    // touched in this branch.
                    adapter.submitList(it.toCollection(arrayListOf()))
                }
            }

            // The indicator is visible only when loading is exactly true, so null counts as not
            // loading. This runs for every emission, including ones without data.
            view.findViewById<View>(R.id.department_products_layout_loading).isVisible = it.loading == true
        }
    }
}
