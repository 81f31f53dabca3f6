/*
 * Holds direct references to the views of one inflated address row: a background layout, the
 * address text and two images. Both inflate overloads load the layout and pass the resulting view
 * to bind, which can also wrap a view inflated elsewhere. bind returns a binding only after
 * finding all four children, so every public field is non-null and final.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemAddressBackgroundLayout;

  @NonNull
  public final TextView itemAddressLineTextView;

  @NonNull
  public final ImageView itemAddressMarkerImageView;

  @NonNull
  public final ImageView itemAddressSelectedImageView;

  private ItemAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemAddressBackgroundLayout,
      @NonNull TextView itemAddressLineTextView, @NonNull ImageView itemAddressMarkerImageView,
      @NonNull ImageView itemAddressSelectedImageView) {
    this.rootView = rootView;
    this.itemAddressBackgroundLayout = itemAddressBackgroundLayout;
    this.itemAddressLineTextView = itemAddressLineTextView;
    this.itemAddressMarkerImageView = itemAddressMarkerImageView;
    this.itemAddressSelectedImageView = itemAddressSelectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater derive layout params from parent
    // without adding the view. The view is added afterwards only on request, and then parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each id is stored before its lookup, and a null result breaks out to the error path after
    // the block. Because the lookups run in this order, the first absent child is the one named.
    missingId: {
      id = R.id.item_address_background_layout;
      ConstraintLayout itemAddressBackgroundLayout = rootView.findViewById(id);
      if (itemAddressBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.item_address_line_text_view;
      TextView itemAddressLineTextView = rootView.findViewById(id);
      if (itemAddressLineTextView == null) {
        break missingId;
      }

      id = R.id.item_address_marker_image_view;
      ImageView itemAddressMarkerImageView = rootView.findViewById(id);
      if (itemAddressMarkerImageView == null) {
        break missingId;
      }

      id = R.id.item_address_selected_image_view;
      ImageView itemAddressSelectedImageView = rootView.findViewById(id);
      if (itemAddressSelectedImageView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class throws
      // ClassCastException instead of the missing-view error.
      return new ItemAddressBinding((ConstraintLayout) rootView, itemAddressBackgroundLayout,
          itemAddressLineTextView, itemAddressMarkerImageView, itemAddressSelectedImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
