/*
 * Binds one autocomplete suggestion row, holding its address text, its image and the row itself.
 * inflate loads the layout and hands its root to bind, which finds the two children by id and
 * throws naming the first missing one.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemAutocompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout predictedRow;

  private ItemAutocompleteBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull ImageView image, @NonNull RelativeLayout predictedRow) {
    this.rootView = rootView;
    this.address = address;
    this.image = image;
    this.predictedRow = predictedRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching happens separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutocompleteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // predictedRow is the root cast, not a looked-up child, so it and getRoot return the same
      // object and no id check applies to it. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout predictedRow = (RelativeLayout) rootView;

      return new ItemAutocompleteBinding((RelativeLayout) rootView, address, image, predictedRow);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
