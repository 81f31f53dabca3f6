/*
 * Shows a store's sale screen as a list. It reads the shared store state from an activity-scoped
 * tab view model, passes its mode and store model to a sale view model, and renders that view
 * model's list through a StoreHomeAdapter. The toolbar cart count is updated from two sources: an
 * application-wide LiveData observed for the view's lifetime, and cart repository events collected
 * only between resume and pause. Sale item clicks navigate with a bundle, category product
 * requests go to the view model, and product count changes go to baseListener.
 */
package com.galtadex.melteto.ui.activities.home.ui.sales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.base.BaseStoreDetailsFragment
import com.galtadex.melteto.presentation.custom_view.CartView
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreTabDataState
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.StoreHomeAdapter
import com.galtadex.melteto.presentation.store_home.data.model.ItemCategory
import com.galtadex.melteto.presentation.store_home.data.model.ItemSale
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.Slide
import com.galtadex.melteto.stores.model.StoreModel
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SaleFragment : BaseStoreDetailsFragment(),
    StoreHomeAdapter.EventListener,
    ProductItemAdapter.EventListener {

    /**
     * Assigned from the store data state in onViewCreated; onItemSaleClicked
     * therefore passes whatever value it holds at click time.
     */
    private var storeModel: StoreModel? = null
    /**
     * Obtained through requireActivity(), so the instance is shared with other fragments of the
     * same activity and outlives this fragment's recreation.
     */
    private lateinit var viewModel: SaleViewModel
    private lateinit var viewModelStoreTabState: StoreDetailsMainTabsViewModel
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both view models must exist before onViewCreated and onResume, which use them without
        // checks.
        viewModelStoreTabState =
            ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
        viewModel =
            ViewModelProvider(requireActivity(), SaleViewModelFactory()).get(
                SaleViewModel::class.java
            )
    }

    /**
     * Holds the collector started in onResume so onPause can cancel it; each resume replaces it
     * with a new job.
     */
    private var cartChangesJob: Job? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so cart edits made while the screen was paused are picked up when
        // it returns.
        viewModel.listenCartChanges()
        viewModel.updateProductData()

        // lifecycleScope belongs to the fragment, not the view, so each resume starts a collector
        // that is cancelled on pause.
        cartChangesJob = lifecycleScope.launch {
            // collectLatest drops unfinished handling of an older event when a newer one arrives.
            // Only CartInfoChanged updates the toolbar; every other event is ignored.
            CartRepository.listenChanges().collectLatest {event ->
                when (event) {
                    is CartEvent.CartInfoChanged -> {
                        // view is null once the fragment's view is gone, and then the update is
                        // skipped.
                        view?.let {
                            it.findViewById<CartView>(R.id.toolbarCartView)?.apply {
                                // The count is the size of the stored temporaryProducts list, so
                                // three temporary products show 3. It is null when no cart info is
                                // stored.
                                setProductCount(MelteToPrefs.getCartInfo()?.temporaryProducts?.size)
                            }
                        }
                    }
                    else -> {}
                }
            }

        }
    }

    override fun onPause() {
        // Cancelling before super.onPause stops cart events from reaching the toolbar while the
        // fragment is paused.
        cartChangesJob?.cancel()
        super.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_sale, container, false)
        // The observer is tied to viewLifecycleOwner and is removed with the view. If the
        // application instance or its LiveData is null, no observer is added.
        MelteToApplication.instance?.cartCountLiveData?.observe(viewLifecycleOwner) {count ->
            view.findViewById<CartView>(R.id.toolbarCartView).apply {
                setProductCount(count)
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAppBarTitle(getString(R.string.sale))

        Helper.closeKeyboard(requireActivity())
        recyclerView = view.findViewById(R.id.sale_recycler_view)


        // Every emission that has content pushes the mode and store model to the sale view model
        // and records the model. It then rebuilds the list through setupData and recolors the
        // toolbar.
        viewModelStoreTabState.subscribeToStoreDataState()
            .observe(viewLifecycleOwner, Observer { dataState ->
                dataState?.data?.apply {
                    peekContent()?.let { detailsDataState ->
                        detailsDataState.storeModel.let {
                            viewModel.setData(
                                detailsDataState.selectedMode,
                                detailsDataState.storeModel
                            )
                            storeModel = detailsDataState.storeModel
                            storeModel?.storeSettings
                            setupData(view, detailsDataState)

                            // toolbar main colors
                            setupToolbarColors(detailsDataState.mainColor, detailsDataState.linkColor)
                        }
                    }
                }
            })
    }

    private fun setupData(view: View, storeTabDataState: StoreTabDataState) {
        // A null currency, symbol or title is passed as an empty string. This fragment serves as
        // both adapter listeners.
        val adapter =
            StoreHomeAdapter(
                storeTabDataState.storeModel.currency ?: "",
                storeTabDataState.storeModel.currencySymbol ?: "",
                storeTabDataState.storeModel.title ?: "",
                storeTabDataState.storeModel,
                this,
                this
            )
        // Runs on every store state emission, so the RecyclerView gets a fresh layout manager and
        // adapter each time.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Each list the view model emits replaces the adapter contents. Null data or null content
        // leaves the current list as it is.
        viewModel.subscribeToDataState().observe(viewLifecycleOwner, Observer { dataState ->
            dataState?.data?.apply {
                peekContent()?.let { viewState ->
                    viewState?.let { list ->
                        adapter.submitList(list)
                    }
                }

            }
        })
    }

    /**
     * storeModel is null here if the item is clicked before any store state has arrived, and it is
     * put into the bundle as null.
     */
    override fun onItemSaleClicked(item: ItemSale) {
        val bundle = Bundle().apply {
            putSerializable("itemSale", item)
            putString("title", item.title)
            putParcelable("storeModel", storeModel)
        }

        // If the view is null, the safe calls skip navigation and the click has no effect.
        view?.findNavController()?.navigate(
            R.id.action_nav_sale_id_to_featured_categori_products_fragment_id,
            bundle
        )
    }

    override fun getCategoryProducts(
        storeId: String,
        categoryId: String,
        departmentId: String,
        availableMode: String
    ) {
        // Forwards the four identifiers to the sale view model unchanged.
        viewModel.getProducts(storeId, categoryId, departmentId, availableMode)
    }

    override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
        // baseListener comes from BaseStoreDetailsFragment; when it is null the count change is
        // not passed on.
        baseListener?.addOrDeleteProduct(count, item)
    }

    companion object {
        val TAG = SaleFragment::class.java.simpleName

        fun newInstance() = SaleFragment()
    }

    /**
     * The banner, widget, category, department, search and widget-product callbacks that follow
     * have empty bodies, so those adapter events do nothing on this screen.
     */
    override fun onBannerSlideItemClicked(itemSlide: Slide) {

    }

    override fun onWidgetItemClicked(item: ItemWidget) {

    }

    override fun onCategoryItemClicked(item: ItemCategory) {

    }

    override fun onDepartmentItemClicked(
        department: DepartmentModel,
        currentCurrency: String,
        currentCurrencyVal: String
    ) {

    }

    override fun onSearchSuggesstionClicked(item: String) {

    }

    override fun onSearchSuggesstionDelete(item: String) {

    }

    override fun getDepartmentData(departmentId: String) {

    }

    override fun getWidgetProducts(widgetId: Int, departmentId: String) {

    }
}
