/*
 * Shows a store's departments in a vertical RecyclerView and loads them page by page from the
 * department API as the user scrolls. setupView builds a DepartmentsSnapAdapter from the host
 * StoreTabsActivity's store model. onStart binds a Paginate instance whose onLoadMore calls
 * loadDepartments, and onStop unbinds it. Each response is filtered to departments with a positive
 * quantity, framed on the first page by optional seasonal and featured rows, appended to the
 * shared departments list and handed whole to the adapter. The sort menu changes only the
 * adapter's sort direction and column, and the menu icon follows the direction.
 */
package com.galtadex.melteto.stores.view.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.Skeleton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.paginate.Paginate
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.activity.StoreTabsActivity
import com.galtadex.melteto.stores.view.adapter.DepartmentsSnapAdapter

class HomeFragment : BaseFragment() {

    private var departmentsSnapAdapter: DepartmentsSnapAdapter? = null
    /**
     * True from onLoadMore until a response is handled; Paginate reads it through isLoading, so it
     * does not ask for another page meanwhile.
     */
    private var loadingInProgress: Boolean = false
    /**
     * Set once a page comes back empty; after that Paginate stops calling onLoadMore.
     */
    private var hasLoadedAllItems: Boolean = false
    private var skeleton: Skeleton? = null
    /**
     * Next page to request, starting at 1 and advanced only after a response is handled while the
     * fragment is started; it survives stop and start, so loading resumes where it left off.
     */
    private var pageNumber: Int = 1
    private val gson: Gson = Gson()
    private var paginate: Paginate? = null
    private var storeModel: StoreModel? = null

    /**
     * Every department accepted so far across pages, plus the synthetic rows; the whole list is
     * passed to the adapter after each page.
     */
    private var departments = ArrayList<DepartmentModel>()

    /**
     * Sort state sent to the adapter and shown by the menu icon; the default is ascending by id.
     */
    private var direction = "asc"
    private var column = "id"

    companion object {
        /**
         * Passed as the first constructor argument of the two synthetic rows added on the first
         * page.
         */
        const val FEATURED_PRODUCT = "Featured product"
        const val SEASONAL_PRODUCT = "Seasonal product"

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the fragment receives onPrepareOptionsMenu and onOptionsItemSelected for the
        // sort menu.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val myActionMenuItem = menu.findItem(R.id.action_sort)
        myActionMenuItem?.let {
            it.isVisible = true
            // The icon follows direction only: for example price high to low sets desc and shows
            // ic_sort_down.
            it.setIcon(if (direction == "asc") R.drawable.ic_sort_up else R.drawable.ic_sort_down)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each sort entry sets a direction and column pair, pushes it to the adapter and consumes
        // the event; any other item goes to the default handling.
        when (item.itemId) {
            R.id.default_sort -> {
                direction = "asc"
                column = "id"
                updateDepartments()
                return true
            }
            R.id.price_low_high_sort -> {
                direction = "asc"
                column = "price"
                updateDepartments()
                return true
            }
            R.id.price_high_low_sort -> {
                direction = "desc"
                column = "price"
                updateDepartments()
                return true
            }
            R.id.product_name_a_z -> {
                direction = "asc"
                column = "title"
                updateDepartments()
                return true
            }
            R.id.product_name_z_a -> {
                direction = "desc"
                column = "title"
                updateDepartments()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Invalidating the menu makes the system call onPrepareOptionsMenu again, which swaps the sort
     * icon to match the new direction.
     */
    fun updateDepartments() {
        departmentsSnapAdapter?.updateSort(newSortDirection = direction, newSortColumn = column)
        baseActivity?.invalidateOptionsMenu()
    }

    override fun setupView(view: View?, savedInstanceState: Bundle?) {
        // The host must be a StoreTabsActivity with a non-null storeModel; otherwise the cast or
        // the !! below throws.
        storeModel = (baseActivity as StoreTabsActivity).storeModel
        val storeId = storeModel?.id

        departmentsSnapAdapter = DepartmentsSnapAdapter(
            storeId = storeId,
            context = (baseActivity as StoreTabsActivity),
            fragmentManager = fragmentManager,
            rootId = requireView().findViewById<FrameLayout>(R.id.homeRootLayout).id,
            sortDirection = direction,
            sortColumn = column,
            storeModel = storeModel!!
        )

        departmentsSnapAdapter?.apply {
            // Falls back to "$", "USD" and an empty title when the store lacks them; mainColor is
            // null unless the theme colour parses as an integer.
            currentCurrency = storeModel?.currencySymbol ?: "$"
            currentCurrencyVal = storeModel?.currency ?: "USD"
            storeName = storeModel?.title ?: ""
            mainColor = storeModel?.appearanceTheme?.mainColor?.toIntOrNull()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(baseActivity)
            setHasFixedSize(true)
            // Keeps up to 50 off-screen item views attached to the list instead of rebinding them.
            setItemViewCacheSize(50)
            adapter = departmentsSnapAdapter

            // A pool size of 0 for view type 1 means views of that type are never taken from the
            // pool and are always created afresh.
            recycledViewPool.setMaxRecycledViews(1, 0)
        }
    }

    override fun onStart() {
        super.onStart()
        (baseActivity as? StoreTabsActivity)?.showMenuItem(R.id.action_sort)
        // A new Paginate is built on every start because onStop unbinds the previous one.
        createPaginationMechanism()
    }

    override fun onStop() {
        super.onStop()
        (baseActivity as? StoreTabsActivity)?.hideMenuItem(R.id.action_sort)
        paginate?.unbind()
    }

    private fun createPaginationMechanism() {
        val paginateCallbacks = object : Paginate.Callbacks {
            override fun onLoadMore() {
                // Set before the request so isLoading returns true until onNext clears it.
                loadingInProgress = true
                loadDepartments()
            }

            override fun isLoading(): Boolean {
                return loadingInProgress
            }

            override fun hasLoadedAllItems(): Boolean {
                return hasLoadedAllItems
            }
        }

        // Paginate calls onLoadMore when the list is scrolled to within 2 items of its end; no
        // loading row is added to the list.
        paginate = Paginate.with(
            requireView().findViewById<RecyclerView>(R.id.recyclerView),
            paginateCallbacks
        ).setLoadingTriggerThreshold(2)
            .addLoadingListItem(false)
            .build()
    }

    private fun loadDepartments() {
        // The request always asks for 100 departments per page sorted by sortOrder descending,
        // whatever direction and column the menu has set.
        RetrofitConfig.subscribe(
            observable = MelteToApiServices.Factory.createDepartmentApiObservable(
                params = mapOf(
                    "params[storeId]" to storeModel?.id,
                    "params[confines][page]" to pageNumber,
                    "params[confines][perPage]" to 100,
                    "params[calcProductsQuantity]" to 1,
                    "params[inStockProductsQuantity]" to 1,
                    "params[sort][0][direction]" to "desc",
                    "params[sort][0][column]" to "sortOrder"
                )
            ),
            onNext = {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // The untyped departments entry of the response is serialised back to JSON and
                    // parsed again to get a typed list of DepartmentModel.
                    val thisPageDepartments = gson.fromJson<List<DepartmentModel>>(
                        gson.toJson(it.data["departments"]),
                        object : TypeToken<List<DepartmentModel>>() {}.type
                    )

                    val positiveAmountDepartments = ArrayList<DepartmentModel>()

                    if (thisPageDepartments.isEmpty() && pageNumber == 0) {
                        // Show a dialog that we have no data
                        val dialog = DialogUtils.createDialogWithOkButton(
                            title = "Warning",
                            message = "No data",
                            context = baseActivity
                        )
                        // Tapping OK dismisses the dialog and finishes the host activity.
                        dialog?.findViewById<Button>(R.id.okButton)?.setOnClickListener {
                            dialog?.dismiss()
                            baseActivity?.finish()
                        }
                        return@subscribe
                    } else if (thisPageDepartments.isEmpty()) {
                        // An empty page ends pagination; nothing is added, but pageNumber still
                        // advances below.
                        hasLoadedAllItems = true
                    } else {
                        for (department: DepartmentModel in thisPageDepartments) {
                            // Only departments with a non-null quantity above zero are kept:
                            // quantities 3, 0 and null keep just the first department.
                            department.productQuantity.let {
                                if (it != null && it > 0) {
                                    positiveAmountDepartments.add(department)
                                }
                            }
                        }
                    }

                    // On the first page the seasonal row goes before the page's departments and
                    // the featured row after them, so page 1 becomes [Seasonal, A, B, Featured]
                    // and later pages append after Featured.
                    if (pageNumber == 1) {
                        if (storeModel != null && storeModel!!.hasSeasonal == true) {
                            departments.add(
                                DepartmentModel(
                                    SEASONAL_PRODUCT,
                                    getString(R.string.seasonal_products),
                                    null,
                                    null,
                                    0
                                )
                            )
                        }
                    }

                    departments.addAll(positiveAmountDepartments)

                    if (pageNumber == 1) {
                        if (storeModel != null && storeModel!!.hasFeatured == true) {
                            departments.add(
                                DepartmentModel(
                                    FEATURED_PRODUCT,
                                    getString(R.string.featured_products),
                                    null,
                                    null,
                                    0
                                )
                            )
                        }
                    }

                    pageNumber++
                    loadingInProgress = false

                    // The adapter receives the whole accumulated list and redraws every row, not
                    // just the new page.
                    departmentsSnapAdapter?.updateData(departments)
                    departmentsSnapAdapter?.notifyDataSetChanged()
                } else {
                    // A response arriving while the fragment is not started is dropped without
                    // advancing pageNumber, so the same page is requested again; clearing the flag
                    // lets Paginate retry.
                    loadingInProgress = false
                }
            },
            context = baseActivity as BaseActivity
        )
    }

    /**
     * Cart changes are forwarded to the adapter and every row is redrawn.
     */
    override fun updateData(cartInfo: CartInfo?) {
        departmentsSnapAdapter?.updateInfo(cartInfo = cartInfo)
        departmentsSnapAdapter?.notifyDataSetChanged()
    }
}
