/*
 * Draws single store items on a clustered map with the app's marker drawable instead of the
 * default pin, and sets each marker's title to the item's store id. Clusters keep
 * DefaultClusterRenderer's drawing.
 */
package com.galtadex.melteto.stores.view.fragment

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_list.map.StoresMapFragment

class MyClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<StoresMapFragment.MyItem>
) : DefaultClusterRenderer<StoresMapFragment.MyItem>(context, map, clusterManager) {

    /**
     * Runs before each single item's marker is added, so changes to markerOptions appear on that
     * marker.
     */
    override fun onBeforeClusterItemRendered(item: StoresMapFragment.MyItem, markerOptions: MarkerOptions) {
        val icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker)
        markerOptions.icon(icon)
        markerOptions.title(item.storeId)
    }

}
