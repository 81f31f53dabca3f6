/*
 * Ties the shipping-details layout to typed references for its two buttons, two ConstraintLayout
 * containers, a RecyclerView and two nested bindings (loading and toolbar). Callers either inflate
 * the layout or pass an inflated tree to bind, and both paths end in bind. bind finds each view
 * once and builds an immutable holder, whose getRoot returns the ConstraintLayout at the top of
 * the tree.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityOrderShippingDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Button buttonPickup;

  @NonNull
  public final ConstraintLayout layoutButton;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  /**
   * Nested binding for the included loading layout, built from the view found under
   * R.id.layout_loading_shipping_details.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoadingShippingDetails;

  @NonNull
  public final RecyclerView shippingDetailsRecyclerView;

  /**
   * Looked up under R.id.toolbar1, without the underscore that the order-shipping binding uses for
   * its toolbar id.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar1;

  private ActivityOrderShippingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull Button buttonPickup,
      @NonNull ConstraintLayout layoutButton, @NonNull ConstraintLayout layoutEmpty,
      @NonNull LayoutLoadingBinding layoutLoadingShippingDetails,
      @NonNull RecyclerView shippingDetailsRecyclerView,
      @NonNull ToolbarLayoutBackBinding toolbar1) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPickup = buttonPickup;
    this.layoutButton = layoutButton;
    this.layoutEmpty = layoutEmpty;
    this.layoutLoadingShippingDetails = layoutLoadingShippingDetails;
    this.shippingDetailsRecyclerView = shippingDetailsRecyclerView;
    this.toolbar1 = toolbar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderShippingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderShippingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params here; the view is attached by addView below, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_shipping_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderShippingDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first miss exits this block with id set to it. Example:
    // if layout_empty and toolbar1 are both absent, layout_empty is checked first and is the one
    // named.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_pickup;
      Button buttonPickup = rootView.findViewById(id);
      if (buttonPickup == null) {
        break missingId;
      }

      id = R.id.layout_button;
      // Typed as ConstraintLayout, like layoutEmpty below, so both ids must name ConstraintLayout
      // views or the assignment throws ClassCastException.
      ConstraintLayout layoutButton = rootView.findViewById(id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ConstraintLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_loading_shipping_details;
      View layout_loading_shipping_details = rootView.findViewById(id);
      if (layout_loading_shipping_details == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_layout_loading_shipping_details = LayoutLoadingBinding.bind(layout_loading_shipping_details);

      id = R.id.shipping_details_recycler_view;
      RecyclerView shippingDetailsRecyclerView = rootView.findViewById(id);
      if (shippingDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      View toolbar1 = rootView.findViewById(id);
      if (toolbar1 == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding binding_toolbar1 = ToolbarLayoutBackBinding.bind(toolbar1);

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityOrderShippingDetailsBinding((ConstraintLayout) rootView, buttonNext,
          buttonPickup, layoutButton, layoutEmpty, binding_layout_loading_shipping_details,
          shippingDetailsRecyclerView, binding_toolbar1);
    }
    // Builds the message from the resource name of the first missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
