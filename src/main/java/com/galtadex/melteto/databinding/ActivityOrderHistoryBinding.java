/*
 * Wraps an inflated order-history layout in an object whose final fields hold its required child
 * views, each found once by id. Both inflate overloads inflate the layout and pass the root to
 * bind. Bind looks up every id in a fixed order, wraps the toolbar view in its own nested binding,
 * and then either builds the instance or throws an exception naming the first id it could not
 * find. Callers read the public fields and getRoot instead of calling findViewById themselves.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.galtadex.melteto.R;

public final class ActivityOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuidline;

  @NonNull
  public final ConstraintLayout idLayout;

  @NonNull
  public final CardView itemCurrentOrders;

  @NonNull
  public final FrameLayout itemCurrentOrdersLayout;

  @NonNull
  public final CardView itemOrdersHistory;

  @NonNull
  public final FrameLayout itemOrdersHistoryLayout;

  /**
   * Holds a nested binding rather than a view, so the toolbar's own children are reached through
   * this object's fields.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The constructor is private, so bind is the only way to create an instance and every field is
   * non-null once it exists.
   */
  private ActivityOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuidline, @NonNull ConstraintLayout idLayout,
      @NonNull CardView itemCurrentOrders, @NonNull FrameLayout itemCurrentOrdersLayout,
      @NonNull CardView itemOrdersHistory, @NonNull FrameLayout itemOrdersHistoryLayout,
      @NonNull ToolbarLayoutBackBinding toolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.centerGuidline = centerGuidline;
    this.idLayout = idLayout;
    this.itemCurrentOrders = itemCurrentOrders;
    this.itemCurrentOrdersLayout = itemCurrentOrdersLayout;
    this.itemOrdersHistory = itemOrdersHistory;
    this.itemOrdersHistoryLayout = itemOrdersHistoryLayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's own
    // layout attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent's type shape the root's layout params without
    // attaching it; attaching is left to addView below. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The block can only be left in two ways: by the return at its end, or by a break that leaves
    // id set to the lookup that failed.
    missingId: {
      id = R.id.center_guidline;
      Guideline centerGuidline = rootView.findViewById(id);
      if (centerGuidline == null) {
        break missingId;
      }

      id = R.id.id_layout;
      ConstraintLayout idLayout = rootView.findViewById(id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.item_current_orders;
      CardView itemCurrentOrders = rootView.findViewById(id);
      if (itemCurrentOrders == null) {
        break missingId;
      }

      id = R.id.item_current_orders_layout;
      FrameLayout itemCurrentOrdersLayout = rootView.findViewById(id);
      if (itemCurrentOrdersLayout == null) {
        break missingId;
      }

      id = R.id.item_orders_history;
      CardView itemOrdersHistory = rootView.findViewById(id);
      if (itemOrdersHistory == null) {
        break missingId;
      }

      id = R.id.item_orders_history_layout;
      FrameLayout itemOrdersHistoryLayout = rootView.findViewById(id);
      if (itemOrdersHistoryLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and then bound by ToolbarLayoutBackBinding.bind,
      // which looks up the toolbar's own children inside it.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding binding_toolbar = ToolbarLayoutBackBinding.bind(toolbar);

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the given
      // root is not a ConstraintLayout.
      return new ActivityOrderHistoryBinding((ConstraintLayout) rootView, centerGuidline, idLayout,
          itemCurrentOrders, itemCurrentOrdersLayout, itemOrdersHistory, itemOrdersHistoryLayout,
          binding_toolbar, viewpager);
    }
    // getResourceName gives the full "package:type/entry" form. For example, if the viewpager
    // lookup fails, the message ends in "com.galtadex.melteto:id/viewpager". Only the first
    // missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
