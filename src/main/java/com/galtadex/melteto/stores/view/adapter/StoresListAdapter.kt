/*
 * Turns a list of store records into RecyclerView rows that show a logo, title, distance from the
 * user and an availability badge. A tap on a row opens the store screen, or shows a dialog if the
 * store is not open yet. Callers hand in a new list through updateData, and can set myLocation
 * beforehand so rows show miles. A drag helper calls onItemMove, which swaps entries in the same
 * list the rows read from and reports the new order to the list-changed listener. ViewHolder is an
 * inner class, so its click handler reads the adapter's current list and context.
 */
package com.galtadex.melteto.stores.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.views.components.dragdroprecyclerview.ItemTouchHelperAdapter
import com.galtadex.melteto.base.views.components.dragdroprecyclerview.OnCustomerListChangedListener
import com.galtadex.melteto.base.views.components.dragdroprecyclerview.OnStartDragListener
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.stores.model.StoreModel
import java.util.Collections

/**
 * The context is nullable. Without it, strings become empty, the arrow tint falls back to black
 * and no logo request is made.
 */
class StoresListAdapter(
    val context: Context?, dragListener: OnStartDragListener,
    customerListChangedListener: OnCustomerListChangedListener,
    var isShowOrder: Boolean = false,
) :
    RecyclerView.Adapter<StoresListAdapter.ViewHolder>(),
    ItemTouchHelperAdapter {
    /**
     * The list starts empty. updateData swaps in the caller's list object itself, and onItemMove
     * then swaps entries inside it, so that list must support element replacement.
     */
    private var stores: List<StoreModel> = ArrayList()
    private var layoutInflater: LayoutInflater? =
        context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

    var myLocation: Location? = null
    private var storeTypes: Array<String>? = null
    private var mDragStartListener: OnStartDragListener = dragListener
    private var mListChangedListener: OnCustomerListChangedListener = customerListChangedListener

    init {
        // The category labels are read once, at construction. The type mapping in onBindViewHolder
        // picks from them by fixed positions 0 to 4.
        storeTypes = context?.resources?.getStringArray(R.array.categories_item)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating from the parent's context with attachToRoot false leaves attaching the row to
        // RecyclerView.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_store_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    /**
     * Rows are recycled, so every field whose content depends on the data is set or reset on each
     * bind. Otherwise a row would keep the previous store's distance or badge.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val store: StoreModel = stores[position]
        holder.rightArrowImageView.imageTintList =
            ColorStateList.valueOf(context?.resources?.getColor(R.color.app_base_color) ?: Color.BLACK)
        holder.titleTextView.text = stores[position].title

        // A null or unmatched type title gives an empty string. A null storeTypes gives null.
        when (stores[position].type?.title ?: "") {
            "Deli" -> {
                storeTypes?.get(1)
            }
            "Gourmet" -> {
                storeTypes?.get(4)
            }
            "Grocery" -> {
                storeTypes?.get(0)
            }
            "Bakery" -> {
                storeTypes?.get(2)
            }
            "Gourme" -> {
                storeTypes?.get(4)
            }
            "Liquor" -> {
                storeTypes?.get(3)
            }
            else -> {
                ""
            }
        }

        // Both the user's location and the store latitude must be present. Otherwise the distance
        // label is hidden.
        if (myLocation != null && store.latitude != null) {
            val floatArray = FloatArray(1)
            // The straight-line distance in meters is written into the single slot of the array.
            // For example, 1609 m × 0.000621371192 ≈ 1.0, which formats as "(1.0 " plus the miles
            // string and ")".
            Location.distanceBetween(
                myLocation!!.latitude, myLocation!!.longitude,
                store.latitude!!.toDouble(), store.longitude!!.toDouble(), floatArray
            )
            // This is set to visible again, because a recycled row may have been hidden by the
            // else branch.
            holder.distanceTextView.visibility = View.VISIBLE
            // Distance is returned in meters; shown in miles
            holder.distanceTextView.text =
                String.format(
                    "(%.1f " +
                            context?.getString(R.string.miles) + ")",
                    floatArray[0] * 0.000621371192
                )
        } else {

            holder.distanceTextView.visibility = View.GONE
        }

        val availability = store.availability

        // The text and icon are cleared first, so any path below that sets nothing leaves the
        // badge empty instead of stale.
        holder.statusTextView.text = ""
        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        if (store.status != null) {

            // "coming_soon" wins over any availability value; if status is null or availability
            // matches none of today, preorder or working, the status text and icon stay
            // cleared.
            when {
                store.status.equals("coming_soon", ignoreCase = true) -> {
                    holder.statusTextView.text =
                        context?.getString(R.string.coming_soon) ?: ""
                    holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_coming_soon,
                        0,
                        0,
                        0
                    )
                }
                availability != null -> {
                    when {
                        // The checks are substring matches taken in order. An availability such as
                        // "today,preorder" shows the today badge, and "preorder,working" shows
                        // preorder.
                        availability.contains("today") -> {

                            // Only a store with pickup 1 and delivery 0 counts as pickup-only.
                            // Every other combination, including both 0 or null flags, shows the
                            // rush delivery icon and text.
                            val icDelivery = if (store.isPickupAvailable == 1 &&
                                store.isDeliveryAvailable == 0
                            ) {
                                R.drawable.ic_pick_up
                            } else {
                                R.drawable.ic_rush_delivery
                            }

                            val status: String = if (store.isPickupAvailable == 1 &&
                                store.isDeliveryAvailable == 0
                            ) {
                                context?.getString(R.string.pickup_available) ?: ""
                            } else {
                                context?.getString(R.string.delivery_available) ?: ""
                            }


                            holder.statusTextView.text = status
                            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(
                                icDelivery,
                                0,
                                0,
                                0
                            )
                        }
                        // Preorder shows one fixed text and icon, whatever the pickup and delivery
                        // flags are.
                        availability.contains("preorder") -> {
                            holder.statusTextView.text =
                                context?.getString(R.string.preorder_available)
                            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_preorder,
                                0,
                                0,
                                0
                            )
                        }
                        // This uses the same pickup-only rule as the today case, but the
                        // non-pickup case shows the regular delivery icon and text.
                        availability.contains("working") -> {
                            val icDelivery = if (store.isPickupAvailable == 1 &&
                                store.isDeliveryAvailable == 0
                            ) {
                                R.drawable.ic_pick_up
                            } else {
                                R.drawable.ic_regular_delivery
                            }

                            val status: String = if (store.isPickupAvailable == 1 &&
                                store.isDeliveryAvailable == 0
                            ) {
                                context?.getString(R.string.pickup_available) ?: ""
                            } else {
                                context?.getString(R.string.regular_delivery) ?: ""
                            }

                            holder.statusTextView.text = status
                            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(
                                icDelivery,
                                0,
                                0,
                                0
                            )
                        }
                    }
                }
            }
        }

        context?.let {
            // Some stores and partners use bundled logos instead of remote ones
            Glide.with(it)
                .load(if (store.id == "327" || store.id == "328")
                    R.drawable.logo_coopportunity_temp
                else
                    if (store.partner?.id == "60836" || store?.partner?.id ?: "" == "79637") {
                        // For these two partner ids, the bundled logo depends on the configured
                        // STORES_TO_SHOW value. Any unlisted value falls back to the same drawable
                        // as the first case.
                        when (ConfigResourcesManager.STORES_TO_SHOW) {
                            "seafoodcity" -> {
                                R.drawable.seafood_temp
                            }
                            "grillcity" -> {
                                R.drawable.grillcity_logo
                            }
                            else -> {
                                R.drawable.seafood_temp
                            }
                        }
                    } else {
                        // mobileListLogo is preferred, and logo is used when it is null or empty.
                        Helper.getUrlWithHeaders(
                            if (store.mobileListLogo.isNullOrEmpty())
                                store.logo
                            else
                                store.mobileListLogo
                        )
                    }
                )
                .placeholder(R.drawable.ic_empty_image)
                .error(R.drawable.ic_empty_image)
                .fallback(R.drawable.ic_empty_image)
                .into(holder.imageView)
        }

    }

    /**
     * The data is swapped before notifyItemMoved, so any rebinding reads the new order. The
     * listener receives the adapter's own list object, not a snapshot.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(stores, fromPosition, toPosition)
        mListChangedListener?.onNoteListChanged(stores)
        notifyItemMoved(fromPosition, toPosition)

    }

    /**
     * The whole list is rebound. No per-item change events are computed, so every visible row is
     * redrawn.
     */
    fun updateData(items: List<StoreModel>) {
        stores = items
        notifyDataSetChanged()
    }

    /**
     * This stores the flag and redraws every row so each binding runs again after the change.
     */
    fun reorder(showOrder: Boolean) {
        this.isShowOrder = showOrder
        notifyDataSetChanged()
    }

    /**
     * The holder is inner so the click handler can read the adapter's current stores and context.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imageView = itemView.findViewById(R.id.imageView) as ImageView
        val rightArrowImageView = itemView.findViewById(R.id.rightArrowImageView) as ImageView
        val titleTextView = itemView.findViewById(R.id.titleTextView) as TextView
        val distanceTextView = itemView.findViewById(R.id.distanceTextView) as TextView
        val statusTextView = itemView.findViewById(R.id.statusTextView) as TextView

        init {
            // The listener is attached once, when the holder is created. The store is looked up by
            // position at click time, so a recycled holder opens whichever store it currently
            // shows.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val storeModel = stores[adapterPosition]

            // This uses the same case-insensitive "coming_soon" test as the badge. Such stores get
            // a dialog with the store title instead of navigation.
            if (storeModel.status != null && storeModel.status.equals(
                    "coming_soon",
                    ignoreCase = true
                )
            ) {
                DialogUtils.createDialogWithOkButton(
                    storeModel.title,
                    context?.getString(R.string.store_will_available), context
                )
            } else {
                // The store's main color is saved before the activity starts. When mainColor is
                // null, whatever was saved earlier under this key stays.
                if (storeModel.appearanceTheme?.mainColor != null) {
                    Prefs.putString(
                        "pref_app_base_store_color",
                        storeModel.appearanceTheme!!.mainColor
                    )
                }
                // Navigation happens only for stores with a non-null id. It uses the row view's
                // context and always passes "pickup" as the mode.
                storeModel.id?.let {
                    StoreHomeTabsActivity.start(
                        itemView.context,
                        storeModel,
                        "pickup"
                    )
                }
            }
        }
    }
}
