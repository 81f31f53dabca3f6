/*
 * Wraps one product list item's layout in typed references to its image, name, price, old price,
 * unit, approximate weight, discount and modification views. inflate builds the tree and passes it
 * to bind. bind checks twelve ids in a fixed order and builds the holder only when every one
 * resolves. If any is absent, it throws a NullPointerException naming the first missing id. The
 * holder keeps the root ConstraintLayout for getRoot.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView;
import com.galtadex.melteto.presentation.custom_view.ProductDiscountView;

public final class ProductAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views and shows nothing itself, yet bind still requires it,
   * so removing it from the layout breaks binding.
   */
  @NonNull
  public final Guideline guidline1;

  @NonNull
  public final TextView itemProductApproxWeightTextView;

  @NonNull
  public final ImageView itemProductDiscountImageView;

  /**
   * Typed as the app's own discount view; bind finds it under item_product_discount_layout.
   */
  @NonNull
  public final ProductDiscountView itemProductDiscountLayout;

  @NonNull
  public final EachLbSwitchView itemProductEtalonSwitchLayout;

  @NonNull
  public final ImageView itemProductImageView;

  @NonNull
  public final ImageView itemProductModificationImageView;

  @NonNull
  public final TextView itemProductNameTextView;

  @NonNull
  public final LinearLayout itemProductPriceLayout;

  @NonNull
  public final TextView itemProductPriceTextView;

  @NonNull
  public final TextView priceOldTextView;

  @NonNull
  public final TextView priceUnitTextView;

  private ProductAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidline1, @NonNull TextView itemProductApproxWeightTextView,
      @NonNull ImageView itemProductDiscountImageView,
      @NonNull ProductDiscountView itemProductDiscountLayout,
      @NonNull EachLbSwitchView itemProductEtalonSwitchLayout,
      @NonNull ImageView itemProductImageView, @NonNull ImageView itemProductModificationImageView,
      @NonNull TextView itemProductNameTextView, @NonNull LinearLayout itemProductPriceLayout,
      @NonNull TextView itemProductPriceTextView, @NonNull TextView priceOldTextView,
      @NonNull TextView priceUnitTextView) {
    this.rootView = rootView;
    this.guidline1 = guidline1;
    this.itemProductApproxWeightTextView = itemProductApproxWeightTextView;
    this.itemProductDiscountImageView = itemProductDiscountImageView;
    this.itemProductDiscountLayout = itemProductDiscountLayout;
    this.itemProductEtalonSwitchLayout = itemProductEtalonSwitchLayout;
    this.itemProductImageView = itemProductImageView;
    this.itemProductModificationImageView = itemProductModificationImageView;
    this.itemProductNameTextView = itemProductNameTextView;
    this.itemProductPriceLayout = itemProductPriceLayout;
    this.itemProductPriceTextView = itemProductPriceTextView;
    this.priceOldTextView = priceOldTextView;
    this.priceUnitTextView = priceUnitTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching is done by addView below.
    // A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.product_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductAdapterItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // The labeled block is the single exit for failures: each break skips construction and reaches
    // the error below with id set to the failed lookup.
    missingId: {
      id = R.id.guidline1;
      Guideline guidline1 = rootView.findViewById(id);
      if (guidline1 == null) {
        break missingId;
      }

      id = R.id.item_product_approx_weight_text_View;
      TextView itemProductApproxWeightTextView = rootView.findViewById(id);
      if (itemProductApproxWeightTextView == null) {
        break missingId;
      }

      id = R.id.item_product_discount_image_view;
      ImageView itemProductDiscountImageView = rootView.findViewById(id);
      if (itemProductDiscountImageView == null) {
        break missingId;
      }

      id = R.id.item_product_discount_layout;
      // findViewById takes its type from this assignment, so a view with this id that is not a
      // ProductDiscountView throws ClassCastException here instead of taking the missing-view
      // path.
      ProductDiscountView itemProductDiscountLayout = rootView.findViewById(id);
      if (itemProductDiscountLayout == null) {
        break missingId;
      }

      id = R.id.item_product_etalon_switch_layout;
      // Same typed lookup for the app's own switch view under item_product_etalon_switch_layout.
      EachLbSwitchView itemProductEtalonSwitchLayout = rootView.findViewById(id);
      if (itemProductEtalonSwitchLayout == null) {
        break missingId;
      }

      id = R.id.item_product_image_view;
      ImageView itemProductImageView = rootView.findViewById(id);
      if (itemProductImageView == null) {
        break missingId;
      }

      id = R.id.item_product_modification_image_view;
      ImageView itemProductModificationImageView = rootView.findViewById(id);
      if (itemProductModificationImageView == null) {
        break missingId;
      }

      id = R.id.item_product_name_text_view;
      TextView itemProductNameTextView = rootView.findViewById(id);
      if (itemProductNameTextView == null) {
        break missingId;
      }

      id = R.id.item_product_price_layout;
      LinearLayout itemProductPriceLayout = rootView.findViewById(id);
      if (itemProductPriceLayout == null) {
        break missingId;
      }

      id = R.id.item_product_price_text_view;
      TextView itemProductPriceTextView = rootView.findViewById(id);
      if (itemProductPriceTextView == null) {
        break missingId;
      }

      id = R.id.priceOldTextView;
      TextView priceOldTextView = rootView.findViewById(id);
      if (priceOldTextView == null) {
        break missingId;
      }

      id = R.id.priceUnitTextView;
      TextView priceUnitTextView = rootView.findViewById(id);
      if (priceUnitTextView == null) {
        break missingId;
      }

      // The root cast comes last, after all twelve children are confirmed. A wrong root type is
      // therefore reported only when no child is missing.
      return new ProductAdapterItemBinding((ConstraintLayout) rootView, guidline1,
          itemProductApproxWeightTextView, itemProductDiscountImageView,
          itemProductDiscountLayout, itemProductEtalonSwitchLayout, itemProductImageView,
          itemProductModificationImageView, itemProductNameTextView, itemProductPriceLayout,
          itemProductPriceTextView, priceOldTextView, priceUnitTextView);
    }
    // Example: if both priceOldTextView and priceUnitTextView are absent, the first ten lookups
    // succeed and the break at priceOldTextView leaves id there. The message then names
    // priceOldTextView and never reaches priceUnitTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
