/*
 * Gives typed access to the seven child views of the item_replate_product layout, whose root is a
 * LinearLayout. inflate creates the view tree and bind looks up each child by id, stopping at the
 * first one it cannot find. Only when every child is present does bind call the private
 * constructor, which stores them in final public fields. getRoot returns the LinearLayout that
 * holds them.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemReplateProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView choosedImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceOldTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceUnitTextView;

  @NonNull
  public final Button replaceButton;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ItemReplateProductBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView choosedImageView, @NonNull ImageView imageView,
      @NonNull TextView nameTextView, @NonNull TextView priceOldTextView,
      @NonNull TextView priceTextView, @NonNull TextView priceUnitTextView,
      @NonNull Button replaceButton) {
    this.rootView = rootView;
    this.choosedImageView = choosedImageView;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
    this.priceOldTextView = priceOldTextView;
    this.priceTextView = priceTextView;
    this.priceUnitTextView = priceUnitTextView;
    this.replaceButton = replaceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplateProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplateProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams, while attaching is left to the
    // check below so that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_replate_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplateProductBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break the error can name the view that was
    // not found.
    int id;
    // Lookups run in a fixed order. Example: if nameTextView is absent, choosedImageView and
    // imageView are found, id stays R.id.nameTextView, and the exception below names it.
    missingId: {
      id = R.id.choosedImageView;
      ImageView choosedImageView = rootView.findViewById(id);
      if (choosedImageView == null) {
        break missingId;
      }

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

      id = R.id.priceUnitTextView;
      TextView priceUnitTextView = rootView.findViewById(id);
      if (priceUnitTextView == null) {
        break missingId;
      }

      id = R.id.replaceButton;
      // The generic findViewById result is assigned to Button, so a non-Button view with this id
      // throws ClassCastException rather than the missing-view message.
      Button replaceButton = rootView.findViewById(id);
      if (replaceButton == null) {
        break missingId;
      }

      // The root cast comes only after every child is found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemReplateProductBinding((LinearLayout) rootView, choosedImageView, imageView,
          nameTextView, priceOldTextView, priceTextView, priceUnitTextView, replaceButton);
    }
    // Reached only by a break; getResourceName gives the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
