/*
 * Spinner adapter over a list of delivery dates, kept in its own list instead of ArrayAdapter's
 * internal storage. The selected view and the dropdown rows both show each date reformatted by
 * Helper.parseDateToddMMyyyy. checkIsExistAndSelect moves the spinner to an entry whose date
 * matches a suggestion.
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

/**
 * The super adapter is given no items, so getItem and getCount read deliveryDateModels. resourceId
 * must inflate a TextView, because both view methods cast to it.
 */
class DeliveryDateSpinnerAdapter(context: Context, resourceId: Int, var deliveryDateModels: List<DeliveryDateModel>, val spinner: Spinner?) :
    ArrayAdapter<DeliveryDateModel>(context, resourceId) {
    override fun getItem(position: Int): DeliveryDateModel {
        return deliveryDateModels[position]
    }

    override fun getCount(): Int {
        return deliveryDateModels.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The super call inflates or reuses the row; its default text is then replaced with the
        // formatted date.
        val view = super.getView(position, convertView, parent) as TextView
        val label: String? = Helper.parseDateToddMMyyyy(deliveryDateModels[position].date)
        view.text = label
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        val label: String? = Helper.parseDateToddMMyyyy(deliveryDateModels[position].date)
        view.text = label
        return view
    }

    /**
     * Compares only the date fields; with a null suggestion it matches entries whose date is null.
     * If several entries share the date, each match calls setSelection and the last call wins.
     * Nothing happens when spinner is null or no date matches.
     */
    fun checkIsExistAndSelect(suggestedModel: DeliveryDateModel?) {
        deliveryDateModels.forEach {
            if (it.date == suggestedModel?.date) {
                spinner?.setSelection(deliveryDateModels.indexOf(it))
            }
        }
    }
}
