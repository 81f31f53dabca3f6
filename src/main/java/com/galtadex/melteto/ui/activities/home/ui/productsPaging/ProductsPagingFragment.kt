/*
 * Shows suggested products as a paged two-column grid for the store mode and store id taken from
 * the fragment arguments. initView sets up the grid and its load-state footer, then asks the view
 * model to fetch. initLiveData passes each PagingData the view model posts into the adapter.
 * Quantity changes made on product items are passed on to baseListener.
 */
package com.galtadex.melteto.ui.activities.home.ui.productsPaging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.FragmentProductPagingBinding
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.adapters.cartAdapters.CartFrequentlyOrderedAdapter
import com.galtadex.melteto.ui.adapters.loadingItemViewHolder.PostsLoadStateAdapter
import com.galtadex.melteto.ui.base.BaseRequestFragment
import java.math.BigDecimal

class ProductsPagingFragment : BaseRequestFragment<FragmentProductPagingBinding, ProductsPagingViewModel>() {

    /**
     * Lazy, so the arguments bundle is read only on first use in initView, not at construction.
     */
    private val mode: StoreMode? by lazy {
        StoreMode.findByValue(arguments?.getString("mode"))
    }

    private val storeModel: StoreModel? by lazy {
        arguments?.getParcelable("storeModel")
    }

    override val stateLayout: StateLayout
        get() = binding.stateLayout

    override val viewModelType: Class<ProductsPagingViewModel>
        get() = ProductsPagingViewModel::class.java

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProductPagingBinding
        get() = FragmentProductPagingBinding::inflate

    /**
     * Lazy, so the adapter is built on first use. By then productItemListener, which is declared
     * below, has already been initialized.
     */
    private val _frequentlyOrdered: CartFrequentlyOrderedAdapter by lazy {
        CartFrequentlyOrderedAdapter(viewModel, productItemListener)
    }

    /**
     * Passes each count change up to baseListener. When baseListener is null, the change is
     * dropped.
     */
    private val productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
            baseListener?.addOrDeleteProduct(count, item)
        }
    }

    override fun initView(binding: FragmentProductPagingBinding, viewModel: ProductsPagingViewModel) {

        val manager = GridLayoutManager(requireContext(), 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of view type 5 span both columns
            override fun getSpanSize(position: Int): Int =
                when (_frequentlyOrdered.getItemViewType(position)) {
                    5 -> 2
                    else -> 1
                }
        }

        binding.recyclerView.layoutManager = manager
        // withLoadStateFooter wraps the adapter so a PostsLoadStateAdapter row appears after the
        // items to show the loading or error state of appended pages.
        binding.recyclerView.adapter = _frequentlyOrdered.withLoadStateFooter(PostsLoadStateAdapter(_frequentlyOrdered))

        binding.recyclerView.setHasFixedSize(true)
        binding.toolBar.toolbar.setBackgroundColor(DynamicResources.appBaseColor)
        // The fetch starts only after the layout manager and adapter are attached, so the first
        // PagingData has a list to fill.
        viewModel.getFrequentlyOrdered(mode, storeModel?.id)
    }

    override fun initLiveData(viewModel: ProductsPagingViewModel) {
        viewModel.frequentlyOrderedLiveData.observe(viewLifecycleOwner) {
            // submitData suspends while a generation is active, so it is launched on the fragment
            // lifecycle. Each new PagingData replaces the previous one.
            _frequentlyOrdered.submitData(lifecycle, it)
        }
    }
}
