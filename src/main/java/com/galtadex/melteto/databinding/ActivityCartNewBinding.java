/*
 * Binds the views of the activity_cart_new layout to typed fields, so callers reach its buttons,
 * lists and text views without doing their own lookups. A caller either inflates the layout
 * through one of the two inflate methods or passes an already inflated root to bind. Both paths
 * end in bind, which looks up each required view by id in a fixed order and builds one immutable
 * instance. The toolbar is not held as a plain view but wrapped in its own
 * ToolbarLayoutBackBinding, so its children are reached through that nested binding. If a required
 * view is absent, no instance is made and a NullPointerException names the missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout;

/**
 * Instances come only from bind, since the constructor is private; every public field is final and
 * set once, so the binding reflects the view tree as it was at bind time.
 */
public final class ActivityCartNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cartAddProductButton;

  @NonNull
  public final Button cartDeliveryButton;

  @NonNull
  public final LinearLayout cartLayoutAddProduct;

  @NonNull
  public final LinearLayout cartLayoutButtons;

  @NonNull
  public final Button cartNewOrderButton;

  @NonNull
  public final Button cartPickupButton;

  @NonNull
  public final RecyclerView cartRecyclerView;

  @NonNull
  public final Button cartShippingButton;

  @NonNull
  public final TextView groupPriceTextView;

  @NonNull
  public final TextView groupTitleTextView;

  @NonNull
  public final TextView isStoreActiveText;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout layoutCartStoreData;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final FrameLayout suggestedTitleLayout;

  @NonNull
  public final TextView title;

  /**
   * Wraps the included toolbar view; reach the toolbar's children through this nested binding
   * rather than through a lookup on the root.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolBar;

  private ActivityCartNewBinding(@NonNull LinearLayout rootView,
      @NonNull Button cartAddProductButton, @NonNull Button cartDeliveryButton,
      @NonNull LinearLayout cartLayoutAddProduct, @NonNull LinearLayout cartLayoutButtons,
      @NonNull Button cartNewOrderButton, @NonNull Button cartPickupButton,
      @NonNull RecyclerView cartRecyclerView, @NonNull Button cartShippingButton,
      @NonNull TextView groupPriceTextView, @NonNull TextView groupTitleTextView,
      @NonNull TextView isStoreActiveText, @NonNull LinearLayout layoutButtons,
      @NonNull LinearLayout layoutCartStoreData, @NonNull StateLayout stateLayout,
      @NonNull FrameLayout suggestedTitleLayout, @NonNull TextView title,
      @NonNull ToolbarLayoutBackBinding toolBar) {
    this.rootView = rootView;
    this.cartAddProductButton = cartAddProductButton;
    this.cartDeliveryButton = cartDeliveryButton;
    this.cartLayoutAddProduct = cartLayoutAddProduct;
    this.cartLayoutButtons = cartLayoutButtons;
    this.cartNewOrderButton = cartNewOrderButton;
    this.cartPickupButton = cartPickupButton;
    this.cartRecyclerView = cartRecyclerView;
    this.cartShippingButton = cartShippingButton;
    this.groupPriceTextView = groupPriceTextView;
    this.groupTitleTextView = groupTitleTextView;
    this.isStoreActiveText = isStoreActiveText;
    this.layoutButtons = layoutButtons;
    this.layoutCartStoreData = layoutCartStoreData;
    this.stateLayout = stateLayout;
    this.suggestedTitleLayout = suggestedTitleLayout;
    this.title = title;
    this.toolBar = toolBar;
  }

  /**
   * Returns the root that was passed to bind, already cast to LinearLayout, so callers need no
   * cast of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent, so the returned root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static ActivityCartNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true, so the parent only supplies
    // layout params; attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_cart_new, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts only a root whose own type is LinearLayout, because it is cast to that at the end; any
   * other root type makes that cast throw ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityCartNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order below and stop at the first miss, so with both cart_delivery_button
    // and title missing, id ends up holding cart_delivery_button and only that one is reported.
    missingId: {
      id = R.id.cart_add_product_button;
      Button cartAddProductButton = (Button) rootView.findViewById(id);
      if (cartAddProductButton == null) {
        break missingId;
      }

      id = R.id.cart_delivery_button;
      Button cartDeliveryButton = (Button) rootView.findViewById(id);
      if (cartDeliveryButton == null) {
        break missingId;
      }

      id = R.id.cart_layout_add_product;
      LinearLayout cartLayoutAddProduct = (LinearLayout) rootView.findViewById(id);
      if (cartLayoutAddProduct == null) {
        break missingId;
      }

      id = R.id.cart_layout_buttons;
      LinearLayout cartLayoutButtons = (LinearLayout) rootView.findViewById(id);
      if (cartLayoutButtons == null) {
        break missingId;
      }

      id = R.id.cart_new_order_button;
      Button cartNewOrderButton = (Button) rootView.findViewById(id);
      if (cartNewOrderButton == null) {
        break missingId;
      }

      id = R.id.cart_pickup_button;
      Button cartPickupButton = (Button) rootView.findViewById(id);
      if (cartPickupButton == null) {
        break missingId;
      }

      id = R.id.cart_recycler_view;
      RecyclerView cartRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (cartRecyclerView == null) {
        break missingId;
      }

      id = R.id.cart_shipping_button;
      Button cartShippingButton = (Button) rootView.findViewById(id);
      if (cartShippingButton == null) {
        break missingId;
      }

      id = R.id.groupPriceTextView;
      TextView groupPriceTextView = (TextView) rootView.findViewById(id);
      if (groupPriceTextView == null) {
        break missingId;
      }

      id = R.id.groupTitleTextView;
      TextView groupTitleTextView = (TextView) rootView.findViewById(id);
      if (groupTitleTextView == null) {
        break missingId;
      }

      id = R.id.isStoreActiveText;
      TextView isStoreActiveText = (TextView) rootView.findViewById(id);
      if (isStoreActiveText == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = (LinearLayout) rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_cart_store_data;
      LinearLayout layoutCartStoreData = (LinearLayout) rootView.findViewById(id);
      if (layoutCartStoreData == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = (StateLayout) rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.suggested_title_layout;
      FrameLayout suggestedTitleLayout = (FrameLayout) rootView.findViewById(id);
      if (suggestedTitleLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Fetched as a plain View because it is only handed to ToolbarLayoutBackBinding.bind, which
      // builds the nested binding stored in toolBar.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding binding_toolBar = ToolbarLayoutBackBinding.bind(toolBar);

      // Reached only when every lookup above found its view, so all fields of the new instance are
      // non-null, as their annotations state.
      return new ActivityCartNewBinding((LinearLayout) rootView, cartAddProductButton,
          cartDeliveryButton, cartLayoutAddProduct, cartLayoutButtons, cartNewOrderButton,
          cartPickupButton, cartRecyclerView, cartShippingButton, groupPriceTextView,
          groupTitleTextView, isStoreActiveText, layoutButtons, layoutCartStoreData, stateLayout,
          suggestedTitleLayout, title, binding_toolBar);
    }
    // getResourceName gives the full package:type/entry name, so a missing cart_recycler_view is
    // reported by its entry name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
