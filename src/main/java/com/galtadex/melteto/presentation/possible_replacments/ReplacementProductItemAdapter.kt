/*
 * Adapter for the possible replacement product list in PossibleReplacementActivity, overriding
 * view holder creation, binding and item count of RecyclerView.Adapter.
 */
package com.galtadex.melteto.presentation.possible_replacments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ReplacementProductItemAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        TODO("Not yet implemented")
    }
}
