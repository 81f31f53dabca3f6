/*
 * Binds the fragment_orders_history layout and keeps typed references to the list, the empty-state
 * container and the start-shopping button. The inflate overloads create the tree and forward it to
 * bind. bind looks up the three ids in order and builds the holder only if all three exist. The
 * first absent id ends the search and is named in the exception.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class FragmentOrdersHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyCartLayout;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Button startShoppingButton;

  private FragmentOrdersHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyCartLayout, @NonNull ListView listview,
      @NonNull Button startShoppingButton) {
    this.rootView = rootView;
    this.emptyCartLayout = emptyCartLayout;
    this.listview = listview;
    this.startShoppingButton = startShoppingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout's own root; the parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_orders_history, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersHistoryBinding bind(@NonNull View rootView) {
    // Tracks the last id tried so the error path can name it.
    int id;
    missingId: {
      id = R.id.emptyCartLayout;
      LinearLayout emptyCartLayout = rootView.findViewById(id);
      if (emptyCartLayout == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      // For example, if emptyCartLayout and listview exist but startShoppingButton does not, the
      // break leaves id at R.id.startShoppingButton and the message names that id.
      id = R.id.startShoppingButton;
      Button startShoppingButton = rootView.findViewById(id);
      if (startShoppingButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new FragmentOrdersHistoryBinding((LinearLayout) rootView, emptyCartLayout, listview,
          startShoppingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
