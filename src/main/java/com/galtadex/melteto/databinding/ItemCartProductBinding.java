/*
 * Gives typed access to the views of the item_cart_product layout so callers can use them without
 * looking each one up by id. There are two ways to get a binding: an inflate overload, which
 * builds the layout and then hands it to bind, or bind, which takes a view that already exists.
 * bind finds twenty child views by id under the given root and casts the root to ConstraintLayout.
 * It then passes all of them to the private constructor, which stores each in a final field. If
 * any one view is missing, bind throws instead of returning, so every binding it returns has all
 * child fields non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView;
import com.galtadex.melteto.presentation.custom_view.ProductDiscountView;

/**
 * Instances never change: every view reference is final and set once by the constructor, and there
 * are no setters. A different root view needs a new bind call.
 */
public final class ItemCartProductBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the root to that type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addToCartCounterLayoutFree;

  @NonNull
  public final ProductDiscountView cartProductDiscountView;

  @NonNull
  public final TextView cartProductEachPriceTextView;

  @NonNull
  public final EachLbSwitchView cartProductEtalonSwitchLayout;

  @NonNull
  public final TextView cartProductItemPriceTTextView;

  @NonNull
  public final TextView cartProductOzTextView;

  @NonNull
  public final TextView cartProductTotalPriceTextView;

  @NonNull
  public final TextView cartProductUnitOldPriceTextView;

  @NonNull
  public final TextView cartProductUnitPriceTextView;

  @NonNull
  public final ImageView discountImageView;

  @NonNull
  public final TextView discountItemCountTextView;

  @NonNull
  public final ImageView discountItemImageView;

  @NonNull
  public final ConstraintLayout discountLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView itemCountTextViewFree;

  @NonNull
  public final TextView itemProductApproxWeight;

  @NonNull
  public final ConstraintLayout layoutProduct;

  @NonNull
  public final LinearLayout modificationsLayout;

  @NonNull
  public final ImageView removeItemImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to construct a binding. The constructor does no checks of its
   * own and relies on the null checks bind has already made.
   */
  private ItemCartProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addToCartCounterLayoutFree,
      @NonNull ProductDiscountView cartProductDiscountView,
      @NonNull TextView cartProductEachPriceTextView,
      @NonNull EachLbSwitchView cartProductEtalonSwitchLayout,
      @NonNull TextView cartProductItemPriceTTextView, @NonNull TextView cartProductOzTextView,
      @NonNull TextView cartProductTotalPriceTextView,
      @NonNull TextView cartProductUnitOldPriceTextView,
      @NonNull TextView cartProductUnitPriceTextView, @NonNull ImageView discountImageView,
      @NonNull TextView discountItemCountTextView, @NonNull ImageView discountItemImageView,
      @NonNull ConstraintLayout discountLayout, @NonNull ImageView imageView,
      @NonNull AppCompatTextView itemCountTextViewFree, @NonNull TextView itemProductApproxWeight,
      @NonNull ConstraintLayout layoutProduct, @NonNull LinearLayout modificationsLayout,
      @NonNull ImageView removeItemImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addToCartCounterLayoutFree = addToCartCounterLayoutFree;
    this.cartProductDiscountView = cartProductDiscountView;
    this.cartProductEachPriceTextView = cartProductEachPriceTextView;
    this.cartProductEtalonSwitchLayout = cartProductEtalonSwitchLayout;
    this.cartProductItemPriceTTextView = cartProductItemPriceTTextView;
    this.cartProductOzTextView = cartProductOzTextView;
    this.cartProductTotalPriceTextView = cartProductTotalPriceTextView;
    this.cartProductUnitOldPriceTextView = cartProductUnitOldPriceTextView;
    this.cartProductUnitPriceTextView = cartProductUnitPriceTextView;
    this.discountImageView = discountImageView;
    this.discountItemCountTextView = discountItemCountTextView;
    this.discountItemImageView = discountItemImageView;
    this.discountLayout = discountLayout;
    this.imageView = imageView;
    this.itemCountTextViewFree = itemCountTextViewFree;
    this.itemProductApproxWeight = itemProductApproxWeight;
    this.layoutProduct = layoutProduct;
    this.modificationsLayout = modificationsLayout;
    this.removeItemImageView = removeItemImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind. After inflate, that is the freshly inflated layout
    // root, whether or not it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static ItemCartProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot resolve the layout_ attributes on the layout's
    // root element into LayoutParams. The caller must attach and size the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent is used only to build LayoutParams for the root.
    // Inflating with attach set to true would return the parent instead of the layout root, and
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.item_cart_product, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so every binding, however it was created, goes through the
    // same lookups and checks.
    return bind(root);
  }

  @NonNull
  public static ItemCartProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block and skips the return at its end. Control
    // therefore reaches the throw below only when a view is missing. At that point id holds the id
    // of the lookup that failed.
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found
      // rather than the previous one.
      id = R.id.addToCartCounterLayoutFree;
      // findViewById searches the root and all of its descendants. Assigning the result to a typed
      // local casts it, so a view with this id but a different class throws ClassCastException
      // instead of the missing-view error.
      LinearLayout addToCartCounterLayoutFree = rootView.findViewById(id);
      if (addToCartCounterLayoutFree == null) {
        break missingId;
      }

      id = R.id.cart_product_discount_view;
      ProductDiscountView cartProductDiscountView = rootView.findViewById(id);
      if (cartProductDiscountView == null) {
        break missingId;
      }

      id = R.id.cart_product_each_price_text_view;
      TextView cartProductEachPriceTextView = rootView.findViewById(id);
      if (cartProductEachPriceTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_etalon_switch_layout;
      EachLbSwitchView cartProductEtalonSwitchLayout = rootView.findViewById(id);
      if (cartProductEtalonSwitchLayout == null) {
        break missingId;
      }

      id = R.id.cart_product_item_price_t_text_view;
      TextView cartProductItemPriceTTextView = rootView.findViewById(id);
      if (cartProductItemPriceTTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_oz_text_view;
      TextView cartProductOzTextView = rootView.findViewById(id);
      if (cartProductOzTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_total_price_text_view;
      TextView cartProductTotalPriceTextView = rootView.findViewById(id);
      if (cartProductTotalPriceTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_unit_old_price_text_view;
      TextView cartProductUnitOldPriceTextView = rootView.findViewById(id);
      if (cartProductUnitOldPriceTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_unit_price_text_view;
      TextView cartProductUnitPriceTextView = rootView.findViewById(id);
      if (cartProductUnitPriceTextView == null) {
        break missingId;
      }

      id = R.id.discountImageView;
      ImageView discountImageView = rootView.findViewById(id);
      if (discountImageView == null) {
        break missingId;
      }

      id = R.id.discountItemCountTextView;
      TextView discountItemCountTextView = rootView.findViewById(id);
      if (discountItemCountTextView == null) {
        break missingId;
      }

      id = R.id.discountItemImageView;
      ImageView discountItemImageView = rootView.findViewById(id);
      if (discountItemImageView == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      ConstraintLayout discountLayout = rootView.findViewById(id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemCountTextViewFree;
      AppCompatTextView itemCountTextViewFree = rootView.findViewById(id);
      if (itemCountTextViewFree == null) {
        break missingId;
      }

      id = R.id.item_product_approx_weight;
      TextView itemProductApproxWeight = rootView.findViewById(id);
      if (itemProductApproxWeight == null) {
        break missingId;
      }

      id = R.id.layout_product;
      ConstraintLayout layoutProduct = rootView.findViewById(id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.modificationsLayout;
      LinearLayout modificationsLayout = rootView.findViewById(id);
      if (modificationsLayout == null) {
        break missingId;
      }

      id = R.id.removeItemImageView;
      ImageView removeItemImageView = rootView.findViewById(id);
      if (removeItemImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root is cast here, so a root that is
      // not a ConstraintLayout throws ClassCastException, and no binding is returned.
      return new ItemCartProductBinding((ConstraintLayout) rootView, addToCartCounterLayoutFree,
          cartProductDiscountView, cartProductEachPriceTextView, cartProductEtalonSwitchLayout,
          cartProductItemPriceTTextView, cartProductOzTextView, cartProductTotalPriceTextView,
          cartProductUnitOldPriceTextView, cartProductUnitPriceTextView, discountImageView,
          discountItemCountTextView, discountItemImageView, discountLayout, imageView,
          itemCountTextViewFree, itemProductApproxWeight, layoutProduct, modificationsLayout,
          removeItemImageView, titleTextView);
    }
    // Only the first missing view is reported. For example, if cart_product_oz_text_view is
    // absent, the five lookups before it succeed and id is left as R.id.cart_product_oz_text_view.
    // getResourceName then gives its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to handle it. It signals a layout that does not match
    // the lookups above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
