/*
 * Binds the dialog_discount layout, a RelativeLayout root that shows a product's image, title,
 * quantity, current and old price, a discount label and a close image, plus a gift product block
 * with its own image, title, quantity and price. All twelve views are required. inflate defers to
 * bind, which looks each one up by id in alphabetical field order and throws on the first absent
 * one. Only then does the private constructor store them, while the root stays private behind
 * getRoot.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class DialogDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final TextView giftPriceTextView;

  @NonNull
  public final LinearLayout giftProductLayout;

  @NonNull
  public final TextView giftQuantityTextView;

  @NonNull
  public final TextView giftTitleTextView;

  @NonNull
  public final TextView priceOldTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final TextView quantityTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private, so bind is the only way to get an instance, and each argument has
   * passed its null check first.
   */
  private DialogDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImageView, @NonNull TextView discountTextView,
      @NonNull ImageView giftImageView, @NonNull TextView giftPriceTextView,
      @NonNull LinearLayout giftProductLayout, @NonNull TextView giftQuantityTextView,
      @NonNull TextView giftTitleTextView, @NonNull TextView priceOldTextView,
      @NonNull TextView priceTextView, @NonNull ImageView productImageView,
      @NonNull TextView quantityTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.discountTextView = discountTextView;
    this.giftImageView = giftImageView;
    this.giftPriceTextView = giftPriceTextView;
    this.giftProductLayout = giftProductLayout;
    this.giftQuantityTextView = giftQuantityTextView;
    this.giftTitleTextView = giftTitleTextView;
    this.priceOldTextView = priceOldTextView;
    this.priceTextView = priceTextView;
    this.productImageView = productImageView;
    this.quantityTextView = quantityTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated layout's own root rather than the
    // parent. bind needs that, since it casts the root to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before calling findViewById, so when a break fires, id names
    // exactly the view that failed. With twelve checks, this keeps one shared throw instead of
    // twelve.
    missingId: {
      // findViewById searches the root's whole subtree, the root included, and returns the first
      // view with a matching id.
      id = R.id.closeImageView;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.discountTextView;
      TextView discountTextView = rootView.findViewById(id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.giftImageView;
      ImageView giftImageView = rootView.findViewById(id);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.giftPriceTextView;
      TextView giftPriceTextView = rootView.findViewById(id);
      if (giftPriceTextView == null) {
        break missingId;
      }

      id = R.id.giftProductLayout;
      LinearLayout giftProductLayout = rootView.findViewById(id);
      if (giftProductLayout == null) {
        break missingId;
      }

      id = R.id.giftQuantityTextView;
      TextView giftQuantityTextView = rootView.findViewById(id);
      if (giftQuantityTextView == null) {
        break missingId;
      }

      id = R.id.giftTitleTextView;
      TextView giftTitleTextView = rootView.findViewById(id);
      if (giftTitleTextView == null) {
        break missingId;
      }

      id = R.id.priceOldTextView;
      TextView priceOldTextView = rootView.findViewById(id);
      if (priceOldTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.productImageView;
      ImageView productImageView = rootView.findViewById(id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.quantityTextView;
      TextView quantityTextView = rootView.findViewById(id);
      if (quantityTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; another root type throws
      // ClassCastException before any field is set.
      return new DialogDiscountBinding((RelativeLayout) rootView, closeImageView, discountTextView,
          giftImageView, giftPriceTextView, giftProductLayout, giftQuantityTextView,
          giftTitleTextView, priceOldTextView, priceTextView, productImageView, quantityTextView,
          titleTextView);
    }
    // Example: if the first three views exist but giftPriceTextView is missing, id equals
    // R.id.giftPriceTextView here and the message ends with id/giftPriceTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
