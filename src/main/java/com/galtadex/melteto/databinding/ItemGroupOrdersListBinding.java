/*
 * Binds the item_group_orders_list layout: a LinearLayout root with a title label and a price
 * label. The inflate overloads create the tree and hand it to bind. bind finds the price view,
 * then the title view, by id and builds the binding only when both exist. Otherwise it throws with
 * the resource name of whichever one was missing first.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemGroupOrdersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupPriceTextView;

  @NonNull
  public final TextView groupTitleTextView;

  private ItemGroupOrdersListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupPriceTextView, @NonNull TextView groupTitleTextView) {
    this.rootView = rootView;
    this.groupPriceTextView = groupPriceTextView;
    this.groupTitleTextView = groupTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupOrdersListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form creates an unattached view that gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupOrdersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can get layout params. Attaching here would make
    // inflate return the parent rather than the new LinearLayout.
    View root = inflater.inflate(R.layout.item_group_orders_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupOrdersListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and falls through to the error below.
    missingId: {
      id = R.id.groupPriceTextView;
      TextView groupPriceTextView = rootView.findViewById(id);
      if (groupPriceTextView == null) {
        break missingId;
      }

      id = R.id.groupTitleTextView;
      TextView groupTitleTextView = rootView.findViewById(id);
      if (groupTitleTextView == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; any other root type makes this cast throw.
      return new ItemGroupOrdersListBinding((LinearLayout) rootView, groupPriceTextView,
          groupTitleTextView);
    }
    // id here is the first lookup that failed, for example R.id.groupTitleTextView when the price
    // view was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
