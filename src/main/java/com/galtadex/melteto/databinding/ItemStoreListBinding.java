/*
 * Binds the item_store_list layout, which has a ConstraintLayout root and eleven child views, to
 * public final fields so callers skip repeated findViewById calls. Both inflate overloads create
 * the view tree and hand it to bind. bind looks up every child by ID in a fixed order and builds
 * the binding only when all of them are present. Otherwise it throws with the resource name of the
 * first missing ID. Instances are immutable once built.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemStoreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout itemPickupAvailableLayout;

  @NonNull
  public final LinearLayout itemShippingAvailableLayout;

  @NonNull
  public final LinearLayout itemStoreDeliveryAvailableLayout;

  @NonNull
  public final ImageView rightArrowImageView;

  @NonNull
  public final FrameLayout storeListImageFrame;

  @NonNull
  public final LinearLayout storeListTypes;

  @NonNull
  public final TextView storeTypeText3333View2;

  @NonNull
  public final TextView storeTypeText333View3;

  @NonNull
  public final TextView titleTextView;

  private ItemStoreListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView distanceTextView, @NonNull ImageView imageView,
      @NonNull LinearLayout itemPickupAvailableLayout,
      @NonNull LinearLayout itemShippingAvailableLayout,
      @NonNull LinearLayout itemStoreDeliveryAvailableLayout,
      @NonNull ImageView rightArrowImageView, @NonNull FrameLayout storeListImageFrame,
      @NonNull LinearLayout storeListTypes, @NonNull TextView storeTypeText3333View2,
      @NonNull TextView storeTypeText333View3, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.distanceTextView = distanceTextView;
    this.imageView = imageView;
    this.itemPickupAvailableLayout = itemPickupAvailableLayout;
    this.itemShippingAvailableLayout = itemShippingAvailableLayout;
    this.itemStoreDeliveryAvailableLayout = itemStoreDeliveryAvailableLayout;
    this.rightArrowImageView = rightArrowImageView;
    this.storeListImageFrame = storeListImageFrame;
    this.storeListTypes = storeListTypes;
    this.storeTypeText3333View2 = storeTypeText3333View2;
    this.storeTypeText333View3 = storeTypeText333View3;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params, so the
    // caller must supply params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be generated. Attaching is done below by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // just failed.
    int id;
    // Lookups run in field order and stop at the first null. For example, if
    // item_shipping_available_layout is absent, the first four succeed, id is left as
    // R.id.item_shipping_available_layout, and the remaining six are never searched.
    missingId: {
      id = R.id.distanceTextView;
      TextView distanceTextView = rootView.findViewById(id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The resource IDs mix snake_case and camelCase, while every field is camelCase. Renaming an
      // ID in the layout means updating the constant used here, not the field.
      id = R.id.item_pickup_available_layout;
      LinearLayout itemPickupAvailableLayout = rootView.findViewById(id);
      if (itemPickupAvailableLayout == null) {
        break missingId;
      }

      id = R.id.item_shipping_available_layout;
      LinearLayout itemShippingAvailableLayout = rootView.findViewById(id);
      if (itemShippingAvailableLayout == null) {
        break missingId;
      }

      id = R.id.item_store_delivery_available_layout;
      LinearLayout itemStoreDeliveryAvailableLayout = rootView.findViewById(id);
      if (itemStoreDeliveryAvailableLayout == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = rootView.findViewById(id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      id = R.id.store_list_image_frame;
      FrameLayout storeListImageFrame = rootView.findViewById(id);
      if (storeListImageFrame == null) {
        break missingId;
      }

      id = R.id.store_list_types;
      LinearLayout storeListTypes = rootView.findViewById(id);
      if (storeListTypes == null) {
        break missingId;
      }

      id = R.id.storeTypeText3333View2;
      TextView storeTypeText3333View2 = rootView.findViewById(id);
      if (storeTypeText3333View2 == null) {
        break missingId;
      }

      id = R.id.storeTypeText333View3;
      TextView storeTypeText333View3 = rootView.findViewById(id);
      if (storeTypeText333View3 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new ItemStoreListBinding((ConstraintLayout) rootView, distanceTextView, imageView,
          itemPickupAvailableLayout, itemShippingAvailableLayout, itemStoreDeliveryAvailableLayout,
          rightArrowImageView, storeListImageFrame, storeListTypes, storeTypeText3333View2,
          storeTypeText333View3, titleTextView);
    }
    // Turns the numeric ID into its resource name, so the message reads like
    // "com.galtadex.melteto:id/titleTextView" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled with an exception rather than a null return, so no caller ever holds a
    // binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
