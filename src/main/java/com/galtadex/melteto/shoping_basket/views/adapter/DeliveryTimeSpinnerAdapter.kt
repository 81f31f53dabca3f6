/*
 * Feeds a Spinner with the one-hour delivery periods of a single DeliveryDateModel, showing each
 * period as a "start - end" range formatted by Helper.changeTimeFormat. Count and items are read
 * straight from the model, not from the ArrayAdapter's own list. As a result, updateData (swap the
 * model, then notifyDataSetChanged) is how new periods reach the spinner. checkIsExistAndSelect
 * then reselects an earlier choice in the held spinner.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.shoping_basket.model.DeliveryDateModel
import com.galtadex.melteto.shoping_basket.model.OneHourPeriods

class DeliveryTimeSpinnerAdapter(
    context: Context,
    resourceId: Int,
    var deliveryDateModel: DeliveryDateModel?,
    private val spinner: Spinner?
) :
    ArrayAdapter<OneHourPeriods>(context, resourceId) {

    /**
     * Returns zero while no model is set, so the spinner stays empty until updateData supplies
     * one.
     */
    override fun getCount(): Int {
        return deliveryDateModel?.oneHourPeriods?.size ?: 0
    }

    override fun getItem(position: Int): OneHourPeriods? {
        return deliveryDateModel?.oneHourPeriods?.get(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // The cast requires the root of the layout given as resourceId to be a TextView.
        val view = super.getView(position, convertView, parent) as TextView

        if (deliveryDateModel == null)
            view.text = ""
        else {
            view.text = Helper.changeTimeFormat(deliveryDateModel!!.oneHourPeriods[position].startTime) +
                    " - " + Helper.changeTimeFormat(
                deliveryDateModel!!.oneHourPeriods[position].endTime
            )
        }

        return view
    }

    /**
     * Uses the same text as getView so the open list and the closed spinner show identical ranges.
     */
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        val view = super.getDropDownView(position, convertView, parent) as TextView

        if (deliveryDateModel == null)
            view.text = ""
        else {
            view.text =
                Helper.changeTimeFormat(deliveryDateModel!!.oneHourPeriods[position].startTime) +
                        " - " + Helper.changeTimeFormat(
                    deliveryDateModel!!.oneHourPeriods[position].endTime
                )
        }

        return view

    }

    fun updateData(data: DeliveryDateModel) {
        deliveryDateModel = data
        notifyDataSetChanged()
    }

    /**
     * Matches on startTime only, so a period from another day's model with the same start is
     * reselected. When nothing matches, the current selection is left as it was.
     */
    fun checkIsExistAndSelect(oneHourPeriods: OneHourPeriods?) {
        if (deliveryDateModel == null) return

        deliveryDateModel!!.oneHourPeriods.forEach {
            if (it.startTime == oneHourPeriods?.startTime) {
                spinner?.setSelection(deliveryDateModel!!.oneHourPeriods.indexOf(it))
            }
        }
    }

}
