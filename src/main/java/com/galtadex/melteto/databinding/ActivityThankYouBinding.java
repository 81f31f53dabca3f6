/*
 * Inflates or binds the activity_thank_you layout and keeps typed references to its button, the
 * recycler list and its text views. The inflate overloads funnel into bind, which checks seven ids
 * in order and throws on the first one absent. Otherwise it hands them to the private constructor,
 * and getRoot returns the ConstraintLayout root.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityThankYouBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout, so the layout's root must be that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backToShoppingButton;

  @NonNull
  public final TextView orderDelivery;

  @NonNull
  public final TextView orderDeliveryTitle;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Five of the parameters are TextViews in a fixed order, so the call in bind must match this
   * order exactly; the compiler cannot catch a swap.
   */
  private ActivityThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backToShoppingButton, @NonNull TextView orderDelivery,
      @NonNull TextView orderDeliveryTitle, @NonNull TextView orderNumber,
      @NonNull RecyclerView recyclerView, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.backToShoppingButton = backToShoppingButton;
    this.orderDelivery = orderDelivery;
    this.orderDeliveryTitle = orderDeliveryTitle;
    this.orderNumber = orderNumber;
    this.recyclerView = recyclerView;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true it is added afterwards, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThankYouBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves id at the id that failed. For example, missing order_number stops the search
    // before recycler_view, status and title are tried.
    missingId: {
      id = R.id.backToShoppingButton;
      Button backToShoppingButton = rootView.findViewById(id);
      if (backToShoppingButton == null) {
        break missingId;
      }

      id = R.id.order_delivery;
      TextView orderDelivery = rootView.findViewById(id);
      if (orderDelivery == null) {
        break missingId;
      }

      id = R.id.order_delivery_title;
      TextView orderDeliveryTitle = rootView.findViewById(id);
      if (orderDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = rootView.findViewById(id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only runs once every lookup above has returned a view.
      return new ActivityThankYouBinding((ConstraintLayout) rootView, backToShoppingButton,
          orderDelivery, orderDeliveryTitle, orderNumber, recyclerView, status, title);
    }
    // Turns the numeric id back into its package:type/name resource string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
