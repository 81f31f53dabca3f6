/*
 * Captures one product row's discount, view holder, binding, product model and its id, name and
 * image when constructed, then passes them unchanged, plus the clicked view, to
 * CartFrequentlyOrderedAdapter.handleItemClick on each click.
 */
package com.galtadex.melteto.ui.adapters.cartAdapters;

import android.view.View;

import com.galtadex.melteto.databinding.ProductAdapterItemBinding;
import com.galtadex.melteto.stores.model.DiscountModel;
import com.galtadex.melteto.stores.model.RecognizeProductModel;
import com.galtadex.melteto.ui.base.BaseViewHolder;

// Forwards product item clicks to the adapter together with the captured item state.
public final class ProductItemClickListener implements View.OnClickListener {
    /**
     * All fields are final, so a listener stays tied to one row's values; showing another product
     * in the row needs a new listener.
     */
    public final DiscountModel discountModel;
    public final BaseViewHolder holder;
    public final ProductAdapterItemBinding binding;
    public final RecognizeProductModel product;
    public final String productId;
    public final String productName;
    public final String productImage;

    public ProductItemClickListener(DiscountModel discountModel,
                                    BaseViewHolder holder,
                                    ProductAdapterItemBinding binding,
                                    RecognizeProductModel product,
                                    String productId,
                                    String productName,
                                    String productImage) {
        this.discountModel = discountModel;
        this.holder = holder;
        this.binding = binding;
        this.product = product;
        this.productId = productId;
        this.productName = productName;
        this.productImage = productImage;
    }

    @Override
    public void onClick(View v) {
        // Static call, so the listener keeps no adapter instance; the argument order must match
        // handleItemClick's parameters.
        CartFrequentlyOrderedAdapter.handleItemClick(
                discountModel, holder, binding, product,
                productId, productName, productImage, v
        );
    }
}
