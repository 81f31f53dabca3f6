/*
 * Shows pickup stores both as a scrollable list and as clustered markers on an embedded MapView,
 * fed by one LiveData stream from a ViewModel shared with the activity. Each emitted list fills
 * the adapter and goes through updateData, which keeps the stores that have coordinates to show
 * and redraws markers once the map exists. Because the map loads asynchronously, whichever arrives
 * last, the data or the map, triggers drawMarkers. Tapping a marker smooth-scrolls the list to
 * that store, and tapping a list row opens the store or shows a coming-soon dialog. The fragment
 * forwards its lifecycle callbacks to the MapView.
 */
package com.galtadex.melteto.presentation.store_list.map

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.presentation.store_list.StoresListViewModel
import com.galtadex.melteto.presentation.store_list.StoresListViewModelFactory
import com.galtadex.melteto.presentation.store_list.store_list.adapter.StoreItemAdapter
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.fragment.MyClusterRenderer
import com.galtadex.melteto.databinding.FragmentStoresMapBinding

class StoresMapFragment : Fragment(), GoogleMap.OnMarkerClickListener,
    StoreItemAdapter.EventListener {

    /**
     * Assigned inside the getMapAsync callback right after googleMap, so drawMarkers, which runs
     * only once googleMap is non-null, finds it initialized.
     */
    private lateinit var clusterManager: ClusterManager<MyItem>
    /**
     * Null until the first emission; holds the list waiting to be drawn if it arrives before the
     * map is ready.
     */
    private var storesList: List<StoreModel>? = null
    private var textViewStoreAvailable: TextView? = null
    private var googleMap: GoogleMap? = null
    private var marker: Marker? = null
    private var binding: FragmentStoresMapBinding? = null

    lateinit var viewModel: StoresListViewModel

    companion object {
        fun newInstance() = StoresMapFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_stores_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentStoresMapBinding.bind(view)

        // Scoped to the activity, so the same ViewModel instance is reused by anything else under
        // that activity using this provider.
        viewModel =
            ViewModelProvider(requireActivity(), StoresListViewModelFactory())[StoresListViewModel::class.java]

        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        val adapter = StoreItemAdapter(this)
        val emptyListLayout = view.findViewById<View>(R.id.store_list_empty_layout)

        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)

        // An empty list shows the empty-state layout; any list goes to both the adapter and the
        // map.
        viewModel.subscribeToStoreListPickup().observe(viewLifecycleOwner, Observer {
            it.data?.peekContent()?.let { productsList ->

                if(productsList.isNotEmpty()){
                    emptyListLayout.visibility = View.GONE
                }else{
                    emptyListLayout.visibility = View.VISIBLE

                }

                adapter.submitList(productsList)
                updateData(productsList)

            }
        })

        // Scrolls the store of a tapped marker to the top of the list
        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
            // SNAP_TO_START aligns the target row's top edge with the top of the list instead of
            // scrolling the minimum distance.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }

        // MapView needs its lifecycle calls forwarded by hand, starting with onCreate and the
        // saved state.
        binding?.mapView?.onCreate(savedInstanceState)
        binding?.mapView?.getMapAsync { mMap ->
            googleMap = mMap
            clusterManager = ClusterManager<MyItem>(requireActivity(), mMap)
            clusterManager.setRenderer(MyClusterRenderer(requireContext(), mMap, clusterManager))

            // Camera-idle events let the ClusterManager recluster after zooming, and marker clicks
            // are routed through it so its item click listener fires.
            mMap.setOnCameraIdleListener(clusterManager)
            mMap.setOnMarkerClickListener(clusterManager)

            // Returning true consumes the tap, so the map's default info-window and camera move
            // are skipped.
            clusterManager.setOnClusterItemClickListener {
                smoothScroller.targetPosition = it.adapterPosition
                layoutManager.startSmoothScroll(smoothScroller)
                return@setOnClusterItemClickListener true
            }

            // The my-location layer is enabled only if both fine and coarse location are already
            // granted; no permission is requested here.
            if (activity != null) {
                if (ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    googleMap?.isMyLocationEnabled = true
                }
            }

                // Covers data that arrived before the map finished loading.
                if (storesList != null) {
                    drawMarkers()
            }

        }
    }


    /**
     * Adapts a store to ClusterItem, carrying its id and its list position so a tap can scroll the
     * list.
     */
    inner class MyItem(
        val lat: Double,
        val lng: Double,
        title: String,
        snippet: String,
        val storeId: String,
        val adapterPosition: Int,
    ) : ClusterItem {

        private val mPosition: LatLng =  LatLng(lat, lng)
        private val mTitle: String = title
        private val mSnippet: String = snippet

        override fun getPosition(): LatLng {
            return mPosition
        }

        override fun getTitle(): String? {
            return mTitle
        }

        override fun getSnippet(): String? {
            return mSnippet
        }

        /**
         * A null z-index leaves marker stacking to the renderer's default.
         */
        override fun getZIndex(): Float? = null
    }

    override fun onChangeLocationButtonClicked() {
    }

    override fun onMarkerClick(clickedMarker: Marker): Boolean {
        return false
    }

    override fun onStoreItemClicked(item: StoreModel) {
        // Compared ignoring case, so "Coming_Soon" also shows the dialog.
        if ( item.status.equals("coming_soon", true )){
            DialogUtils.createDialogWithOkButton(item.title,getString( R.string.the_store_is_coming_soon), requireContext())?.show()
        }else {
            // Opens the store in pickup mode.
            StoreHomeTabsActivity.start(requireContext(), item, StoreMode.Pickup.value)
        }
    }
    override fun onResume() {
        super.onResume()
        binding?.mapView?.onResume()
    }

    override fun onPause() {
        binding?.mapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        binding?.mapView?.onDestroy()
        // After the view is gone, binding is null, so the ?. calls in later callbacks do nothing.
        binding = null
        googleMap = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding?.mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.mapView?.onLowMemory()
    }

    override fun onStart() {
        binding?.mapView?.onStart()
        super.onStart()
    }

    override fun onStop() {
        binding?.mapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.mapView?.onSaveInstanceState(outState)
    }

    fun updateData(data: List<StoreModel>) {
        // Stores with a hidden address are not shown on the map
        storesList = data.filter { it.hideStoreAddress != "true" }
        // If the map isn't ready yet, the filtered list is kept and drawn from the getMapAsync
        // callback.
        if (googleMap != null) {

            drawMarkers()
        }
    }

    private fun drawMarkers() {

        // Both the map and the cluster items are cleared so each redraw replaces the old markers
        // instead of adding to them.
        googleMap?.clear()
        clusterManager.clearItems()

        storesList?.let {stores ->

            for (item in stores) {

                // Coordinates are strings; a value like "abc" parses to null and that store is
                // skipped, as is one without an id.
                val lat: Double? = item.latitude?.toDoubleOrNull()
                val lng: Double? = item.longitude?.toDoubleOrNull()
                val storeId: String? = item.id
                if (lat != null && lng != null && storeId != null) {
                    // A missing title becomes an empty string and a missing position becomes 0, so
                    // tapping such a marker scrolls to the first row.
                    val offsetItem = MyItem(lat, lng, item.title ?: "", "", storeId, item.adapterPosition ?: 0)
                    clusterManager.addItem(offsetItem)
                }
            }
        }

        // Recomputes clusters for the new items and renders them.
        clusterManager.cluster()
    }

}
