/*
 * Shows a list of stores for one mode, either "delivery" or "shipping", passed in as an argument
 * by newInstance. The view model comes from the host activity's scope, and the fragment observes
 * the LiveData stream for its mode. Each emission can carry a list and a loading flag. The list
 * fills the adapter or reveals the empty layout. The loading flag switches between the shimmer
 * placeholder and the real rows. Tapping a store either shows a "coming soon" dialog or opens the
 * store screen. The change-location row starts the location picker through the activity.
 */
package com.galtadex.melteto.presentation.store_list.store_list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.presentation.store_list.StoresListViewModel
import com.galtadex.melteto.presentation.store_list.StoresListViewModelFactory
import com.galtadex.melteto.presentation.store_list.store_list.adapter.StoreItemAdapter
import com.galtadex.melteto.stores.model.StoreModel

class StoresListFragment: Fragment() {

    /**
     * Set in onCreate, before onViewCreated reads it. Touching it earlier throws because it is
     * still uninitialised.
     */
    lateinit var viewModel: StoresListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = StoresListViewModelFactory()
        // Scoping to requireActivity() keeps one view model per activity. Fragments that ask the
        // same way get the same instance, and it outlives this fragment's view.
        viewModel =
            ViewModelProvider(requireActivity(), factory).get(StoresListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stores_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument gives "", which matches neither branch below. The shimmer then keeps
        // running and nothing is observed.
        val mode = arguments?.getString(MODE, null) ?: ""

        val adapter = StoreItemAdapter(object : StoreItemAdapter.EventListener {
            override fun onStoreItemClicked(item: StoreModel) {
                // The status check ignores case, so "Coming_Soon" also shows the dialog instead of
                // opening the store.
                if (item.status.equals("coming_soon", ignoreCase = true)) {
                    val dialog = DialogUtils.createDialogWithOkButton(
                        item.title, getString(R.string.the_store_is_coming_soon),
                        requireContext()
                    )
                    dialog?.show()
                } else {
                    // The mode is passed on, so the store screen knows whether it was reached from
                    // delivery or shipping.
                    StoreHomeTabsActivity.start(requireContext(), item, mode)
                }
            }

            override fun onChangeLocationButtonClicked() {
                val intent = Intent(activity, ChangeLocationActivity::class.java)
                // 12 is the request code for the location selection result
                requireActivity().startActivityForResult(intent, 12)
            }
        })
        val shimmerLayout = view.findViewById<ShimmerFrameLayout>(R.id.store_list_empty_shimmer)

        val recyclerView = view.findViewById<RecyclerView>(R.id.store_list_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)

        val emptyLayout = view.findViewById<View>(R.id.store_list_empty_layout)

        val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.store_list_refresh_layout)

        // A pull-to-refresh calls getStoreList() whatever the mode. The spinner stops only when an
        // observer below receives a non-loading result or a list.
        refreshLayout.setOnRefreshListener {
            viewModel.getStoreList()
        }
        // The shimmer shows at once, before the first emission, so the screen is never blank while
        // waiting.
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()
        if (mode == "delivery") {
            viewModel.subscribeToStoreListDelivery()
                .observe(viewLifecycleOwner, Observer { result ->

                    result.data?.let { event ->
                        val storesList = event.peekContent()
                        // A null list is ignored; only a non-null list, even an empty one, changes
                        // the rows.
                        storesList?.let { data ->
                            if (data.isEmpty()) {
                                // An empty list clears the rows and reveals the empty layout.
                                adapter.submitList(data)
                                emptyLayout.visibility = View.VISIBLE
                                refreshLayout.isRefreshing = false
                            } else {
                                emptyLayout.visibility = View.GONE
                                adapter.submitList(data)
                                refreshLayout.isRefreshing = false
                            }

                        }
                    }
                    // The data is applied before the loading flag. An emission with both a list
                    // and loading=true therefore ends with the rows cleared and the shimmer shown.
                    if (result.loading) {
                        adapter.submitList(arrayListOf())
                        shimmerLayout.visibility = View.VISIBLE
                        shimmerLayout.startShimmer()
                        emptyLayout.visibility = View.GONE

                    } else {
                        // Any non-loading emission hides the shimmer and stops the refresh
                        // spinner, even one without data.
                        shimmerLayout.visibility = View.GONE
                        shimmerLayout.stopShimmer()
                        refreshLayout.isRefreshing = false
                    }
                })
        }else if(mode == "shipping"){
            // Same handling as the delivery branch, driven by the shipping stream.
            viewModel.subscribeToStoreListShipping()
                .observe(viewLifecycleOwner, Observer { result ->

                    result.data?.let { event ->
                        val storesList = event.peekContent()
                        storesList?.let { data ->
                            if (data.isEmpty()) {
                                adapter.submitList(data)
                                emptyLayout.visibility = View.VISIBLE
                                refreshLayout.isRefreshing = false
                            } else {
                                emptyLayout.visibility = View.GONE
                                adapter.submitList(data)
                                refreshLayout.isRefreshing = false
                            }

                        }
                    }
                    if (result.loading) {
                        adapter.submitList(arrayListOf())
                        shimmerLayout.visibility = View.VISIBLE
                        shimmerLayout.startShimmer()
                        emptyLayout.visibility = View.GONE

                    } else {
                        shimmerLayout.visibility = View.GONE
                        shimmerLayout.stopShimmer()
                        refreshLayout.isRefreshing = false
                    }
                })
        }
    }


    companion object {

        /**
         * Bundle key under which newInstance stores the mode and onViewCreated reads it back.
         */
        private val MODE = "Mode"
        fun getMODE(): String = MODE

        /**
         * The mode travels in the arguments Bundle, so the framework keeps it when it recreates
         * the fragment.
         */
        fun newInstance(mode:String) =
            StoresListFragment().apply {
                arguments = Bundle().apply {
                    putString(MODE, mode)
                }
            }
    }


}
