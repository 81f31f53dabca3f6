/*
 * Shows a store home page as a vertical list of rows, each a department or a widget, and each row
 * holds a horizontal list of products. isForType picks a view type per item, inflate gives a
 * binding per type, and bindActions gives the binder for that type, all keyed by the same two
 * constants. Both row types use the same layout binding. Each row view creates its nested
 * ProductAdapter once and reuses it, replacing only the product list on rebind. Header clicks go
 * to OnClickListener, and product events go to productItemListener.
 */
package com.galtadex.melteto.ui.adapters.storeAdapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.AdapterHomePageDepartmentItemBinding
import com.galtadex.melteto.model.HomePageAdapterModel
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.shared.utils.DifItem
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.base.BaseMultiTypeListAdapter
import com.galtadex.melteto.ui.base.BaseViewHolder

/**
 * storeModel, currentCurrency and productItemListener are passed unchanged to every nested
 * ProductAdapter built for a row.
 */
class StoreHomeAdapter(
    val storeModel: StoreModel?,
    val currentCurrency: String,
    val listener: OnClickListener,
    val productItemListener: ProductCountingHelper.ProductItemListener,
) : BaseMultiTypeListAdapter<HomePageAdapterModel, ViewBinding>(object :DiffUtil.ItemCallback<Any>(){
    /**
     * Returns true whenever second is a HomePageAdapterModel, whatever the receiver is.
     */
    fun <T : Any> T.isTheSame(second: Any): Boolean {
        return second is HomePageAdapterModel
    }

    /**
     * If second is not a HomePageAdapterModel, the cast throws and the catch turns that into
     * false.
     */
    fun <T> T.isContentsTheSame(second: Any): Boolean {
        return try {
            this == second as HomePageAdapterModel
        } catch (e: Exception) {
            false
        }
    }

    /**
     * When both items are DifItem, the item decides, and the unchecked cast lets an Any pair be
     * passed in. Any exception gives false. Otherwise any new HomePageAdapterModel counts as the
     * same item as the old one, so a change from one department to another is judged only by
     * areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
            try {
                (oldItem as DifItem<Any>).areItemsTheSame(newItem)
            } catch (e: Exception) {
                false
            }
        } else {
            try {
                newItem is HomePageAdapterModel
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Non-DifItem items are compared with equals. If newItem is not a HomePageAdapterModel, the
     * cast throws and the result is false, so the row is redrawn.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
            try {
                (oldItem as DifItem<Any>).areContentsTheSame(newItem)
            } catch (e: Exception) {
                false
            }
        } else {
            try {
                oldItem == newItem as HomePageAdapterModel
            } catch (e: Exception) {
                false
            }
        }
    }

}) {

    // View-type keys shared by the inflate and bindActions maps. A type missing from either map
    // would have no binding or no binder.
    companion object {
        private const val WIDGET_ITEM  = 1
        private const val DEPARTMENT_ITEM  = 2
    }

    // When both department and widgetData are set, department wins. An item with neither falls
    // back to the department binder, which then shows a name like "null (null items)", because
    // title and productQuantity are both null.
    override fun isForType(position: Int): Int {
        val homePageAdapterModel = getItem(position)
        return when {
            homePageAdapterModel.department != null -> {
                DEPARTMENT_ITEM
            }
            homePageAdapterModel.widgetData != null -> {
                WIDGET_ITEM
            }
            else -> DEPARTMENT_ITEM
        }

    }

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): Map<Int, ViewBinding> {
        // Both entries inflate the same layout, so each call creates two bindings, one per type.
        return mapOf(WIDGET_ITEM to AdapterHomePageDepartmentItemBinding.inflate(inflater, parent, attachToParent), DEPARTMENT_ITEM to AdapterHomePageDepartmentItemBinding.inflate(inflater, parent, attachToParent))
    }


    override fun bindActions(): Map<Int, (holder: BaseViewHolder<ViewBinding, HomePageAdapterModel>, model: HomePageAdapterModel) -> Unit> {
        // Sets the widget title and product list, tints the header with the app base color and
        // sends header clicks to onWidgetItemClicked.
        val widgetItemTypeBinder: (holder: BaseViewHolder<ViewBinding, HomePageAdapterModel>, model: HomePageAdapterModel) -> Unit = { holder, model ->
            val binding = holder.binding as AdapterHomePageDepartmentItemBinding
            binding.name.text = model.widgetData?.widget?.title

            if (binding.recyclerView.adapter == null) {
                // Built only when the row's RecyclerView has no adapter yet. A recycled row keeps
                // its ProductAdapter and horizontal LayoutManager, and only submitList below
                // changes its content.
                val adapter = ProductAdapter(
                    storeModel = storeModel,
                    currentCurrency = currentCurrency,
                    listener = productItemListener,
                    isSetWeight = true
                )

                binding.recyclerView.adapter = adapter
                binding.recyclerView.layoutManager = LinearLayoutManager(holder.holderContext, LinearLayoutManager.HORIZONTAL, false)

            }
            val productAdapter = (binding.recyclerView.adapter as ProductAdapter)
            productAdapter.submitList(model.products)

            try {
                // A failure while resolving or applying the dynamic color is only printed, and
                // binding goes on with the click listener.
                binding.icon.setColorFilter(
                    ContextCompat.getColor(
                        holder.holderContext,
                        DynamicResources.appBaseColor
                    ), PorterDuff.Mode.MULTIPLY
                )
                binding.snapLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.holderContext,
                        DynamicResources.appBaseColor
                    )
                )
            } catch (e: Exception) {
                System.out.print(e.message)
            }


            binding.snapLayout.setOnClickListener {
                // Does nothing when widgetData is null.
                model.widgetData?.let { it1 -> listener.onWidgetItemClicked(it1) }
            }
        }

        // Builds the header text from the trimmed title and product count, for example "Fruit (12
        // items)" when title is " Fruit " and productQuantity is 12.
        val departmentItemTypeBinder: (holder: BaseViewHolder<ViewBinding, HomePageAdapterModel>, model: HomePageAdapterModel) -> Unit = { holder, model ->
            var itemBinding = holder.binding as AdapterHomePageDepartmentItemBinding
            itemBinding.name.text = "${model.department?.title?.trim()} (${model.department?.productQuantity} ${holder.itemView.context.getString(R.string.items)})"
            val imageUrl = model.department?.icon ?: ""
            Glide.with(holder.itemView.context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(itemBinding.icon)
            itemBinding.icon.isVisible = !(model.department?.icon.isNullOrEmpty() || imageUrl.contains("no-image", true))

            try {
                itemBinding.icon.setColorFilter(
                    ContextCompat.getColor(
                        holder.holderContext,
                        DynamicResources.appBaseColor
                    ), PorterDuff.Mode.MULTIPLY
                )
                itemBinding.snapLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.holderContext,
                        DynamicResources.appBaseColor
                    )
                )
            } catch (e: Exception) {
                System.out.print(e.message)
            }


            itemBinding.snapLayout.setOnClickListener {
                // Does nothing when department is null.
                model.department?.let { it1 -> listener.onDepartmentItemClicked(it1) }
            }

            if (itemBinding.recyclerView.adapter == null) {
                // Same reuse rule as the widget row: the adapter is created once per row view and
                // then only gets new lists.
                val adapter = ProductAdapter(
                    storeModel = storeModel,
                    currentCurrency = currentCurrency,
                    listener = productItemListener,
                    isSetWeight = true
                )

                itemBinding.recyclerView.adapter = adapter
                itemBinding.recyclerView.layoutManager = LinearLayoutManager(holder.holderContext, LinearLayoutManager.HORIZONTAL, false)

            }

            val productAdapter = (itemBinding.recyclerView.adapter as ProductAdapter)
            productAdapter.submitList(model.products)

        }

        // Keys match the constants that isForType returns.
        return mapOf(
            WIDGET_ITEM to widgetItemTypeBinder,
            DEPARTMENT_ITEM to departmentItemTypeBinder
        )

    }


    // bind is empty, so content for this holder comes only from the bindActions binders.
    inner class ViewHolder(val b: AdapterHomePageDepartmentItemBinding) : BaseViewHolder<ViewBinding, HomePageAdapterModel>(b) {
        override fun bind(data: HomePageAdapterModel) {}


    }

    // Callbacks for row header clicks, carrying the department or widget of the clicked row.
    interface OnClickListener {
        fun onDepartmentItemClicked(model: DepartmentModel)
        fun onWidgetItemClicked(model: ItemWidget)
    }
}
