/*
 * Shows a grid of one store's products for the category, sale, widget or slide passed in the
 * arguments, with an optional debounced search box. onCreate takes the store tab view model shared
 * through the activity and this fragment's own CategoryProductsViewModel, and onViewCreated wires
 * the search field and observes the shared store state. Each store-state emission gives the store
 * model, mode and argument items to the view model and rebuilds the list. The view model's data
 * stream then fills the adapter and the loading indicator, reaching the last item asks it for the
 * next page, and onResume asks it to refresh products and follow cart changes.
 */
package com.galtadex.melteto.presentation.store_details_category_products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.presentation.EditTextExtensions.textChanges
import com.galtadex.melteto.presentation.base.BaseNewFragment
import com.galtadex.melteto.presentation.base.BaseStoreDetailsFragment
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemVerticalAdapter
import com.galtadex.melteto.presentation.store_home.data.model.ItemCategory
import com.galtadex.melteto.presentation.store_home.data.model.ItemSale
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.Slide
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.utility.pagination.PaginationScrollListener
import java.math.BigDecimal
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CategoryProductsFragment : BaseStoreDetailsFragment() {
    private var itemSlide: Slide? = null
    /**
     * Obtained from requireActivity(), so this instance is shared with the activity and its other
     * fragments; being lateinit, it can only be read after onCreate has run.
     */
    lateinit var viewModelStoreTabState: StoreDetailsMainTabsViewModel
    private lateinit var viewModel: CategoryProductsViewModel
    private var itemSale:ItemSale? = null
    private var itemWidget: ItemWidget? = null
    private var itemCategory: ItemCategory? = null
    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    private lateinit var searchCancelLayout: View
    private lateinit var editTextSearch: EditText
    companion object {
        val TAG = CategoryProductsFragment::class.simpleName
        /**
         * The bundle becomes the arguments as given; this class reads the keys "title",
         * "itemWidget", "itemSlide", "itemCategory" and "itemSale" from it.
         */
        fun newInstance(bundle: Bundle) = CategoryProductsFragment().apply {
            arguments = bundle
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_category_products, container, false)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelStoreTabState =
            ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
        // Scoped to this fragment, unlike the tab-state view model, so its products and paging
        // state belong to this screen alone.
        viewModel = ViewModelProvider(
            this,
            CategoryProductsViewModelFactory()
        ).get(CategoryProductsViewModel::class.java)
        // The title is passed on only when the argument exists; otherwise the view model keeps
        // whatever title it already has.
        if (arguments?.getString("title") != null)
            viewModel.setToolbarTitle(arguments?.getString("title"))
    }
    override fun onResume() {
        super.onResume()
        // Runs each time the fragment returns to the foreground, not just once, so products are
        // refreshed after visiting other screens.
        viewModel.updateProductData()
        viewModel.listenCartChanges()
    }
    @FlowPreview
    @ExperimentalCoroutinesApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.toolbarTitleLiveData.observe(viewLifecycleOwner, { title->
        })

        searchCancelLayout = view.findViewById<View>(R.id.search_cancel_layout)
        // The lambda reads editTextSearch only when tapped, which is after the field has been
        // assigned below.
        searchCancelLayout.setOnClickListener {
            editTextSearch.setText("")
            searchCancelLayout.visibility = View.GONE
            editTextSearch.clearFocus()
            Helper.closeKeyboard(requireActivity())

        }
        editTextSearch = view.findViewById<EditText>(R.id.search_edit_text)
        // debounce(300) restarts its timer on each change, so typing "milk" quickly sends a single
        // searchProduct("milk"); clearing the field with setText("") also counts as a change and
        // sends an empty search.
        editTextSearch.textChanges()
            .debounce(300)
            .onEach { viewModel.searchProduct(it.toString()) }
            .launchIn(lifecycleScope)
        // itemWidget and itemSlide are read from arguments here so the search layout is also set up
        // on the first view creation; setData reads them again when the store state emits.
        itemWidget = arguments?.getSerializable("itemWidget") as ItemWidget?
        itemSlide = arguments?.getSerializable("itemSlide") as Slide?
        if (itemWidget!=null){
            view.findViewById<View>(R.id.searchLayout).visibility = View.VISIBLE
            view.findViewById<View>(R.id.delimeter1).visibility = View.VISIBLE
            searchCancelLayout.visibility = View.GONE
            // The cancel button shows while the field has focus, and after focus leaves it stays
            // only if text remains.
            editTextSearch.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        searchCancelLayout.visibility = View.VISIBLE
                    } else {
                        if (editTextSearch.text.isNotEmpty())
                            searchCancelLayout.visibility = View.VISIBLE
                        else
                            searchCancelLayout.visibility = View.GONE
                    }
                }
            // Replaces the earlier cancel listener; this one hides the button before clearing the
            // text.
            searchCancelLayout.setOnClickListener {
                searchCancelLayout.visibility = View.GONE
                editTextSearch.setText("")
                editTextSearch.clearFocus()
                Helper.closeKeyboard(requireActivity())
            }
        }
        // itemSlide is read from arguments above, so the slide's search text is also prefilled on
        // first creation.
        if (itemSlide != null) {
            // Runs only when the slide's action carries search text; setText fires the text-change
            // flow, so that text is searched after the debounce.
            itemSlide!!.action?.search?.let {
                editTextSearch.setText(it)
                requireView().findViewById<ConstraintLayout>(R.id.searchLayout).visibility = View.VISIBLE
                view.findViewById<View>(R.id.delimeter1).visibility = View.VISIBLE
                searchCancelLayout.visibility = View.GONE
                editTextSearch.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            searchCancelLayout.visibility = View.VISIBLE
                        } else {
                            if (editTextSearch.text.isNotEmpty())
                                searchCancelLayout.visibility = View.VISIBLE
                            else
                                searchCancelLayout.visibility = View.GONE
                        }
                    }
                searchCancelLayout.setOnClickListener {
                    searchCancelLayout.visibility = View.GONE
                    editTextSearch.setText("")
                    editTextSearch.clearFocus()
                    Helper.closeKeyboard(requireActivity())
                }
            }
        }


        // Every store-state emission calls setData, which builds a new adapter and replaces the
        // RecyclerView's scroll listener and the list observer.
        viewModelStoreTabState.subscribeToStoreDataState().observe(viewLifecycleOwner,{
            // peekContent reads the value without marking it handled, so later emissions or a
            // recreated view still see the same state.
            it.data?.peekContent()?.let { storeTabDataState ->
                setupToolbarColors(storeTabDataState.mainColor,storeTabDataState.linkColor)
                setData(view, storeTabDataState.storeModel,storeTabDataState.selectedMode)
            }
        })
    }

    private fun setData(
        view: View,
        storeModel: StoreModel,
        mode: String
    ) {
        // The arguments are read again on every call, so each store-state emission uses the items
        // the fragment was created with.
        itemCategory = arguments?.getSerializable("itemCategory") as com.galtadex.melteto.presentation.store_home.data.model.ItemCategory?
        itemSale = (arguments?.getSerializable("itemSale") as com.galtadex.melteto.presentation.store_home.data.model.ItemSale?)
        itemWidget = arguments?.getSerializable("itemWidget") as ItemWidget?
        itemSlide = arguments?.getSerializable("itemSlide") as Slide?
        viewModel.setData(
            storeModel = storeModel,
            mode = mode,
            itemSale = itemSale,
            itemWidget = itemWidget,
            itemCategory = itemCategory,
            slide = itemSlide,
        )

        // A new adapter is built for each store-state emission, so the list observer and scroll
        // listener below are rebound to it.
        val adapter = ProductItemVerticalAdapter(
            storeModel = storeModel,
            listener = object : ProductItemAdapter.EventListener {
                override fun onSearchSuggesstionClicked(item: String) {

                }

                override fun onSearchSuggesstionDelete(item: String) {
                }

                // Quantity changes go only to baseListener; if it is null the change is dropped.
                override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
                    baseListener?.addOrDeleteProduct(count, item)
                }
            }
        )
        val recyclerView= view.findViewById<RecyclerView>(R.id.products_list_recycler_view)
        recyclerView.run {
            hasFixedSize()
            this.adapter = adapter
            layoutManager=GridLayoutManager(this.context, StoreHomeTabsActivity.SPAN_COUNT_CATEGORIES)
        }
        // Without clearing, each setData call would add another pagination listener, and reaching
        // the end would call getNextPart once per listener.
        recyclerView.clearOnScrollListeners()
        view.findViewById<RecyclerView>(R.id.products_list_recycler_view)
            .addOnScrollListener(PaginationScrollListener(object :
                PaginationScrollListener.ScrollListener {
                override fun scrolledToLastItem(lastVisibleItemPosition: Int) {
                    viewModel.getNextPart()
                }

            }))

        // Removing this owner's earlier observers makes sure only the newest adapter receives
        // lists, instead of stale adapters from previous emissions.
        viewModel.subscribeToData().removeObservers(viewLifecycleOwner)
        viewModel.subscribeToData().observe(viewLifecycleOwner, {
            // Copying into a new ArrayList gives the adapter a separate list object, even when the
            // view model hands over the same list instance again.
            it.data?.peekContent()?.let { list->
                adapter.submitList(ArrayList(list))
            }

            // The loading view follows the loading flag of every emission, including ones that
            // carry no list.
            val isLoading : Boolean = it.loading
            view.findViewById<View>(R.id.category_products_layout_loading).visibility =
                if (isLoading) View.VISIBLE else View.GONE

            it.message?.contentIfNotHandled?.let { string ->

            }
        })

    }


}
