/*
 * Binds a product card layout whose root is a CardView and exposes thirteen fields, including two
 * custom views from the presentation package. The inflate overloads produce the card root and hand
 * it to bind. Bind checks twelve IDs in order, storing each in id before searching so that a
 * failure can be named, and throws on the first one absent. The cardView field is never looked up
 * because it is the root itself, so cardView and getRoot return the same object.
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

/** View binding for R.layout.adapter_product_item. */
public final class AdapterProductItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, so changing properties through either reference affects the one
   * card.
   */
  @NonNull
  public final CardView cardView;

  /**
   * A ConstraintLayout Guideline whose field name follows the spelling of R.id.guidline1 exactly;
   * renaming the ID in the layout changes this name with it.
   */
  @NonNull
  public final Guideline guidline1;

  /**
   * Found by R.id.item_product_approx_weight_text_View; despite that ID's capital V, the field
   * still gets this camelCase name.
   */
  @NonNull
  public final TextView itemProductApproxWeightTextView;

  @NonNull
  public final ImageView itemProductDiscountImageView;

  /**
   * A custom ProductDiscountView. findViewById's generic return lets it be assigned without an
   * explicit cast, but a view of another class under that ID fails with ClassCastException at the
   * assignment.
   */
  @NonNull
  public final ProductDiscountView itemProductDiscountLayout;

  /**
   * Another custom view, EachLbSwitchView, located and type-checked the same way as the discount
   * layout.
   */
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
   * Receives the root twice, as rootView and as cardView; in bind both come from the same view,
   * first as the local cardView and then from a second cast.
   */
  private AdapterProductItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull Guideline guidline1, @NonNull TextView itemProductApproxWeightTextView,
      @NonNull ImageView itemProductDiscountImageView,
      @NonNull ProductDiscountView itemProductDiscountLayout,
      @NonNull EachLbSwitchView itemProductEtalonSwitchLayout,
      @NonNull ImageView itemProductImageView, @NonNull ImageView itemProductModificationImageView,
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

  @NonNull
  public static AdapterProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches here, so bind sees the CardView root and not the parent. addView runs
   * only for attachToParent true, which then requires a non-null parent.
   */
  @NonNull
  public static AdapterProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterProductItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException even when every child ID exists.
    CardView cardView = (CardView) rootView;
    int id;
    // The first null lookup breaks out of this block, leaving id set to the ID that failed.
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

      // Casts rootView again; the result is the same object as the cardView local cast above.
      return new AdapterProductItemBinding((CardView) rootView, cardView, guidline1,
          itemProductApproxWeightTextView, itemProductDiscountImageView, itemProductDiscountLayout,
          itemProductEtalonSwitchLayout, itemProductImageView, itemProductModificationImageView,
          itemProductNameTextView, itemProductPriceLayout, itemProductPriceTextView,
          priceOldTextView, priceUnitTextView);
    }
    // Only reached by a break, so id is the first ID in lookup order whose search returned null;
    // for example, if both price text views are absent, priceOldTextView's ID is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
