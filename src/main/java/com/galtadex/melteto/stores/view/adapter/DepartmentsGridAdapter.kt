/*
 * Shows departments as grid cards with a title and image, and passes taps on a card to the
 * EventListener given at construction. updateData swaps in a new list and redraws all rows.
 * onBindViewHolder sizes each card from the screen's display metrics and spanCount, then either
 * draws a built-in sale icon or loads appIcon with Glide.
 */
package com.galtadex.melteto.stores.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.stores.model.DepartmentModel

class DepartmentsGridAdapter(private val spanCount: Int, val listener: EventListener): RecyclerView.Adapter<DepartmentsGridAdapter.ViewHolder>(){
    private var departmentModels: List<DepartmentModel> = listOf()

    inner class ViewHolder(root: View): RecyclerView.ViewHolder(root){
        var imageView: ImageView = root.findViewById(R.id.imageView)
        var title: TextView = root.findViewById(R.id.nameTextView)
        var root: CardView = root.findViewById(R.id.root)
    }

    interface EventListener{
        fun OnItemClicked(model: DepartmentModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Initialize a new View
        val view =  LayoutInflater.from(parent.context).inflate(R.layout.item_grid_department, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return departmentModels.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val departmentItem = departmentModels[position]
        holder.itemView.setOnClickListener {
            listener.OnItemClicked(departmentItem)
        }
        holder.title.text = departmentItem.title
        // Card size comes from the screen, not the parent. With spanCount 2, a 1080 px wide screen
        // and dpToPx(30) giving 90, width is (1080 - 90) / 2 = 495 px and the card is 495 px tall,
        // so cards are square. The cast requires the item's context to be an Activity.
        val displayMetrics = Helper.getDeviceDisplayMetrics(holder.itemView.context as Activity)
        val margins = Helper.dpToPx(30)
        val gridWidth = (displayMetrics.widthPixels - margins) / spanCount
        // A single column instead uses half the screen height less 150 dp, e.g. (1920 - 450) / 2 =
        // 735 px.
        if(spanCount == 1){
            val gridHeight = (displayMetrics.heightPixels - Helper.dpToPx(150)) / 2
            holder.root.layoutParams.height = gridHeight
        }else{
            holder.root.layoutParams.height = gridWidth
        }
        // Only the today-deals entry with no appIcon gets the percent icon on the sale background.
        if(departmentItem.id.equals("todayDealsId") && departmentItem.appIcon.isNullOrEmpty()){
            holder.imageView.setBackgroundResource(R.drawable.sale_bg)
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            holder.imageView.setImageResource(R.drawable.icon_percent)
        }else{
            // Holders are recycled, so the background and scale type from the other branch must be
            // reset here.
            holder.imageView.background = null
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(holder.itemView.context)
                .load(departmentItem.appIcon)
                .into(holder.imageView)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(departments:ArrayList<DepartmentModel>) {
        departmentModels = departments
        notifyDataSetChanged()
    }
}
