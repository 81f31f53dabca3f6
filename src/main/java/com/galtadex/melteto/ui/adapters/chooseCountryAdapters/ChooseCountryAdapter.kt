/*
 * Shows a nullable list of SpinnerData rows and reports the tapped row through onItemClick. Each
 * bind clears isSelected on every list item and then sets it on the row being bound. A null list
 * yields zero rows.
 */
package com.galtadex.melteto.ui.adapters.chooseCountryAdapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.databinding.AdapterChooseCountryItemBinding
import com.galtadex.melteto.model.createOrderModels.SpinnerData

class ChooseCountryAdapter(
    val list: List<SpinnerData>?, val onItemClick: ((SpinnerData) -> Unit)
) :
    RecyclerView.Adapter<ChooseCountryAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: AdapterChooseCountryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(country: SpinnerData?): Unit = with(binding) {
            // Binding a row clears every item's isSelected flag and then sets only this one, so
            // the flag ends up on whichever row was bound last. A null item leaves the recycled
            // view's text and click listener unchanged.
            country?.let { c ->
                list?.forEach { t ->
                    t.isSelected = false
                }
                name.text = c.name
                c.isSelected = true
                // The listener captures this row's item, so a tap reports the item shown and not
                // its position.
                root.setOnClickListener {
                    onItemClick.invoke(c)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterChooseCountryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list?.get(position))
    }

    /**
     * A null list yields zero rows, so onBindViewHolder is never called with an index into it.
     */
    override fun getItemCount(): Int = list?.size ?: 0
}
