/*
 * Shows one store's details in a bottom sheet, built from the StoreModel passed in the arguments
 * under "storeModel". initView fills the text fields, joins the phone numbers and adds one
 * opening-hours row per work period. onViewCreated finds the child map fragment and requests the
 * map asynchronously, and onMapReady then sets up the map and places the store marker. The
 * hideStoreAddress flag hides both the address views and the marker.
 */
package com.galtadex.melteto.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.OpenHoursLayoutBinding
import com.galtadex.melteto.databinding.StoreInfoFragmentBinding
import com.galtadex.melteto.shared.helper.extensions.getActionBarHeight
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.base.BaseBottomSheetDialogFragment
import java.util.Calendar
import java.util.Locale

class StoreInfoFragment : BaseBottomSheetDialogFragment<StoreInfoFragmentBinding>() {
    /**
     * True only when the model's string is exactly "true"; a missing model or any other value
     * leaves the address shown.
     */
    private val hideStoreAddress by lazy { storeModel?.hideStoreAddress == "true" }
    private val storeModel: StoreModel? by lazy {
        arguments?.getParcelable("storeModel")
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> StoreInfoFragmentBinding
        get() = StoreInfoFragmentBinding::inflate

    override fun initView(binding: StoreInfoFragmentBinding) {
        binding.title.text = storeModel?.title
        binding.description.text = storeModel?.description
        // The label and the value follow the same rule: both are shown only when the address is
        // non-empty and not hidden.
        binding.addressTitle.isVisible = storeModel?.address.isNullOrEmpty().not() && !hideStoreAddress
        binding.address.isVisible = storeModel?.address.isNullOrEmpty().not() && !hideStoreAddress
        binding.address.text = storeModel?.address
        binding.email.text = storeModel?.email
        // Phones are joined with a newline between entries and none after the last, so ["1","2"]
        // becomes "1\n2"; no phones gives an empty text.
        val numbers = StringBuilder()
        storeModel?.phones?.apply {
            forEachIndexed { index, phone ->
                numbers.append(phone)
                if (index != (size - 1))
                    numbers.append("\n")
            }
        }
        binding.phoneNumber.text = numbers.toString()
        // Clearing first keeps repeated calls from stacking duplicate rows.
        binding.workPeriods.removeAllViews()
        storeModel?.workPeriods?.forEach {
            val itemBinding = OpenHoursLayoutBinding.inflate(LayoutInflater.from(requireContext()),binding.root as ViewGroup,false)
            // A missing or non-numeric weekday becomes 0, which maps like "7" to Sunday (0 % 7 + 1
            // = 1); "1" gives 2, Monday.
            val calendar = Calendar.getInstance()
            // The weekday runs 1 (Monday) to 7 (Sunday), as in Helper.takeAvailableTime; Calendar
            // counts from Sunday (1), so it is shifted by one day.
            calendar[Calendar.DAY_OF_WEEK] = (it.weekday?.toIntOrNull() ?: 0) % 7 + 1
            // The day name is taken in the device's default locale.
            itemBinding.dayOfWeekName.text = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
            itemBinding.workingHours.text = "${it.startTime}-${it.endTime}"
            binding.workPeriods.addView(itemBinding.root)
        }
    }
    private val _callback = OnMapReadyCallback { onMapReady(this,it) }

    /**
     * Enables traffic, zoom controls and all gestures; when the address is not hidden and both
     * coordinates parse as doubles, it centres at zoom 12 and adds a marker titled with the store
     * title, otherwise the camera is left unchanged and no marker is added.
     */
    private fun onMapReady(fragment: StoreInfoFragment, map: GoogleMap) {
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.isTrafficEnabled = true
        map.uiSettings.isZoomControlsEnabled = true
        map.uiSettings.setAllGesturesEnabled(true)
        if (!hideStoreAddress) {
            val lat: Double? = storeModel?.latitude?.toDoubleOrNull()
            val lng: Double? = storeModel?.longitude?.toDoubleOrNull()
            if (lat != null && lng != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 12f))
                map.addMarker(
                    MarkerOptions()
                        .position(LatLng(lat, lng))
                        .title(storeModel?.title ?: "")
                )
            }
        }
    }

    override val isLockable: Boolean get() {
        return false
    }

    /**
     * The sheet fills the height below a top margin equal to the action bar height.
     */
    override val isMatchParent get() = true
    override val marginTop: Int get() {
        return requireActivity().getActionBarHeight()
    }

    /**
     * The map must be a child fragment with id map in this layout; if it is not found, no map
     * callback runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(_callback)
    }
}
