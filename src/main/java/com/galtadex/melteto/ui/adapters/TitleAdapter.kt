/*
 * Adapter that always shows exactly one row holding the given title. The margins are given in dp
 * and are turned into pixel padding each time the row is bound.
 */
package com.galtadex.melteto.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.databinding.AdapterTitleItemBinding
import com.galtadex.melteto.shared.helper.extensions.convertDpToPixel

class TitleAdapter(
    val title: String,
    val marginTopBottom: Int = 10,
    val marginLftRight: Int = 20,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = ViewHolder(AdapterTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as ViewHolder).bind()
    }

    /**
     * Fixed at one because the adapter only ever shows its single title row.
     */
    override fun getItemCount() = 1

    /**
     * Declared inner so bind can read the outer adapter's title and margin values.
     */
    inner class ViewHolder(private val binding: AdapterTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context

        fun bind() {
            // The converted value is truncated by toInt, for example 52.7 becomes 52.
            val padStartEnd = convertDpToPixel(context, marginLftRight.toFloat()).toInt()
            val padTopBottom = convertDpToPixel(context, marginTopBottom.toFloat()).toInt()
            // The same horizontal value is used for left and right, and the same vertical value
            // for top and bottom.
            binding.title.setPadding(padStartEnd, padTopBottom, padStartEnd, padTopBottom)
            binding.title.text = title
        }
    }
}
