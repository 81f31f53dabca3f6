/*
 * Binds one shipping-option row, holding its address text, its price and price-description text,
 * an image and an inner layout. inflate loads the layout and hands its root to bind, which finds
 * five children by id in sequence. bind builds the binding only if all five exist, and otherwise
 * throws with the name of the first missing id.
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

public final class ItemAvailableShippingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the child with id layout, not from the root; it arrives as the constructor's last
   * argument.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView itemShippingAddressTextView;

  @NonNull
  public final ImageView itemShippingImage;

  @NonNull
  public final TextView itemShippingPriceDescriptionView;

  @NonNull
  public final TextView itemShippingPriceTextView;

  /**
   * Parameters follow the lookup order in bind rather than field order, so layout2 comes last, and
   * bind passes them in that sequence.
   */
  private ItemAvailableShippingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemShippingAddressTextView, @NonNull ImageView itemShippingImage,
      @NonNull TextView itemShippingPriceDescriptionView,
      @NonNull TextView itemShippingPriceTextView, @NonNull ConstraintLayout layout2) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.itemShippingAddressTextView = itemShippingAddressTextView;
    this.itemShippingImage = itemShippingImage;
    this.itemShippingPriceDescriptionView = itemShippingPriceDescriptionView;
    this.itemShippingPriceTextView = itemShippingPriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailableShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvailableShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets parent supply layout params while
    // attachment stays optional. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_available_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvailableShippingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.item_shipping_address_text_view;
      TextView itemShippingAddressTextView = rootView.findViewById(id);
      if (itemShippingAddressTextView == null) {
        break missingId;
      }

      id = R.id.item_shipping_image;
      ImageView itemShippingImage = rootView.findViewById(id);
      if (itemShippingImage == null) {
        break missingId;
      }

      id = R.id.item_shipping_price_description_view;
      TextView itemShippingPriceDescriptionView = rootView.findViewById(id);
      if (itemShippingPriceDescriptionView == null) {
        break missingId;
      }

      id = R.id.item_shipping_price_text_view;
      TextView itemShippingPriceTextView = rootView.findViewById(id);
      if (itemShippingPriceTextView == null) {
        break missingId;
      }

      // The inner layout is looked up last, so if it and an earlier child are both absent, the
      // earlier one is reported.
      id = R.id.layout;
      ConstraintLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      // Only here is the root cast to ConstraintLayout, so a root of another class fails after all
      // five lookups pass.
      return new ItemAvailableShippingBinding((ConstraintLayout) rootView,
          itemShippingAddressTextView, itemShippingImage, itemShippingPriceDescriptionView,
          itemShippingPriceTextView, layout2);
    }
    // The numeric id becomes its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
