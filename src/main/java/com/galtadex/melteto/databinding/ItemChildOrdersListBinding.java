/*
 * Binds the item_child_orders_list layout, whose root must be a RelativeLayout, and exposes its
 * eighteen child views as public final fields so callers need no repeated lookups. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up every view and builds
 * the instance through the private constructor, or throws if any view is absent. Once built, an
 * instance always points at the same views, and getRoot returns the root that was inflated or
 * passed in.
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

public final class ItemChildOrdersListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. Its declared type must match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addToCartCounterLayout;

  @NonNull
  public final ImageView discountImageView;

  @NonNull
  public final TextView discountItemCountTextView;

  @NonNull
  public final ImageView discountItemImageView;

  @NonNull
  public final RelativeLayout discountLayout;

  @NonNull
  public final TextView eachPriceOldTextView;

  @NonNull
  public final TextView eachPriceTextView;

  @NonNull
  public final TextView eachUnitTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemCountTextView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView minusImageView;

  @NonNull
  public final LinearLayout modificationsLayout;

  @NonNull
  public final TextView ozTextView;

  @NonNull
  public final ImageView plusImageView;

  @NonNull
  public final ImageView removeItemImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView totalPriceTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor only stores references and does no checks of its own.
   */
  private ItemChildOrdersListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addToCartCounterLayout, @NonNull ImageView discountImageView,
      @NonNull TextView discountItemCountTextView, @NonNull ImageView discountItemImageView,
      @NonNull RelativeLayout discountLayout, @NonNull TextView eachPriceOldTextView,
      @NonNull TextView eachPriceTextView, @NonNull TextView eachUnitTextView,
      @NonNull ImageView imageView, @NonNull TextView itemCountTextView,
      @NonNull LinearLayout itemLayout, @NonNull ImageView minusImageView,
      @NonNull LinearLayout modificationsLayout, @NonNull TextView ozTextView,
      @NonNull ImageView plusImageView, @NonNull ImageView removeItemImageView,
      @NonNull TextView titleTextView, @NonNull TextView totalPriceTextView) {
    this.rootView = rootView;
    this.addToCartCounterLayout = addToCartCounterLayout;
    this.discountImageView = discountImageView;
    this.discountItemCountTextView = discountItemCountTextView;
    this.discountItemImageView = discountItemImageView;
    this.discountLayout = discountLayout;
    this.eachPriceOldTextView = eachPriceOldTextView;
    this.eachPriceTextView = eachPriceTextView;
    this.eachUnitTextView = eachUnitTextView;
    this.imageView = imageView;
    this.itemCountTextView = itemCountTextView;
    this.itemLayout = itemLayout;
    this.minusImageView = minusImageView;
    this.modificationsLayout = modificationsLayout;
    this.ozTextView = ozTextView;
    this.plusImageView = plusImageView;
    this.removeItemImageView = removeItemImageView;
    this.titleTextView = titleTextView;
    this.totalPriceTextView = totalPriceTextView;
  }

  /**
   * The covariant return type lets callers use RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the root's
   * layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static ItemChildOrdersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildOrdersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that match the
    // parent's type. It also makes inflate return the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.item_child_orders_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemChildOrdersListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed. The success path returns inside the block, so execution reaches the code after it
    // only on failure.
    missingId: {
      // The order of lookups matters only for reporting. If several views are absent, the one
      // checked first here is the one named in the exception.
      id = R.id.addToCartCounterLayout;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // declared type. A view with this ID but a different class therefore throws
      // ClassCastException instead of taking the missing-view path.
      LinearLayout addToCartCounterLayout = rootView.findViewById(id);
      if (addToCartCounterLayout == null) {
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
      RelativeLayout discountLayout = rootView.findViewById(id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.eachPriceOldTextView;
      TextView eachPriceOldTextView = rootView.findViewById(id);
      if (eachPriceOldTextView == null) {
        break missingId;
      }

      id = R.id.eachPriceTextView;
      TextView eachPriceTextView = rootView.findViewById(id);
      if (eachPriceTextView == null) {
        break missingId;
      }

      id = R.id.eachUnitTextView;
      TextView eachUnitTextView = rootView.findViewById(id);
      if (eachUnitTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemCountTextView;
      TextView itemCountTextView = rootView.findViewById(id);
      if (itemCountTextView == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.minusImageView;
      ImageView minusImageView = rootView.findViewById(id);
      if (minusImageView == null) {
        break missingId;
      }

      id = R.id.modificationsLayout;
      LinearLayout modificationsLayout = rootView.findViewById(id);
      if (modificationsLayout == null) {
        break missingId;
      }

      id = R.id.ozTextView;
      TextView ozTextView = rootView.findViewById(id);
      if (ozTextView == null) {
        break missingId;
      }

      id = R.id.plusImageView;
      ImageView plusImageView = rootView.findViewById(id);
      if (plusImageView == null) {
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

      id = R.id.totalPriceTextView;
      TextView totalPriceTextView = rootView.findViewById(id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      // All lookups have succeeded at this point, but the cast still throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ItemChildOrdersListBinding((RelativeLayout) rootView, addToCartCounterLayout,
          discountImageView, discountItemCountTextView, discountItemImageView, discountLayout,
          eachPriceOldTextView, eachPriceTextView, eachUnitTextView, imageView, itemCountTextView,
          itemLayout, minusImageView, modificationsLayout, ozTextView, plusImageView,
          removeItemImageView, titleTextView, totalPriceTextView);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry. For example,
    // if the first check failed, the message would end in id/addToCartCounterLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of inflate or bind never receive a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
