/*
 * Backs a looping banner of Slide items: with two or more slides it reports Int.MAX_VALUE virtual
 * positions and maps each one to a real slide by offsetting from a middle position and wrapping.
 * Clicks report the virtual position together with its slide.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.stores.model.Slide

class BannerAdapter(

    private var externalItemClickListener: OnBannerClickListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isTablet = false
    private val slides = mutableListOf<Slide>()
    private val VIRTUAL_ITEMS_COUNT = Integer.MAX_VALUE
    /**
     * Equals 1073741822, so with 3 slides this position maps to slide 0 and the position before it
     * maps to slide 2.
     */
    val MIDDLE_VIRTUAL_ITEMS_COUNT = VIRTUAL_ITEMS_COUNT / 2 - 1
    /**
     * Slide indexes whose color work has already been started.
     */
    val textColorReady = HashMap<Int, Boolean>()

    interface OnBannerClickListener {
        fun onItemClick(position: Int, item: Slide)
        fun updateAdapter()
    }

    /**
     * Null leaves the banner empty.
     */
    fun swapData(newData: Collection<Slide>?) {
        slides.clear()
        if (newData != null) {
            slides.addAll(newData)
        }
        notifyDataSetChanged()
    }

    private val onClickListener = View.OnClickListener { v ->
        val recyclerView = v.parent as? RecyclerView
        // Virtual position, passed unchanged to the listener.
        val position = recyclerView?.getChildAdapterPosition(v) ?: RecyclerView.NO_POSITION
        if (position != RecyclerView.NO_POSITION) {
            slides[toRealPosition(position)]?.let {
                externalItemClickListener.onItemClick(position, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.slide_item, parent, false
        )
        return OrderDetailViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vHolder = holder as OrderDetailViewHolder
        val data = getDataItemByPosition(position)
        vHolder.bindData(data, position, this, onClickListener)
    }

    fun getDataItemByPosition(virtualPosition: Int): Slide {
        val realPosition = toRealPosition(virtualPosition)
        return slides[realPosition]
    }

    override fun getItemCount(): Int {
        // Zero slides gives no positions, so binding never reaches the modulo in toRealPosition.
        return when (realItemCount) {
            1 -> {
                1
            }
            0 -> {
                0
            }
            else -> {
                VIRTUAL_ITEMS_COUNT
            }
        }
    }

    fun getData(): List<Slide> = slides.toList()

    val realItemCount: Int get() = slides.size

    fun toRealPosition(virtualPosition: Int): Int {
        val positionInData = (virtualPosition - MIDDLE_VIRTUAL_ITEMS_COUNT) % realItemCount
        // Kotlin's % keeps the sign of the left side, so -1 % 3 is -1, which is shifted to 2.
        return if (positionInData >= 0) positionInData else positionInData + realItemCount
    }

    fun updateLayout(){
        // setSlideImage calls this from an IO coroutine after it sets a slide's colors.
        externalItemClickListener.updateAdapter()
    }
}
