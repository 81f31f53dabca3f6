/*
 * Wraps an inflated order-details layout in an object whose final fields hold its buttons, text
 * views, row layouts, two RecyclerViews and a nested toolbar binding. Both inflate overloads
 * inflate the activity_order_history_details layout and pass its root to bind. Bind runs
 * findViewById for each id in a fixed order and stops at the first one it cannot find. When every
 * lookup succeeds, it passes the views to the private constructor, which stores them in one-to-one
 * fields. When a lookup fails, it turns the failing id into a resource name and throws, so a
 * layout change that drops or renames a view fails on the first bind rather than later when the
 * field is used.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityOrderHistoryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addProductOrderButton;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final LinearLayout bagPriceLayout;

  @NonNull
  public final TextView bagPriceValue;

  @NonNull
  public final LinearLayout collectingFeesLayout;

  @NonNull
  public final LinearLayout couponValueLayout;

  @NonNull
  public final TextView couponValueTextView;

  @NonNull
  public final LinearLayout deliveryFeeTitleLayout;

  @NonNull
  public final TextView deliveryFeeTitleTextView;

  @NonNull
  public final LinearLayout deliveryStateLayout;

  @NonNull
  public final TextView deliveryTariffTextView;

  @NonNull
  public final TextView deliveryTimeTextView;

  @NonNull
  public final TextView isStoreActiveText;

  @NonNull
  public final TextView orderCanceledTextView;

  @NonNull
  public final TextView orderCollectingTextView;

  @NonNull
  public final TextView orderDeliveredTextView;

  @NonNull
  public final TextView orderDeliveringTextView;

  @NonNull
  public final RecyclerView orderDetaislTransactionRecyclerView;

  @NonNull
  public final TextView orderNumbertextView;

  @NonNull
  public final TextView orderReceivedTextView;

  @NonNull
  public final RecyclerView orderRecyclerView;

  @NonNull
  public final LinearLayout ordersListLayout;

  @NonNull
  public final Button reorderOrderButton;

  @NonNull
  public final TextView serviceChargeValueTextView;

  @NonNull
  public final TextView subTotalValueTextView;

  @NonNull
  public final LinearLayout taxesLayout;

  @NonNull
  public final LinearLayout tipsValueLayout;

  @NonNull
  public final TextView tipsValueTextView;

  /**
   * Holds a nested binding, not a view, so the toolbar's inner views are reached as toolbar's
   * fields; bind creates it from the view with id toolbar.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar;

  @NonNull
  public final TextView totalValueTextView;

  /**
   * The constructor is private, so the only way in is through bind, directly or via inflate.
   * Arguments are assigned field by field in the same order bind passes them.
   */
  private ActivityOrderHistoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button addProductOrderButton, @NonNull TextView addressTextView,
      @NonNull LinearLayout bagPriceLayout, @NonNull TextView bagPriceValue,
      @NonNull LinearLayout collectingFeesLayout, @NonNull LinearLayout couponValueLayout,
      @NonNull TextView couponValueTextView, @NonNull LinearLayout deliveryFeeTitleLayout,
      @NonNull TextView deliveryFeeTitleTextView, @NonNull LinearLayout deliveryStateLayout,
      @NonNull TextView deliveryTariffTextView, @NonNull TextView deliveryTimeTextView,
      @NonNull TextView isStoreActiveText, @NonNull TextView orderCanceledTextView,
      @NonNull TextView orderCollectingTextView, @NonNull TextView orderDeliveredTextView,
      @NonNull TextView orderDeliveringTextView,
      @NonNull RecyclerView orderDetaislTransactionRecyclerView,
      @NonNull TextView orderNumbertextView, @NonNull TextView orderReceivedTextView,
      @NonNull RecyclerView orderRecyclerView, @NonNull LinearLayout ordersListLayout,
      @NonNull Button reorderOrderButton, @NonNull TextView serviceChargeValueTextView,
      @NonNull TextView subTotalValueTextView, @NonNull LinearLayout taxesLayout,
      @NonNull LinearLayout tipsValueLayout, @NonNull TextView tipsValueTextView,
      @NonNull ToolbarLayoutBackBinding toolbar, @NonNull TextView totalValueTextView) {
    this.rootView = rootView;
    this.addProductOrderButton = addProductOrderButton;
    this.addressTextView = addressTextView;
    this.bagPriceLayout = bagPriceLayout;
    this.bagPriceValue = bagPriceValue;
    this.collectingFeesLayout = collectingFeesLayout;
    this.couponValueLayout = couponValueLayout;
    this.couponValueTextView = couponValueTextView;
    this.deliveryFeeTitleLayout = deliveryFeeTitleLayout;
    this.deliveryFeeTitleTextView = deliveryFeeTitleTextView;
    this.deliveryStateLayout = deliveryStateLayout;
    this.deliveryTariffTextView = deliveryTariffTextView;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.isStoreActiveText = isStoreActiveText;
    this.orderCanceledTextView = orderCanceledTextView;
    this.orderCollectingTextView = orderCollectingTextView;
    this.orderDeliveredTextView = orderDeliveredTextView;
    this.orderDeliveringTextView = orderDeliveringTextView;
    this.orderDetaislTransactionRecyclerView = orderDetaislTransactionRecyclerView;
    this.orderNumbertextView = orderNumbertextView;
    this.orderReceivedTextView = orderReceivedTextView;
    this.orderRecyclerView = orderRecyclerView;
    this.ordersListLayout = ordersListLayout;
    this.reorderOrderButton = reorderOrderButton;
    this.serviceChargeValueTextView = serviceChargeValueTextView;
    this.subTotalValueTextView = subTotalValueTextView;
    this.taxesLayout = taxesLayout;
    this.tipsValueLayout = tipsValueLayout;
    this.tipsValueTextView = tipsValueTextView;
    this.toolbar = toolbar;
    this.totalValueTextView = totalValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add the returned root to a
    // container itself, for example through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params. Attaching
    // happens after inflation so that bind always receives the layout root itself. If
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_order_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Every failed lookup breaks out of this block with id still holding that lookup's value. The
    // return at the end of the block is the only other way out, so the code after the block runs
    // only on failure.
    missingId: {
      // Lookups run in a fixed order, and that order decides which id is reported when several are
      // missing. For example, if both reorderOrderButton and totalValueTextView are absent, only
      // reorderOrderButton is named.
      id = R.id.addProductOrderButton;
      Button addProductOrderButton = rootView.findViewById(id);
      if (addProductOrderButton == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.bagPriceLayout;
      LinearLayout bagPriceLayout = rootView.findViewById(id);
      if (bagPriceLayout == null) {
        break missingId;
      }

      id = R.id.bagPriceValue;
      TextView bagPriceValue = rootView.findViewById(id);
      if (bagPriceValue == null) {
        break missingId;
      }

      id = R.id.collectingFeesLayout;
      LinearLayout collectingFeesLayout = rootView.findViewById(id);
      if (collectingFeesLayout == null) {
        break missingId;
      }

      id = R.id.couponValueLayout;
      LinearLayout couponValueLayout = rootView.findViewById(id);
      if (couponValueLayout == null) {
        break missingId;
      }

      id = R.id.couponValueTextView;
      TextView couponValueTextView = rootView.findViewById(id);
      if (couponValueTextView == null) {
        break missingId;
      }

      id = R.id.deliveryFeeTitleLayout;
      LinearLayout deliveryFeeTitleLayout = rootView.findViewById(id);
      if (deliveryFeeTitleLayout == null) {
        break missingId;
      }

      id = R.id.deliveryFeeTitleTextView;
      TextView deliveryFeeTitleTextView = rootView.findViewById(id);
      if (deliveryFeeTitleTextView == null) {
        break missingId;
      }

      id = R.id.deliveryStateLayout;
      LinearLayout deliveryStateLayout = rootView.findViewById(id);
      if (deliveryStateLayout == null) {
        break missingId;
      }

      id = R.id.deliveryTariffTextView;
      TextView deliveryTariffTextView = rootView.findViewById(id);
      if (deliveryTariffTextView == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTextView;
      TextView deliveryTimeTextView = rootView.findViewById(id);
      if (deliveryTimeTextView == null) {
        break missingId;
      }

      id = R.id.isStoreActiveText;
      TextView isStoreActiveText = rootView.findViewById(id);
      if (isStoreActiveText == null) {
        break missingId;
      }

      id = R.id.orderCanceledTextView;
      TextView orderCanceledTextView = rootView.findViewById(id);
      if (orderCanceledTextView == null) {
        break missingId;
      }

      id = R.id.orderCollectingTextView;
      TextView orderCollectingTextView = rootView.findViewById(id);
      if (orderCollectingTextView == null) {
        break missingId;
      }

      id = R.id.orderDeliveredTextView;
      TextView orderDeliveredTextView = rootView.findViewById(id);
      if (orderDeliveredTextView == null) {
        break missingId;
      }

      id = R.id.orderDeliveringTextView;
      TextView orderDeliveringTextView = rootView.findViewById(id);
      if (orderDeliveringTextView == null) {
        break missingId;
      }

      // This id is the underscore-style one; its field and local variable use the camelCase name
      // orderDetaislTransactionRecyclerView.
      id = R.id.order_detaisl_transaction_recycler_view;
      RecyclerView orderDetaislTransactionRecyclerView = rootView.findViewById(id);
      if (orderDetaislTransactionRecyclerView == null) {
        break missingId;
      }

      id = R.id.orderNumbertextView;
      TextView orderNumbertextView = rootView.findViewById(id);
      if (orderNumbertextView == null) {
        break missingId;
      }

      id = R.id.orderReceivedTextView;
      TextView orderReceivedTextView = rootView.findViewById(id);
      if (orderReceivedTextView == null) {
        break missingId;
      }

      id = R.id.orderRecyclerView;
      RecyclerView orderRecyclerView = rootView.findViewById(id);
      if (orderRecyclerView == null) {
        break missingId;
      }

      id = R.id.ordersListLayout;
      LinearLayout ordersListLayout = rootView.findViewById(id);
      if (ordersListLayout == null) {
        break missingId;
      }

      id = R.id.reorderOrderButton;
      Button reorderOrderButton = rootView.findViewById(id);
      if (reorderOrderButton == null) {
        break missingId;
      }

      id = R.id.serviceChargeValueTextView;
      TextView serviceChargeValueTextView = rootView.findViewById(id);
      if (serviceChargeValueTextView == null) {
        break missingId;
      }

      id = R.id.subTotalValueTextView;
      TextView subTotalValueTextView = rootView.findViewById(id);
      if (subTotalValueTextView == null) {
        break missingId;
      }

      id = R.id.taxesLayout;
      LinearLayout taxesLayout = rootView.findViewById(id);
      if (taxesLayout == null) {
        break missingId;
      }

      id = R.id.tipsValueLayout;
      LinearLayout tipsValueLayout = rootView.findViewById(id);
      if (tipsValueLayout == null) {
        break missingId;
      }

      id = R.id.tipsValueTextView;
      TextView tipsValueTextView = rootView.findViewById(id);
      if (tipsValueTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View because what is kept is a
      // ToolbarLayoutBackBinding built from it, not the view itself.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookup. If totalValueTextView is then
      // missing, this binding is dropped and the exception below is thrown anyway.
      ToolbarLayoutBackBinding binding_toolbar = ToolbarLayoutBackBinding.bind(toolbar);

      id = R.id.totalValueTextView;
      TextView totalValueTextView = rootView.findViewById(id);
      if (totalValueTextView == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a non-null view. The cast requires the given
      // root to be a LinearLayout, and throws ClassCastException if it is not.
      return new ActivityOrderHistoryDetailsBinding((LinearLayout) rootView, addProductOrderButton,
          addressTextView, bagPriceLayout, bagPriceValue, collectingFeesLayout, couponValueLayout,
          couponValueTextView, deliveryFeeTitleLayout, deliveryFeeTitleTextView, deliveryStateLayout,
          deliveryTariffTextView, deliveryTimeTextView, isStoreActiveText, orderCanceledTextView,
          orderCollectingTextView, orderDeliveredTextView, orderDeliveringTextView,
          orderDetaislTransactionRecyclerView, orderNumbertextView, orderReceivedTextView,
          orderRecyclerView, ordersListLayout, reorderOrderButton, serviceChargeValueTextView,
          subTotalValueTextView, taxesLayout, tipsValueLayout, tipsValueTextView, binding_toolbar,
          totalValueTextView);
    }
    // Reached only through a break, so id is the one lookup that failed. getResourceName turns it
    // into "package:type/entry" form; for example, a missing tips value view gives
    // "com.galtadex.melteto:id/tipsValueTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name, so callers
    // cannot tell it apart from other null failures by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
