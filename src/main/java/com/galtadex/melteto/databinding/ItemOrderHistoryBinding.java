/*
 * Binds the item_order_history layout, a ConstraintLayout root holding nine looked-up views: six
 * TextViews, an ImageView, a FrameLayout and a ConstraintLayout. Both inflate overloads end in
 * bind. bind searches for the nine views by id in declaration order and passes them, with the cast
 * root, to the private constructor. A missing view stops the lookups at that point and raises an
 * exception naming its resource id, so a binding is never built with only some fields set.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderDateTextView;

  @NonNull
  public final ConstraintLayout orderHistoryActionButton;

  @NonNull
  public final ImageView orderHistoryButtonIcon;

  @NonNull
  public final TextView orderHistoryButtonText;

  @NonNull
  public final FrameLayout orderHistoryItemStatusLayout;

  @NonNull
  public final TextView orderIdTextView;

  @NonNull
  public final TextView orderTotalTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView storeTitleTextView;

  private ItemOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderDateTextView, @NonNull ConstraintLayout orderHistoryActionButton,
      @NonNull ImageView orderHistoryButtonIcon, @NonNull TextView orderHistoryButtonText,
      @NonNull FrameLayout orderHistoryItemStatusLayout, @NonNull TextView orderIdTextView,
      @NonNull TextView orderTotalTextView, @NonNull TextView statusTextView,
      @NonNull TextView storeTitleTextView) {
    this.rootView = rootView;
    this.orderDateTextView = orderDateTextView;
    this.orderHistoryActionButton = orderHistoryActionButton;
    this.orderHistoryButtonIcon = orderHistoryButtonIcon;
    this.orderHistoryButtonText = orderHistoryButtonText;
    this.orderHistoryItemStatusLayout = orderHistoryItemStatusLayout;
    this.orderIdTextView = orderIdTextView;
    this.orderTotalTextView = orderTotalTextView;
    this.statusTextView = statusTextView;
    this.storeTitleTextView = storeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the returned root is the
    // ConstraintLayout rather than the parent.
    View root = inflater.inflate(R.layout.item_order_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.orderDateTextView;
      TextView orderDateTextView = rootView.findViewById(id);
      if (orderDateTextView == null) {
        break missingId;
      }

      // The resource id is order_history_action_button while the field is
      // orderHistoryActionButton. Renaming the id in the layout must be matched here by the exact
      // resource name.
      id = R.id.order_history_action_button;
      // findViewById takes its type from the variable. If the view with this id is not a
      // ConstraintLayout, the assignment throws ClassCastException instead of reaching the
      // missing-id path.
      ConstraintLayout orderHistoryActionButton = rootView.findViewById(id);
      if (orderHistoryActionButton == null) {
        break missingId;
      }

      id = R.id.order_history_button_icon;
      ImageView orderHistoryButtonIcon = rootView.findViewById(id);
      if (orderHistoryButtonIcon == null) {
        break missingId;
      }

      id = R.id.order_history_button_text;
      TextView orderHistoryButtonText = rootView.findViewById(id);
      if (orderHistoryButtonText == null) {
        break missingId;
      }

      id = R.id.order_history_item_status_layout;
      FrameLayout orderHistoryItemStatusLayout = rootView.findViewById(id);
      if (orderHistoryItemStatusLayout == null) {
        break missingId;
      }

      id = R.id.orderIdTextView;
      TextView orderIdTextView = rootView.findViewById(id);
      if (orderIdTextView == null) {
        break missingId;
      }

      id = R.id.orderTotalTextView;
      TextView orderTotalTextView = rootView.findViewById(id);
      if (orderTotalTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = rootView.findViewById(id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.storeTitleTextView;
      TextView storeTitleTextView = rootView.findViewById(id);
      if (storeTitleTextView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ItemOrderHistoryBinding((ConstraintLayout) rootView, orderDateTextView,
          orderHistoryActionButton, orderHistoryButtonIcon, orderHistoryButtonText,
          orderHistoryItemStatusLayout, orderIdTextView, orderTotalTextView, statusTextView,
          storeTitleTextView);
    }
    // Example: if the status view is missing, the first seven lookups succeed and id ends as
    // R.id.statusTextView. storeTitleTextView is never searched, and the message carries the
    // status view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
