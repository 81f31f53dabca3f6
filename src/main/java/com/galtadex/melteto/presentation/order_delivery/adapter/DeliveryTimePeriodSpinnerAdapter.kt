/*
 * Feeds hourly delivery slots to an Android spinner. It keeps its own list in place of
 * ArrayAdapter's storage, which is why getItem and getCount are overridden to read that list.
 * submitData replaces the slots. Both the closed view and the drop-down rows reuse the framework's
 * TextView and label it with the slot's formatted start and end times.
 */
package com.galtadex.melteto.presentation.order_delivery.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.shoping_basket.model.OneHourPeriods

class DeliveryTimePeriodSpinnerAdapter(
    context: Context,
    resourceId: Int,
    val listener: EventListener
) : ArrayAdapter<OneHourPeriods>(context, resourceId) {

    private val hourPeriodList: ArrayList<OneHourPeriods> = ArrayList()

    interface EventListener {
        fun onItemSelected(oneHourPeriods: OneHourPeriods)
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until it is resubmitted.
     */
    fun submitData(_hourPeriodList: ArrayList<OneHourPeriods>) {
        hourPeriodList.clear()
        hourPeriodList.addAll(_hourPeriodList)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): OneHourPeriods {
        return hourPeriodList[position]
    }

    override fun getCount(): Int {
        return hourPeriodList.size
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // super.getView inflates resourceId and is cast here, so that layout must be a TextView or
        // the cast throws.
        return (super.getView(position, convertView, parent) as TextView).apply {
            text = "${Helper.changeTimeFormat(hourPeriodList[position].startTime)} - ${
                Helper.changeTimeFormat(
                    hourPeriodList[position].endTime
                )
            }"
            convertView?.setOnClickListener {
                listener.onItemSelected(hourPeriodList[position])
            }
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return (super.getDropDownView(position, convertView, parent) as TextView).apply {
            text = "${Helper.changeTimeFormat(hourPeriodList[position].startTime)} - ${
                Helper.changeTimeFormat(hourPeriodList[position].endTime)
            }"
        }
    }
}
