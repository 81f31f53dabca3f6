/*
 * Binds the fragment_current_orders layout, whose LinearLayout root must contain three required
 * views: emptyCartLayout, order_history_recycler_view and startShoppingButton. bind looks them up
 * in that order and throws on the first missing one, naming it. inflate inflates the layout and
 * calls bind.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class FragmentCurrentOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyCartLayout;

  /**
   * Found by the ID order_history_recycler_view.
   */
  @NonNull
  public final RecyclerView orderHistoryRecyclerView;

  @NonNull
  public final Button startShoppingButton;

  private FragmentCurrentOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyCartLayout, @NonNull RecyclerView orderHistoryRecyclerView,
      @NonNull Button startShoppingButton) {
    this.rootView = rootView;
    this.emptyCartLayout = emptyCartLayout;
    this.orderHistoryRecyclerView = orderHistoryRecyclerView;
    this.startShoppingButton = startShoppingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters, and the inflater never attaches;
    // addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.fragment_current_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentOrdersBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress, so a break jumps to the throw with that view's
    // ID. With only emptyCartLayout present, the message names order_history_recycler_view.
    int id;
    missingId: {
      id = R.id.emptyCartLayout;
      LinearLayout emptyCartLayout = rootView.findViewById(id);
      if (emptyCartLayout == null) {
        break missingId;
      }

      id = R.id.order_history_recycler_view;
      RecyclerView orderHistoryRecyclerView = rootView.findViewById(id);
      if (orderHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.startShoppingButton;
      Button startShoppingButton = rootView.findViewById(id);
      if (startShoppingButton == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null; the root is cast, so a root that is
      // not a LinearLayout throws ClassCastException.
      return new FragmentCurrentOrdersBinding((LinearLayout) rootView, emptyCartLayout,
          orderHistoryRecyclerView, startShoppingButton);
    }
    // The int ID is turned into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
