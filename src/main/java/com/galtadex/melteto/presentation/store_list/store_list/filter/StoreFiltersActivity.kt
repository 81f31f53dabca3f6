/*
 * Shows a filter screen that reads a serialized "params" map from the launching intent and
 * pre-selects categories and the two checkboxes from it. On apply it returns a new map with
 * RESULT_OK. The category list pairs two string arrays by index. selectedCategory holds the values
 * of the chosen categories. A tap on a category changes both the item's isSelected flag and that
 * set, and then the same list is submitted to the adapter again. Reset clears the screen state
 * without finishing, and back returns RESULT_CANCELED with no params.
 */
package com.galtadex.melteto.presentation.store_list.store_list.filter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.Menu
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_list.store_list.adapter.FilterCategoryAdapter
import com.galtadex.melteto.presentation.store_list.store_list.adapter.ItemFilterCategory

import java.util.HashMap
import java.util.HashSet

import com.galtadex.melteto.databinding.ActivityStoreFiltersBinding

class StoreFiltersActivity : BaseActivity(), FilterCategoryAdapter.EventListener {
    private var categorySelectedPosition: Int = -1
    /**
     * Stays null when the intent has no "params" extra. The apply button replaces it with a fresh
     * map.
     */
    private var paramsMap: HashMap<String, Any>? = null

    companion object {
        const val EXTRA_CATEGORY = "extra_category"
        const val EXTRA_OPEN_NOW = "extra_open_now"
        const val EXTRA_TODAY_DELIVERY = "extra_today_delivery"
    }

    override fun getContentView(): Int {
        return R.layout.activity_store_filters
    }

    /**
     * Binds to the first child of the content frame, so the content view must already be inflated
     * when this is first read; lazy delays the lookup until setupView uses it.
     */
    private val binding by lazy { ActivityStoreFiltersBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }
    private lateinit var context: Context
    private lateinit var categoryItems: Array<String>
    var listItem: ArrayList<ItemFilterCategory> = ArrayList()
    val filterCategoryAdapter = FilterCategoryAdapter(this)
    /**
     * Holds category values, not titles. This set is what goes back under EXTRA_CATEGORY.
     */
    var selectedCategory: HashSet<String> = HashSet<String>()

    override fun setupView() {
        binding.openNowCheckbox.buttonTintList = ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        binding.todayDeliveryCheckbox.buttonTintList = ColorStateList.valueOf(resources.getColor(R.color.app_base_color))

        context = this
        categoryItems = resources.getStringArray(R.array.categories_item)

        paramsMap = intent.getSerializableExtra("params") as HashMap<String, Any>?

        paramsMap?.let {
            if (it.containsKey(EXTRA_CATEGORY)) {
                // The set taken from the extra replaces the default empty set, so later toggles
                // and reset work on that set object.
                selectedCategory = it[EXTRA_CATEGORY] as HashSet<String>
            }

            // Only the key's presence is checked: a stored false would still tick the box.
            if (it.containsKey(EXTRA_OPEN_NOW)) {
                binding.openNowCheckbox.isChecked = true
            }

            if (it.containsKey(EXTRA_TODAY_DELIVERY)) {
                binding.todayDeliveryCheckbox.isChecked = true
            }
        }

        val listCategoryValues = resources.getStringArray(R.array.categories_item_value)
        val listCategoryTitles = resources.getStringArray(R.array.categories_item)
        // Titles and values are matched by position, so the values array needs at least as many
        // entries as the titles array. For example, if the second value is in selectedCategory,
        // the second title's item starts selected.
        listCategoryTitles.forEachIndexed { index, s ->
            val flag = selectedCategory.contains(listCategoryValues[index])
            listItem.add(ItemFilterCategory(s, listCategoryValues[index], flag))
        }

        filterCategoryAdapter.submitList(listItem)

        binding.storesFilterCategoriesRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                this.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = filterCategoryAdapter
            setHasFixedSize(true)
        }

        binding.applyButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context)
        binding.applyButton.setOnClickListener {
            // return changed params
            paramsMap = HashMap()
            if (selectedCategory != null) paramsMap?.put(EXTRA_CATEGORY, selectedCategory)
            // An unticked box leaves its key out entirely, which matches the presence checks in
            // setupView.
            if (binding.openNowCheckbox.isChecked) paramsMap?.put(EXTRA_OPEN_NOW, true)
            if (binding.todayDeliveryCheckbox.isChecked) paramsMap?.put(EXTRA_TODAY_DELIVERY, true)

            val data = Intent()
            data.putExtra("params", paramsMap)
            setResult(RESULT_OK, data)
            finish()
        }

        binding.resetFiltersButton.background = DynamicResources.getShapeDrawable(R.drawable.bg_white_button, context)
        // Reset changes only on-screen state. Nothing is returned until apply is pressed.
        binding.resetFiltersButton.setOnClickListener {
            selectedCategory.clear()
            listItem.forEach {
                it.isSelected = false
            }
            filterCategoryAdapter.submitList(listItem)
            categorySelectedPosition = -1

            binding.openNowCheckbox.isChecked = false
            binding.todayDeliveryCheckbox.isChecked = false
        }
    }

    override fun activityTitle(): String {
        return resources.getString(R.string.filter)
    }

    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {
    }

    override fun onBackPressed() {
        // Back discards any changes made on this screen: the caller gets RESULT_CANCELED and an
        // intent with no params.
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * Flips the tapped item. A first tap selects it and adds its value; a second tap removes the
     * value and clears the flag.
     */
    override fun onItemSelected(item: ItemFilterCategory) {
        listItem.forEach {
            if (it == item) {
                if (!it.isSelected) {
                    it.apply { isSelected = true }
                    selectedCategory.add(it.value)
                } else {
                    selectedCategory.remove(it.value)
                    it.apply { isSelected = false }
                }
            }
        }
        filterCategoryAdapter.submitList(listItem)
    }
}
