/*
 * Holds typed references to the views of the item_product layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind casts the root to CardView, looks up twelve child views by id in a fixed order, and
 * passes them with the root to the private constructor. Every field is final and set once. The
 * card root is stored twice: privately as rootView, which getRoot returns, and publicly as
 * cardView.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView;
import com.galtadex.melteto.presentation.custom_view.ProductDiscountView;

public final class ItemProductBinding implements ViewBinding {
  /**
   * Same object as cardView; it is reached only through getRoot, the method ViewBinding requires.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Guideline guidline1;

  @NonNull
  public final TextView itemProductApproxWeightTextView;

  @NonNull
  public final ImageView itemProductDiscountImageView;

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

  /**
   * Private, so every instance comes from bind, which has already rejected any null child; the
   * constructor stores its arguments without checking them.
   */
  private ItemProductBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull Guideline guidline1, @NonNull TextView itemProductApproxWeightTextView,
      @NonNull ImageView itemProductDiscountImageView,
      @NonNull ProductDiscountView itemProductDiscountLayout,
      @NonNull EachLbSwitchView itemProductEtalonSwitchLayout,
      @NonNull ImageView itemProductImageView,
      @NonNull ImageView itemProductModificationImageView,
      @NonNull TextView itemProductNameTextView, @NonNull LinearLayout itemProductPriceLayout,
      @NonNull TextView itemProductPriceTextView, @NonNull TextView priceOldTextView,
      @NonNull TextView priceUnitTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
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
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build parent-specific LayoutParams for the root, so the
   * root's layout_ attributes are ignored until a container gives it params.
   */
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. The non-null parent still lets the inflater
    // build matching LayoutParams. The return value stays the inflated root rather than the
    // parent, and bind needs that root.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException before any missing-view check.
    CardView cardView = (CardView) rootView;

    // Declared outside the labeled block, so after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step sets id before calling findViewById, and the first null result breaks out and
    // skips the constructor. Example: if item_product_discount_layout is absent, the first three
    // lookups succeed, id is left as R.id.item_product_discount_layout, and the exception names
    // that resource.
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
      // findViewById's generic result is assigned straight to the custom view type, so a view of
      // another class under this id fails with ClassCastException instead of the missing-view
      // message.
      ProductDiscountView itemProductDiscountLayout = rootView.findViewById(id);
      if (itemProductDiscountLayout == null) {
        break missingId;
      }

      id = R.id.item_product_etalon_switch_layout;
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

      // The root is passed twice, as rootView and as cardView, so both fields point to one object.
      return new ItemProductBinding((CardView) rootView, cardView, guidline1,
          itemProductApproxWeightTextView, itemProductDiscountImageView, itemProductDiscountLayout,
          itemProductEtalonSwitchLayout, itemProductImageView, itemProductModificationImageView,
          itemProductNameTextView, itemProductPriceLayout, itemProductPriceTextView,
          priceOldTextView, priceUnitTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, and the label of the same name does not clash because labels have
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a layout lacking any of the twelve views fails here
    // at bind time, not on later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
