/*
 * Runs a store's product search screen. Text typed into the search box is debounced and passed
 * through search() to SearchViewModel, together with the chosen department, category, barcode and
 * sort order. The view model's data stream then fills the result grid, the recent-search list and
 * the empty-state message. Store data comes from the activity-scoped
 * StoreDetailsMainTabsViewModel, and each emission runs setData, which wires the views, adapters,
 * listeners and observers and starts a search. The filter fields (title, upc, departmentId,
 * categoryId, column, direction) are shared state that each entry point sets before calling
 * search(): typing, the keyboard Done action, suggestion taps, department chips, barcode scans,
 * the sort menu and the cancel button. search() also reloads the department chips from the network
 * whenever the title differs from the one they were last loaded for.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.store.model.StoreSettings
import com.galtadex.melteto.presentation.base.BaseStoreDetailsFragment
import com.galtadex.melteto.presentation.custom_view.CartView
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.utility.ToolbarUtility
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.SearchCategoryDepartmentAdapter
import com.galtadex.melteto.stores.model.CategoryDepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.adapters.storeAdapters.ProductAdapter
import com.galtadex.melteto.utility.pagination.PaginationScrollListener

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * The host activity must be a HomeActivity, because the lazy store fields cast requireActivity()
 * to it on first access.
 */
class SearchFragment : BaseStoreDetailsFragment() {
    /**
     * Used only to launch the typing debounce in the watcher. It is not bound to the fragment
     * lifecycle, so the pending job is cancelled in onDestroyView and before each new keystroke's
     * job.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * The pending debounced search launched by the watcher, or null before the first keystroke.
     */
    private var job: Job? = null

    /**
     * Fixed on first read, which happens when the adapter is built. It falls back to "$" when the
     * activity's store model or its currency is null.
     */
    private val currentCurrency by lazy { _storeModel?.currency ?: "$" }
    /**
     * Set in setData from the store's currency and falls back to "USD" when that is null.
     */
    private var currentCurrencyVal = "USD"
    private var storeName: String = "test store name"
    /**
     * Read from HomeActivity on first access only; because it is lazy, later changes to the
     * activity's field are not seen here.
     */
    private val _storeModel: StoreSettings? by lazy { (requireActivity() as HomeActivity).storeModel }
    private val _storeSettingsModel: StoreModel? by lazy { (requireActivity() as HomeActivity).storeSettingsModel }

    /**
     * Created on first use inside the data observer and kept on the fragment, so the same adapter
     * is reattached when the view is recreated.
     */
    private val adapter by lazy {
        ProductAdapter(
            _storeSettingsModel,
            currentCurrency,
            productItemListener
        )
    }

    /**
     * Used by loadDepartments to turn the untyped response data into a typed list.
     */
    private val gson = Gson()
    var itemBasket: MenuItem? = null
    var itemSort: MenuItem? = null
    /**
     * Holds a color resource id, not a resolved color; it is resolved with getColor each time menu
     * icons are tinted.
     */
    private var toolbarIconTextColor: Int = R.color.colorPrimary
    private lateinit var viewModel: SearchViewModel
    private lateinit var emptyTextView: TextView
    private lateinit var emptyLayout: View
    lateinit var viewModelStoreTabState: StoreDetailsMainTabsViewModel
    private lateinit var searchCancelLayout: View
    /**
     * Sort order sent with every search; the menu changes it, and it is not reset when filters are
     * cleared.
     */
    private var direction = "asc"
    private var column = "id"
    /**
     * Text filter: null after cancel or a blank Done, and "" after the debounce fires on an empty
     * box.
     */
    private var title: String? = null
    private var categoryId: String? = null
    private var departmentId: String? = null
    /**
     * Barcode filter set by a successful scan; a debounced typed search clears it again.
     */
    private var upc: String? = null
    /**
     * Selected store mode from the tab state, passed as the mode of each search.
     */
    private var mMode: String = ""
    /**
     * Set from the tab state before setData runs; search() does nothing while this or its id is
     * null.
     */
    private var storeModel: StoreModel? = null
    private lateinit var editTextSearch: EditText

    /**
     * Title the department chips were last loaded for. search() reloads them only when title
     * differs, so setting this to null forces a reload. With the initial "", a first search with
     * title null reloads, while one with title "" does not.
     */
    var lastSearchText: String? = ""

    /**
     * The tab state model is scoped to the activity so it is shared with other tabs, while
     * SearchViewModel is scoped to this fragment and outlives view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModelStoreTabState =
            ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
        viewModel =
            ViewModelProvider(

                this, SearchViewModelFactory()
            ).get(
                SearchViewModel::class.java
            )
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_search_new, container, false)

        // Only stores the color id; icons pick it up the next time the menu is prepared or a sort
        // option is chosen.
        ToolbarUtility.subscribeToToolbarColorResId().observe(
            viewLifecycleOwner,
            {
                toolbarIconTextColor = it
            })

        setAppBarTitle(getString(R.string.search))


        // Must be assigned here, before onViewCreated, because setData and the watcher use it as
        // soon as store data arrives.
        editTextSearch = root.findViewById(R.id.search_edit_text)

        //subscribe to cart count changes
        MelteToApplication.instance?.cartCountLiveData?.observe(viewLifecycleOwner, {
            // If the application instance or its live data is null, no cart-count observer is
            // registered.
            root.findViewById<CartView>(R.id.toolbarCartView).setProductCount(it)
        })

        return root
    }


    private val watcher = object : TextWatcher {
        // Last trimmed text acted on, so a change that leaves the trimmed text the same, such as
        // adding a trailing space, triggers nothing.
        var searchFor: String? = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val searchText = s.toString().trim()
            if (searchText == searchFor)
                return

            searchFor = searchText

            // The cancel button stays visible while there is text or the box has focus, and is
            // hidden only when the box is empty and unfocused.
            if (searchText.isNotEmpty()){
                searchCancelLayout.visibility = View.VISIBLE
            }else{
                if (editTextSearch.isFocused) {
                    searchCancelLayout.visibility = View.VISIBLE
                } else {
                    searchCancelLayout.visibility = View.GONE
                }
            }

            // Suggestions are requested on each distinct change right away, unlike the search,
            // which waits.
            viewModel.getSearchSuggestions(searchText)

            // Cancelling the previous job means only the last change in a burst searches. Typing
            // "milk" with keystrokes 300 ms apart cancels three jobs, and one search runs 1200 ms
            // after the "k".
            job?.cancel()

            // run the search only after typing has paused
            job = scope.launch {
                delay(1200)
                // Clearing upc makes a typed query replace an earlier barcode scan. searchFor is
                // read after the delay, so the latest text is used, and null or empty becomes "".
                upc = null
                title = if (searchFor?.isEmpty() != false) "" else searchFor
                // search() touches views and the keyboard, so it is switched back to the main
                // thread.
                withContext(Dispatchers.Main){
                    search()
                }
            }

        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
    }

    /**
     * The sort and cart icons are rebuilt and tinted every time the menu is prepared, using the
     * current toolbar color.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        itemBasket = menu.findItem(R.id.action_shopping_basket)
        itemSort = menu.findItem(R.id.action_sort)

        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_sort_amount_up_solid)?.let {
            // The drawable is wrapped and mutated before tinting, so the tint is not applied to
            // the shared resource drawable. On API 26 and above, the item's tint list is also set
            // from the same color.
            val wrapDrawable: Drawable = DrawableCompat.wrap(it).mutate()
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(requireContext(), toolbarIconTextColor))
            itemSort?.icon = it
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                itemSort?.iconTintList = AppCompatResources.getColorStateList(requireContext(), toolbarIconTextColor)
            }
        }

        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_shopping_cart)?.let {
            val wrapDrawable: Drawable = DrawableCompat.wrap(it).mutate()
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(requireContext(), toolbarIconTextColor))
            itemBasket?.icon = it

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                itemBasket?.iconTintList = AppCompatResources.getColorStateList(requireContext(), toolbarIconTextColor)
            }
        }
        itemSort?.isVisible = true
    }

    /**
     * Clears the department chips and every filter except sort, then searches at once with no
     * title. The watcher is detached while the box is emptied, so clearing does not also queue a
     * debounced search or request suggestions.
     */
    private fun onCancelClicked() {
        viewModel.setCategoryDepartmentData(loadedDepartmentsList = arrayListOf())
        departmentId = null
        categoryId = null
        upc = null
        title = null
        editTextSearch.removeTextChangedListener(watcher)
        editTextSearch.setText("")
        editTextSearch.clearFocus()
        editTextSearch.addTextChangedListener(watcher)
        search()
    }

    /**
     * Each sort option sets column and direction, reruns search() on page 1 and swaps the sort
     * icon to match. Handled ids return true, and any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.default_sort) {
            AppCompatResources.getDrawable(
                requireContext(),
                    R.drawable.ic_sort_amount_up_solid
                )
                ?.let {
                    val wrapDrawable: Drawable = DrawableCompat.wrap(it).mutate()
                    DrawableCompat.setTint(
                            wrapDrawable,
                            ContextCompat.getColor(requireContext(), toolbarIconTextColor)
                    )
                    itemSort?.icon = it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        itemSort?.iconTintList = AppCompatResources.getColorStateList(
                                requireContext(),
                            toolbarIconTextColor
                        )
                    }
                }
            // Default order is ascending by id, which is also the field's initial value.
            direction = "asc"
            column = "id"
            search()
            return true
        }
        if (id == R.id.price_low_high_sort) {
            direction = "asc"
            column = "price"
            search()

            AppCompatResources.getDrawable(
                requireContext(),
                    R.drawable.ic_sort_amount_up_solid
                )
                ?.let {
                    val wrapDrawable: Drawable = DrawableCompat.wrap(it).mutate()
                    DrawableCompat.setTint(
                        wrapDrawable,
                        ContextCompat.getColor(requireContext(), toolbarIconTextColor)
                    )
                    itemSort?.icon = it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        itemSort?.iconTintList = AppCompatResources.getColorStateList(
                                requireContext(),
                            toolbarIconTextColor
                        )
                    }
                }
            return true
        }
        // Price high to low is the only price sort that uses the downward icon.
        if (id == R.id.price_high_low_sort) {
            direction = "desc"
            column = "price"
            search()

            AppCompatResources.getDrawable(
                requireContext(),
                    R.drawable.ic_sort_amount_down_alt_solid
                )
                ?.let {
                    val wrapDrawable: Drawable = DrawableCompat.wrap(it).mutate()
                    DrawableCompat.setTint(
                        wrapDrawable,
                        ContextCompat.getColor(requireContext(), toolbarIconTextColor)
                    )
                    itemSort?.icon = it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        itemSort?.iconTintList = AppCompatResources.getColorStateList(
                                requireContext(),
                            toolbarIconTextColor
                        )
                    }
                }
            return true
        }
        // Name sorts send column "title", with asc for A–Z and desc for Z–A.
        if (id == R.id.product_name_a_z) {
            direction = "asc"
            column = "title"
            search()

            AppCompatResources.getDrawable(
                requireContext(),
                    R.drawable.ic_sort_alpha_down_solid
                )
                ?.let {
                    val wrapDrawable: Drawable = DrawableCompat.wrap(it).mutate()
                    DrawableCompat.setTint(
                        wrapDrawable,
                        ContextCompat.getColor(requireContext(), toolbarIconTextColor)
                    )
                    itemSort?.icon = it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { itemSort?.iconTintList = AppCompatResources.getColorStateList(
                            requireContext(),
                        toolbarIconTextColor
                    )
                    }
                }

            return true
        }
        if (id == R.id.product_name_z_a) {
            direction = "desc"
            column = "title"
            search()

            AppCompatResources.getDrawable(
                requireContext(),
                    R.drawable.ic_sort_alpha_down_alt_solid
                )
                ?.let {
                    val wrapDrawable: Drawable = DrawableCompat.wrap(it).mutate()
                    DrawableCompat.setTint(
                        wrapDrawable,
                        ContextCompat.getColor(requireContext(), toolbarIconTextColor)
                    )
                    itemSort?.icon = it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        itemSort?.iconTintList = AppCompatResources.getColorStateList(
                                requireContext(),
                            toolbarIconTextColor
                        )
                    }
                }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Returns null for results that did not come from the scanner, and those are ignored.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        if (result != null) {
            // An empty scan, such as one the user backed out of, clears upc and shows a toast
            // without searching.
            if (result.contents.isNullOrEmpty()) {
                upc = null
                Toast.makeText(context, "No code", Toast.LENGTH_LONG).show();
            } else {
                // The watcher is detached while the code is put into the box; otherwise the
                // debounce would later clear upc and search the code as a title.
                editTextSearch.removeTextChangedListener(watcher)
                upc = result.contents
                // title, department and category are cleared, so the search uses the barcode
                // alone.
                title = null
                editTextSearch.setText(upc)
                departmentId = null
                categoryId = null
                search()
                editTextSearch.addTextChangedListener(watcher)
            }
        }
    }

    /**
     * Runs on every store state emission, rebuilding listeners, adapters and observers for
     * rootView. The storeModel field is already set by the caller, which the search() call below
     * depends on.
     */
    private fun setData(rootView: View, storeModel: StoreModel, mode: String) {

        currentCurrencyVal = storeModel.currency ?: "USD"
        storeName = storeModel.title ?: ""

        search()

        emptyTextView = rootView.findViewById(R.id.emptyTextView)
        emptyLayout = rootView.findViewById(R.id.emptyLayout)

        // A new suggestions adapter is made on each call, sharing productItemListener with the
        // result adapter.
        val itemAdapter = ProductItemAdapter(
            storeModel, productItemListener
        )
        searchCancelLayout = rootView.findViewById(R.id.search_cancel_layout)

        // The button hides itself before the filters are reset.
        searchCancelLayout.setOnClickListener{
            it.visibility = View.GONE

            onCancelClicked()
        }



        // Observed with the view lifecycle owner, so this observer ends with the fragment view
        // that rootView belongs to; one left from an earlier call is dropped first.
        viewModel.subscribeToData().removeObservers(viewLifecycleOwner)
        viewModel.subscribeToData().observe(viewLifecycleOwner,
            {

                    dataStateEvent->
                run {
                    // peekContent reads the event without consuming it, so a re-registered
                    // observer renders the same content again.
                    dataStateEvent.data?.let {

                        it.peekContent().recognizeProductList.let {
                            // The shared adapter is attached only when the list has none; after a
                            // view is recreated, the new RecyclerView gets the same adapter
                            // instance.
                            if (rootView.findViewById<RecyclerView>(R.id.search_recycler_view).adapter == null)
                            rootView.findViewById<RecyclerView>(R.id.search_recycler_view).adapter =
                                adapter
                            // A copy, since the view model refills the same list (ListAdapter skips the same instance).
                            adapter.submitList(it.toList())

                            // Any results hide both the empty message and the suggestion list.
                            if (it.size > 0) {
                                emptyLayout.visibility = View.GONE
                                rootView.findViewById<RecyclerView>(R.id.search_suggestions_recycler_view).visibility = View.GONE
                                rootView.findViewById<RecyclerView>(R.id.search_recycler_view).visibility = View.VISIBLE
                            } else {

                                rootView.findViewById<RecyclerView>(R.id.search_recycler_view).visibility = View.GONE

                                // The empty message appears only once the view model reports that
                                // all items are loaded. Otherwise an empty list shows neither
                                // results nor message. It names upc when one is set, otherwise
                                // title; a scan of "0123" with no match formats
                                // txt_search_is_empty with "0123".
                                if (viewModel.allItemIsLoaded) {
                                    if (upc.isNullOrEmpty())
                                    emptyTextView.text =
                                        getString(R.string.txt_search_is_empty, title)
                                    else
                                        emptyTextView.text =
                                            getString(R.string.txt_search_is_empty, upc)
                                    emptyLayout.visibility = View.VISIBLE
                                } else
                                    emptyLayout.visibility = View.GONE
                            }
                        }


                        // Recent searches are optional; when present, a copy is handed to the
                        // suggestion list.
                        it.peekContent().currentLastSearches?.let {
                            itemAdapter.submitList(it.toList())
                        }

                    }



                    val isLoading = dataStateEvent.loading

                    val message = dataStateEvent.message
                }
            })

        // A chip tap calls viewModel.search directly on page 1 rather than search(). Focus, the
        // keyboard and the department list are therefore left as they are, and the mode and store
        // come from this setData call.
        val departmentAdapter =
            SearchCategoryDepartmentAdapter(object :
                    SearchCategoryDepartmentAdapter.EventListener {
                    override fun onItemSelected(item: CategoryDepartmentModel) {
                        viewModel.onDepartmentItemClicked(item)

                        departmentId = item.departmentId
                        categoryId = item.id

                        storeModel.id?.let {
                            viewModel.search(
                                it,
                                mode,
                                departmentId,
                                categoryId,
                                title,
                                upc,
                                1,
                                column,
                                direction
                            )
                        }
                    }
                })

        rootView.findViewById<RecyclerView>(R.id.search_department_recycler)
            .setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
        rootView.findViewById<RecyclerView>(R.id.search_department_recycler).adapter =
            departmentAdapter

        // An empty list is never submitted, so the chips keep their current entries when the view
        // model publishes one.
        viewModel.departmentListLiveData.observe(viewLifecycleOwner,
            {
                if (it.isNotEmpty())
                    departmentAdapter.submitList(it)
            })

        viewModel.subscribeToLoading().observe(viewLifecycleOwner, {
            rootView.findViewById<View>(R.id.search_layout_loading).visibility = if (it) View.VISIBLE else View.GONE
        })

        // Results are laid out in a grid with the span count from StoreHomeTabsActivity.
        rootView.findViewById<RecyclerView>(R.id.search_recycler_view).apply {
            hasFixedSize()
            layoutManager =
                GridLayoutManager(requireContext(), StoreHomeTabsActivity.SPAN_COUNT_SEARCH)
        }


        rootView.findViewById<RecyclerView>(R.id.search_suggestions_recycler_view).apply {
            hasFixedSize()
            this.adapter = itemAdapter
            layoutManager =
                LinearLayoutManager(requireContext())
        }

        // Reaching the last visible item asks the view model for the next page; page tracking is
        // left to the view model.
        rootView.findViewById<RecyclerView>(R.id.search_recycler_view)
            .addOnScrollListener(PaginationScrollListener(object :
                    PaginationScrollListener.ScrollListener {
                    override fun scrolledToLastItem(lastVisibleItemPosition: Int) {
                        viewModel.getNextPart()
                    }
                }))

        // Removing before adding keeps repeated setData calls from stacking several watchers on
        // the same box.
        editTextSearch.removeTextChangedListener(watcher)
        editTextSearch.addTextChangedListener(watcher)

        editTextSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the Done action searches. Blank text gives title null, and lastSearchText
                // is cleared so the department chips reload. Other actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    lastSearchText = null
                    title =
                        if (rootView.findViewById<EditText>(R.id.search_edit_text).text.trim().isNullOrEmpty())
                            null else rootView.findViewById<EditText>(R.id.search_edit_text).text.toString().trim()

                    departmentId = null
                    categoryId = null
                    search()
                    return true
                }
                return false
            }
        })

        // Focus shows suggestions and the cancel button and hides the empty message. Losing focus
        // hides suggestions; if text remains, the cancel button stays and the view model's search
        // data is cleared.
        editTextSearch.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        rootView.findViewById<RecyclerView>(R.id.search_suggestions_recycler_view).visibility = View.VISIBLE

                        searchCancelLayout.visibility = View.VISIBLE
                        emptyLayout.visibility = View.GONE
                    } else {
                        rootView.findViewById<RecyclerView>(R.id.search_suggestions_recycler_view).visibility = View.GONE
                        if (editTextSearch.text.isNotEmpty()){

                            searchCancelLayout.visibility = View.VISIBLE
                            viewModel.clearSearchData()

                        }else{
                            searchCancelLayout.visibility = View.GONE
                        }

                    }
                }


        // forSupportFragment routes the scan result back to this fragment's onActivityResult; the
        // scanner beeps and its orientation is not locked.
        view?.findViewById<ImageView>(R.id.barcodeScan)!!.setOnClickListener {
            val scanner = IntentIntegrator.forSupportFragment(this)
            scanner.setOrientationLocked(false)
            scanner.setBeepEnabled(true)
            this.setHasOptionsMenu(true)
            scanner.initiateScan()
        }

        // An extra search runs while the view model still has no departments, in addition to the
        // one at the start of setData.
        if (viewModel.departmentList.isEmpty())
            search()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once per view with the view lifecycle owner; each emission rebuilds the
        // screen through setData.
        viewModelStoreTabState.subscribeToStoreDataState().observe(viewLifecycleOwner, {
            it.data?.peekContent()?.let {
                // Mode and store are stored before setData because search() reads them from these
                // fields.
                mMode = it.selectedMode
                storeModel = it.storeModel
                setData(requireView(), it.storeModel, it.selectedMode)
                setupToolbarColors(
                    mainColor = it.mainColor,
                    linkColor = it.linkColor
                )
            }
        })
    }

    /**
     * Cancelling the debounce keeps a pending search from touching views after they are destroyed.
     */
    override fun onDestroyView() {
        job?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // listen for cart changes until pause
        cartChangesJob = lifecycleScope.launch {
            CartRepository.listenChanges().collectLatest {
                when(it) {
                    is CartEvent.CartInfoChanged -> {
                        // Only CartInfoChanged updates the badge, using the number of temporary
                        // products in the stored cart info; other events are ignored.
                        view?.findViewById<CartView>(R.id.toolbarCartView)?.setProductCount(
                            MelteToPrefs.cartInfo?.temporaryProducts?.size
                        )
                    }
                    else -> {}
                }
            }
        }

        viewModel.listenCartChanges()
        viewModel.updateCartProduct()
    }

    private var cartChangesJob: Job? = null

    override fun onPause() {
        cartChangesJob?.cancel()
        super.onPause()
    }

    /**
     * Shared by the result grid and the suggestion list to route taps back to this fragment.
     */
    private val productItemListener = object : ProductItemAdapter.EventListener {
        // A tapped suggestion becomes the title, department and category are cleared, and the
        // department list is reloaded. The watcher is detached so the text shown does not queue a
        // second, debounced search.
        override fun onSearchSuggesstionClicked(item: String) {
            lastSearchText = null
            title = item
            departmentId = null
            categoryId = null
            editTextSearch.removeTextChangedListener(watcher)
            editTextSearch.setText(title)
            editTextSearch.addTextChangedListener(watcher)
            search()
        }

        override fun onSearchSuggesstionDelete(item: String) {
            viewModel.onSearchSuggesstionDelete(item)
        }

        // Forwarded to the base fragment's listener, and dropped if none is set.
        override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
            baseListener?.addOrDeleteProduct(count, item)
        }
    }

    /**
     * Clears focus and closes the keyboard first, then always requests page 1 with the current
     * filters and sort. It does nothing until the store and its id are known.
     */
    fun search() {
        editTextSearch.clearFocus()
        Helper.closeKeyboard(requireActivity())
        storeModel?.id?.let {
            // The filter fields are copied into locals before the call, so the request uses one
            // consistent set of values.
            val dep = departmentId
            val cat = categoryId
            val tit = title
            val up = upc
            val mod = mMode

            viewModel.search(
                storeId = it,
                mode = mod,
                departmentId = dep,
                categoryId = cat,
                title = tit,
                upc = up,
                pageNumber = 1,
                column = column,
                direction = direction
            )


            // Departments reload only when title differs from the last title loaded; null and ""
            // count as different.
            if (lastSearchText != title) {
                lastSearchText = title
                loadDepartments(s = title)
            }
        }
    }

    /**
     * Fetches the categories and departments that match a title for the current store. The title
     * parameter is sent only when it is non-empty, so a null or "" title asks for the whole store.
     */
    private fun loadDepartments(s: String?) {
        val map = mutableMapOf<String, String?>()
        map["params[storeId]"] = storeModel?.id
        if (!s.isNullOrEmpty()) {
            map["params[title]"] = s
        }

        RetrofitConfig.subscribeUntyped(
            MelteToApiServices.Factory.createCategoriesByProductTitleApiObservable(
                map.toMap()
            ),
            {
                // The untyped result is treated as a map whose "data" entry holds the list.
                val resultMap = it as Map<String, Any?>
                val array = resultMap["data"]

                // The data is serialized back to JSON and parsed with a TypeToken to get a typed
                // list; a null parse result becomes an empty list.
                val json = gson.toJson(array)

                val type = object : TypeToken<ArrayList<CategoryDepartmentModel>>() {}.type
                val personsList: ArrayList<CategoryDepartmentModel>? = gson.fromJson(json, type)

                // departments of tobacco products are left out
                viewModel.setCategoryDepartmentData(
                    ArrayList(personsList?.filterNot {
                        // Filtering is by substring of departmentTitle: "Tobacco & Vapes" is
                        // dropped, "Snacks" is kept, and a null title is kept.
                        it.departmentTitle?.contains("obacco") ?: false
                    } ?: emptyList())
                )
            },
            requireActivity()
        )
    }
}
