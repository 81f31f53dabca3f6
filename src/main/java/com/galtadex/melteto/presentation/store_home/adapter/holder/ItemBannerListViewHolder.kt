/*
 * Binds a banner model to a ViewPager2 carousel that moves forward by itself on a timer. bind
 * rebuilds the runnable that advances the pager one page, sizes the pager from the tablet or phone
 * height, hands the slides to BannerAdapter and starts the pager at the adapter's middle virtual
 * position. It then schedules the runnable on the given handler through startBannerChangeLoop.
 * isPageChanged is set by page-scroll callbacks and cleared by the runnable, so the runnable does
 * not advance again until a scroll has been reported. Slide clicks go to the store-home listener.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.StoreHomeAdapter
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.presentation.store_home.data.model.ItemBanner
import com.galtadex.melteto.stores.model.Slide
import com.galtadex.melteto.stores.view.adapter.BannerAdapter
import kotlin.math.roundToInt

class ItemBannerListViewHolder(
    private val parent: ViewGroup,
    private val listener: StoreHomeAdapter.EventListener,
    var handler: Handler?,
    private var nextBannerItem: Runnable?
) : BaseViewHolder<ItemBanner>(LayoutInflater.from(parent.context)
    .inflate(R.layout.item_banner_list, parent, false)), BannerAdapter.OnBannerClickListener {
    private var bannerAdapter: BannerAdapter? = BannerAdapter(this)
    private val banner: ViewPager2 = itemView.findViewById(R.id.banner)
    var isPageChanged = true


    override fun bind(item: ItemBanner) {
        val bannerModel = item.bannerModel

        // Removes every pending callback and message on this handler, not only this holder's
        // runnable, so a rebound holder keeps no timer from its previous item.
        handler?.removeCallbacksAndMessages(null)
        nextBannerItem?.let { runnable ->
            handler?.removeCallbacks(runnable)
        }

        // Clearing the flag before the move means a second firing before any scroll callback does
        // nothing.
        nextBannerItem = Runnable {
            if (null != bannerAdapter?.getData() && isPageChanged) {
                isPageChanged = false
                banner.setCurrentItem(banner.currentItem + 1, true)
            }
        }

        // Any reported scroll re-arms the flag, including the scroll caused by the runnable's own
        // setCurrentItem.
        banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                isPageChanged = true
            }
        })

        val color = ContextCompat.getColor(itemView.context, R.color.app_base_color)
        bannerModel.slides.forEach { it.textColor = color }
        val isAndroidTable = itemView.resources.getBoolean(R.bool.isTablet)

        // Slides are numbered in list order, for example 0, 1 and 2 for three slides.
        bannerModel.slides.forEachIndexed { index, slide -> slide.index = index }

        bannerAdapter?.swapData(bannerModel.slides.toList())
        // Tablets use height.large with a 250 dp fallback and phones use height.small with a 180
        // dp fallback, for a null or 0.0 height; for example 180 dp at density 2.0 gives (360 +
        // 0.5).roundToInt() = 361 px.
        val bannerHeight = if (isAndroidTable) {
            val heightModel = bannerModel.height?.large
            if (heightModel == null || 0.0 == heightModel) {
                250.toDp(itemView.context as Activity)
            } else {
                heightModel.toDp(itemView.context as Activity)
            }
        } else {
            val heightModel = bannerModel.height?.small
            if (heightModel == null || 0.0 == heightModel) {
                180.toDp(itemView.context as Activity)
            } else {
                heightModel.toDp(itemView.context as Activity)
            }
        }
        val layoutParams  =  banner.layoutParams
        layoutParams.height=bannerHeight

        // Each selected page reschedules the loop, with the timeout in seconds turned into
        // milliseconds; for example 3.0 gives 3000 ms.
        val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bannerModel?.let {
                    startBannerChangeLoop(handler, bannerModel.slideDisplayTimeout * 1000)
                }
            }
        }
        banner.apply {
            this.layoutParams=layoutParams
            adapter = bannerAdapter
            // Starts at the adapter's middle virtual position so the banner can be swiped in either
            // direction before reaching an end; set after the adapter, which resets the position.
            setCurrentItem(bannerAdapter?.MIDDLE_VIRTUAL_ITEMS_COUNT ?: 0, false)
            // After 200 ms the pager is shown; with a positive timeout the delay becomes 1.5 times
            // the timeout, for example 4500 ms for 3.0, and it replaces the delay posted below
            // because startBannerChangeLoop removes the pending runnable first.
            postDelayed({
                banner.visibility = View.VISIBLE

                if (bannerModel.slideDisplayTimeout > 0) {
                    banner.registerOnPageChangeCallback(onPageChangeCallback)
                    startBannerChangeLoop(handler, bannerModel.slideDisplayTimeout * 1500)
                }
            }, 200)
        }


        // A timeout of 0 or less registers no callback and turns auto-advance off.
        if (bannerModel.slideDisplayTimeout > 0) {
            banner.registerOnPageChangeCallback(onPageChangeCallback)
            startBannerChangeLoop(handler, bannerModel.slideDisplayTimeout * 1000)
        }
    }

    /**
     * Does nothing if the handler or runnable is null; removing before posting keeps at most one
     * pending copy of the runnable on that handler, and the delay is cut to whole milliseconds by
     * toLong.
     */
    internal fun startBannerChangeLoop(
        handler: Handler?,
        slideDisplayTimeout: Double
    ) {
        handler?.let {
            nextBannerItem?.let {
                handler.removeCallbacks(nextBannerItem!!)
                handler.postDelayed(
                    nextBannerItem!!,
                    slideDisplayTimeout.toLong()
                )
            }
        }
    }

    override fun onItemClick(position: Int, item: Slide) {
        listener.onBannerSlideItemClicked(item)
    }

    /**
     * Posted to the handler, so the refresh runs on that handler's looper after the work already
     * queued there.
     */
    override fun updateAdapter() {
        handler?.post { bannerAdapter?.notifyDataSetChanged() }
    }


    /**
     * Converts dp to pixels as value × density + 0.5, rounded; the Double version below uses the
     * same formula.
     */
    fun Int.toDp(activity: Activity): Int {
        val scale = activity.resources.displayMetrics.density
        val dpAsPixels = (this * scale + 0.5).roundToInt()
        return dpAsPixels
    }

    private fun Double.toDp(activity: Activity): Int {
        val scale = activity.resources.displayMetrics.density
        val dpAsPixels = (this * scale + 0.5).roundToInt()
        return dpAsPixels
    }

}
