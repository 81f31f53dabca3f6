/*
 * Shows a store's departments as a grid and sends each tap to either the sale screen or a
 * department screen. Both view models are scoped to the activity. In onViewCreated, store state
 * arriving from the tab-state view model is pushed into DepartmentViewModel, and then the grid is
 * built and bound to that model's department LiveData. While the fragment is resumed, a coroutine
 * collects cart events and refreshes the toolbar cart badge from the stored cart info.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.base.BaseStoreDetailsFragment
import com.galtadex.melteto.presentation.custom_view.CartView
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.adapter.DepartmentsGridAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DepartmentsFragment : BaseStoreDetailsFragment() {

    private lateinit var viewModel: DepartmentViewModel
    private lateinit var viewModelStoreTabState: StoreDetailsMainTabsViewModel

    companion object {
        val TAG = DepartmentsFragment::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taking both view models from the activity's provider gives the instances that any other
        // fragment of the same activity gets when it asks the activity for these classes.
        viewModel = ViewModelProvider(requireActivity()).get(DepartmentViewModel::class.java)
        viewModelStoreTabState =
            ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_departments, container, false)
        Helper.closeKeyboard(requireActivity())
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAppBarTitle(getString(R.string.departments))
        // Every emission reruns setData, which builds a fresh adapter and layout manager.
        // peekContent reads the event without consuming it, so a value delivered again to a
        // recreated view still rebuilds the grid.
        viewModelStoreTabState.subscribeToStoreDataState().observe(viewLifecycleOwner) {
            it.data?.peekContent()?.let { state ->
                viewModel.setData(state.storeModel, state.selectedMode)
                setData(view, state.storeModel)
                setupToolbarColors(state.mainColor, state.linkColor)
            }
        }
    }

    /**
     * Must run after viewModel.setData for the same store, because it adds the deals entry to, and
     * observes, the departments that call prepared.
     */
    private fun setData(view: View, storeModel: StoreModel) {
        val storeSettings = storeModel.storeSettings
        val appearanceTodaysDeals = storeSettings?.appearanceTodaysDeals

        // Today's deals are shown as an extra pseudo-department
        if (appearanceTodaysDeals != null && appearanceTodaysDeals.hidden != true) {
            val departmentModel = DepartmentModel(
                "todayDealsId", appearanceTodaysDeals.title,
                appIcon = appearanceTodaysDeals.image
            )
            // The pseudo-department is added only when the deals appearance is not marked hidden; its
            // id "todayDealsId" is what the click handler matches to route to the sale screen.
            viewModel.addTodayDeals(departmentModel)
        }

        // A tablet gets a three-column grid; anything else gets two columns.
        val spanCount = if (resources.getBoolean(R.bool.isTablet)) 3 else 2
        val gridLayoutManager = GridLayoutManager(activity, spanCount)

        // Every item takes exactly one column. With 5 departments on a phone, the rows hold 2, 2
        // and 1 items.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        val adapter =
            DepartmentsGridAdapter(spanCount, object : DepartmentsGridAdapter.EventListener {
                override fun OnItemClicked(model: DepartmentModel) {
                    // The id comparison ignores case. Only the deals entry created above carries
                    // this id.
                    if (model.id.equals("todayDealsId", true)) {
                        val bundle = Bundle()
                        bundle.putString("title", model.title)
                        // The store model travels as a Parcelable, so the destination screen gets
                        // the same store without loading it again.
                        bundle.putParcelable(
                            "storeModel",
                            storeModel
                        )
                        findNavController().navigate(
                            R.id.action_nav_departments_id_to_nav_sale_id,
                            bundle
                        )
                    } else {
                        // Only this branch passes a departmentId, so the department screen knows
                        // which department to show.
                        val bundle = Bundle()
                        bundle.putString("title", model.title)
                        bundle.putString("departmentId", model.id)
                        bundle.putParcelable(
                            "storeModel",
                            storeModel
                        )
                        findNavController().navigate(
                            R.id.action_nav_departments_id_to_store_department_id,
                            bundle
                        )
                    }
                }
            })

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setHasFixedSize(true)

        // setData runs once per store emission. Removing every observer this owner has on the
        // LiveData first keeps only one observer alive, the one that feeds the newest adapter.
        viewModel.subscribeToData().removeObservers(viewLifecycleOwner)
        viewModel.subscribeToData().observe(viewLifecycleOwner) { it ->
            it.data?.peekContent()?.let { departmentsList ->
                if (view.findViewById<RecyclerView>(R.id.recyclerView)
                        .itemDecorationCount > 0
                ) {
                    view.findViewById<RecyclerView>(R.id.recyclerView)
                        .removeItemDecorationAt(0)
                }

                adapter.updateData(departmentsList)
            }
            it.message?.contentIfNotHandled?.let {
            }

            // The loading overlay is shown while the state reports loading and hidden with GONE
            // otherwise, so it takes no layout space.
            if (it.loading) {
                view.findViewById<View>(R.id.department_layout_loading).visibility =
                    View.VISIBLE
            } else {
                view.findViewById<View>(R.id.department_layout_loading).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Holds the cart collector started in onResume so onPause can cancel it. A new job replaces it
     * on the next resume.
     */
    private var cartChangesJob: Job? = null

    override fun onResume() {
        super.onResume()
        // A collector is launched on every resume and cancelled on pause.
        cartChangesJob = lifecycleScope.launch {
            // collectLatest cancels the handling of an earlier event if a newer one arrives first.
            // Only CartInfoChanged updates the UI.
            CartRepository.listenChanges().collectLatest {
                when (it) {
                    is CartEvent.CartInfoChanged -> {
                        // The view can be null if an event arrives while no view exists. The count
                        // comes from the stored cart's temporaryProducts and is null when no cart
                        // info is saved.
                        view?.findViewById<CartView>(R.id.toolbarCartView)?.let { view ->
                            view.setProductCount(MelteToPrefs.getCartInfo()?.temporaryProducts?.size)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onPause() {
        // Cancelling before super.onPause stops badge updates while the fragment is not in the
        // foreground.
        cartChangesJob?.cancel()
        super.onPause()
    }
}
