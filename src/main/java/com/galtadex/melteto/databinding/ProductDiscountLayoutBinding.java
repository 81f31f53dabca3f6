/*
 * Wraps the add-to-cart and quantity counter controls in typed references. Unlike the item
 * bindings, its only inflate adds the layout's views straight into a required parent. It then
 * binds that parent itself, so the parent becomes the root. bind looks up seven ids in order and
 * throws, naming the first absent one, instead of returning a partial holder.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

import java.util.Objects;

public final class ProductDiscountLayoutBinding implements ViewBinding {
  /**
   * Held as a plain View because the root is whatever container was bound, usually the parent
   * given to inflate, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout addToCartCounterLayout;

  @NonNull
  public final ConstraintLayout addToCartCounterLayoutMain;

  @NonNull
  public final AppCompatTextView itemCountTextView;

  @NonNull
  public final LinearLayout layoutAddToCart;

  @NonNull
  public final ImageView minusImageView;

  @NonNull
  public final ImageView plusImageView;

  @NonNull
  public final TextView textAddToCart;

  private ProductDiscountLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout addToCartCounterLayout,
      @NonNull ConstraintLayout addToCartCounterLayoutMain,
      @NonNull AppCompatTextView itemCountTextView, @NonNull LinearLayout layoutAddToCart,
      @NonNull ImageView minusImageView, @NonNull ImageView plusImageView,
      @NonNull TextView textAddToCart) {
    this.rootView = rootView;
    this.addToCartCounterLayout = addToCartCounterLayout;
    this.addToCartCounterLayoutMain = addToCartCounterLayoutMain;
    this.itemCountTextView = itemCountTextView;
    this.layoutAddToCart = layoutAddToCart;
    this.minusImageView = minusImageView;
    this.plusImageView = plusImageView;
    this.textAddToCart = textAddToCart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDiscountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory: the layout's views are placed into it, and it then serves as the
    // binding root.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent.
    inflater.inflate(R.layout.product_discount_layout, parent);
    // Binding the parent rather than the inflater's result means lookups search the parent's whole
    // subtree. A matching id elsewhere under that parent could therefore be found first.
    return bind(parent);
  }

  @NonNull
  public static ProductDiscountLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Every break jumps past construction with id left at the lookup that failed.
    missingId: {
      id = R.id.addToCartCounterLayout;
      LinearLayout addToCartCounterLayout = rootView.findViewById(id);
      if (addToCartCounterLayout == null) {
        break missingId;
      }

      id = R.id.addToCartCounterLayoutMain;
      ConstraintLayout addToCartCounterLayoutMain = rootView.findViewById(id);
      if (addToCartCounterLayoutMain == null) {
        break missingId;
      }

      id = R.id.itemCountTextView;
      AppCompatTextView itemCountTextView = rootView.findViewById(id);
      if (itemCountTextView == null) {
        break missingId;
      }

      id = R.id.layout_add_to_cart;
      LinearLayout layoutAddToCart = rootView.findViewById(id);
      if (layoutAddToCart == null) {
        break missingId;
      }

      id = R.id.minusImageView;
      ImageView minusImageView = rootView.findViewById(id);
      if (minusImageView == null) {
        break missingId;
      }

      id = R.id.plusImageView;
      ImageView plusImageView = rootView.findViewById(id);
      if (plusImageView == null) {
        break missingId;
      }

      id = R.id.text_add_to_cart;
      TextView textAddToCart = rootView.findViewById(id);
      if (textAddToCart == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View whose subtree holds all seven ids binds
      // successfully.
      return new ProductDiscountLayoutBinding(rootView, addToCartCounterLayout,
          addToCartCounterLayoutMain, itemCountTextView, layoutAddToCart, minusImageView,
          plusImageView, textAddToCart);
    }
    // For example, if minusImageView is absent, the first four lookups succeed. The message then
    // names that id and never checks plusImageView or text_add_to_cart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
