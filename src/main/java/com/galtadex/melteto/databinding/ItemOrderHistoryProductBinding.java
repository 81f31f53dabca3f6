/*
 * Binds the item_order_history_product layout: a LinearLayout root with a content LinearLayout, an
 * image, name, price, unit, discount and title labels, plus three views named for a replacement
 * (an image, a plain mask View and a text). bind runs ten id lookups in the order the fields are
 * declared and stops at the first null, throwing with that id's resource name. Only when all ten
 * are found does it build the binding, whose final fields stay fixed from then on.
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
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemOrderHistoryProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView replacedImageView;

  /**
   * Declared as plain View, so any view type with this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View replacedMaskView;

  @NonNull
  public final TextView replacedTextView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unitTextView;

  private ItemOrderHistoryProductBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView discountTextView,
      @NonNull ImageView imageView, @NonNull TextView nameTextView, @NonNull TextView priceTextView,
      @NonNull ImageView replacedImageView, @NonNull View replacedMaskView,
      @NonNull TextView replacedTextView, @NonNull TextView title, @NonNull TextView unitTextView) {
    this.rootView = rootView;
    this.content = content;
    this.discountTextView = discountTextView;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
    this.replacedImageView = replacedImageView;
    this.replacedMaskView = replacedMaskView;
    this.replacedTextView = replacedTextView;
    this.title = title;
    this.unitTextView = unitTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the LinearLayout root that bind needs; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_order_history_product, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistoryProductBinding bind(@NonNull View rootView) {
    // id always names the lookup in progress, so the error path below reports exactly which view
    // was absent.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.discountTextView;
      TextView discountTextView = rootView.findViewById(id);
      if (discountTextView == null) {
        break missingId;
      }

      // Lookups search only this root's tree, so R.id.imageView here cannot pick up the image from
      // another item layout that uses the same id.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.replacedImageView;
      ImageView replacedImageView = rootView.findViewById(id);
      if (replacedImageView == null) {
        break missingId;
      }

      id = R.id.replacedMaskView;
      View replacedMaskView = rootView.findViewById(id);
      if (replacedMaskView == null) {
        break missingId;
      }

      id = R.id.replacedTextView;
      TextView replacedTextView = rootView.findViewById(id);
      if (replacedTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unitTextView;
      TextView unitTextView = rootView.findViewById(id);
      if (unitTextView == null) {
        break missingId;
      }

      // Assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemOrderHistoryProductBinding((LinearLayout) rootView, content, discountTextView,
          imageView, nameTextView, priceTextView, replacedImageView, replacedMaskView,
          replacedTextView, title, unitTextView);
    }
    // Example: if replacedMaskView is missing, the six views found before it are discarded and the
    // message names the resource for R.id.replacedMaskView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
