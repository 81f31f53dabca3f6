/*
 * Drives the store home feed: department, widget, category and sale sections, plus three kinds of
 * shimmer placeholder rows. The caller builds the mixed list and passes it to submitList.
 * getItemViewType maps each element's class to a view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts the element to the model that holder binds. The four section
 * holders share one RecycledViewPool and receive the constructor's store and currency values along
 * with both listeners.
 */
package com.galtadex.melteto.presentation.store_home.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemCategoryViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemDepartmentViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemSaleViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemShimmerCategoryViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemShimmerDepartmentViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemShimmerProductViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemWidgetViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder
import com.galtadex.melteto.presentation.store_home.data.model.ItemCategory
import com.galtadex.melteto.presentation.store_home.data.model.ItemDepartment
import com.galtadex.melteto.presentation.store_home.data.model.ItemSale
import com.galtadex.melteto.presentation.store_home.data.model.ItemShimmerDepartment
import com.galtadex.melteto.presentation.store_home.data.model.ItemShimmerDepartmentProduct
import com.galtadex.melteto.presentation.store_home.data.model.ItemShimmerProduct
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.Slide
import com.galtadex.melteto.stores.model.StoreModel

class StoreHomeAdapter(
    private val currentCurrency: String,
    private val currentCurrencyVal: String,
    private val storeName: String,
    private val storeModel: StoreModel,
    private val listener: EventListener,
    private val productEventListener: ProductItemAdapter.EventListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type codes are 10 for unrecognised elements, odd numbers 11 to 19 for content sections and
     * 30 to 32 for placeholders. Any change must keep them distinct, because RecyclerView pools
     * holders by view type.
     */
    private val ITEM_NULL = 10

    private val ITEM_DEPARTMENT = 11
    private val ITEM_WIDGET = 13
    private val ITEM_CATEGORY = 15
    private val ITEM_SALE = 17
    private val ITEM_BANNER = 19

    private val ITEM_SHIMMER_DEPARTMENT_PRODUCTS = 30
    private val ITEM_SHIMMER_PRODUCT = 31
    private val ITEM_SHIMMER_DEPARTMENT = 32

    /**
     * Elements of a class not mapped below still take up a row, which is drawn by an unbound
     * NullViewHolder.
     */
    private var listItem: ArrayList<Any> = arrayListOf()

    /**
     * Copies the elements instead of keeping newList, so later changes to the caller's ArrayList
     * do not appear until the next call. notifyDataSetChanged then rebinds every row.
     */
    fun submitList(newList: ArrayList<Any>) {
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * A read-only view of the live backing list, not a snapshot, so its contents change whenever
     * submitList runs.
     */
    val list: List<Any> get() = listItem

    /**
     * Created once per adapter and passed to the department, sale, widget and category holders, so
     * all four receive the same pool instance.
     */
    private val mSharedPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_DEPARTMENT -> {
                ItemDepartmentViewHolder(
                    parent,
                    mSharedPool,
                    listener,
                    currentCurrency,
                    currentCurrencyVal,
                    storeName,
                    storeModel,
                    productEventListener
                )
            }
            ITEM_SALE -> {
                ItemSaleViewHolder(
                    parent,
                    mSharedPool,
                    listener,
                    currentCurrency,
                    currentCurrencyVal,
                    storeName,
                    storeModel,
                    productEventListener
                )
            }
            // Unlike the other three section holders, widget rows are given neither
            // currentCurrencyVal nor storeName.
            ITEM_WIDGET -> {
                ItemWidgetViewHolder(
                    parent,
                    mSharedPool,
                    listener,
                    currentCurrency,
                    storeModel,
                    productEventListener
                )
            }
            ITEM_CATEGORY -> {
                ItemCategoryViewHolder(
                    parent,
                    mSharedPool,
                    listener,
                    currentCurrency,
                    currentCurrencyVal,
                    storeName,
                    storeModel,
                    productEventListener
                )
            }

            ITEM_SHIMMER_DEPARTMENT -> {
                ItemShimmerDepartmentViewHolder(parent)
            }

            // ItemShimmerDepartmentProduct elements map to this type, so they are drawn by
            // ItemShimmerCategoryViewHolder.
            ITEM_SHIMMER_DEPARTMENT_PRODUCTS -> {
                ItemShimmerCategoryViewHolder(parent)
            }

            ITEM_SHIMMER_PRODUCT -> {
                ItemShimmerProductViewHolder(parent)
            }

            else -> NullViewHolder(parent)
        }
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]

        holder.apply {
            // Each cast matches because the holder class came from the element's own class via
            // getItemViewType. For example, an ItemSale at position 2 gives 17, onCreateViewHolder
            // builds an ItemSaleViewHolder, and this chain casts the element back to ItemSale.
            // NullViewHolder rows match no branch and are left unbound.
            if (this is ItemDepartmentViewHolder) {
                bind(item as ItemDepartment)
            } else if (this is ItemSaleViewHolder) {
                bind(item as ItemSale)
            } else if (this is ItemWidgetViewHolder) {
                bind(item as ItemWidget)
            } else if (this is ItemCategoryViewHolder) {
                bind(item as ItemCategory)
            } else if (this is ItemShimmerProductViewHolder) {
                bind(item as ItemShimmerProduct)
            } else if (this is ItemShimmerCategoryViewHolder) {
                bind(item as ItemShimmerDepartmentProduct)
            } else if (this is ItemShimmerDepartmentViewHolder) {
                bind(item as ItemShimmerDepartment)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = listItem[position]
        // The first matching check wins, and an element of none of these classes returns ITEM_NULL
        // instead of failing.
        return if (item is ItemDepartment) ITEM_DEPARTMENT
        else if (item is ItemWidget) ITEM_WIDGET
        else if (item is ItemCategory) ITEM_CATEGORY
        else if (item is ItemSale) ITEM_SALE
        else if (item is ItemShimmerDepartment) ITEM_SHIMMER_DEPARTMENT
        else if (item is ItemShimmerDepartmentProduct) ITEM_SHIMMER_DEPARTMENT_PRODUCTS
        else if (item is ItemShimmerProduct) ITEM_SHIMMER_PRODUCT
        else ITEM_NULL

    }


    /**
     * Passed to the four section holders. It holds tap callbacks for each section and for banner
     * slides, plus requests for widget, department and category data keyed by the given ids.
     */
    interface EventListener {
        fun onCategoryItemClicked(item: ItemCategory)
        fun onItemSaleClicked(item: ItemSale)
        fun onWidgetItemClicked(item: ItemWidget)
        fun onDepartmentItemClicked(
            department: DepartmentModel,
            currentCurrency: String,
            currentCurrencyVal: String,
        )

        fun onBannerSlideItemClicked(itemSlide: Slide)
        fun getWidgetProducts(widgetId: Int, departmentId: String)
        fun getDepartmentData(departmentId: String)
        fun getCategoryProducts(storeId: String, categoryId: String, departmentId: String, availableMode: String)
    }
}
