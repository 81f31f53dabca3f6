/*
 * Binds the stores layout: a LinearLayout root with a list, a StateLayout and an included toolbar.
 * The inflate overloads build the tree and call bind. bind checks three IDs in order and throws a
 * NullPointerException naming the first one missing. The toolbar view is wrapped in its own
 * LayoutStoreDetailsToolbarBinding before this binding is constructed.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout;

public final class FragmentStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * A nested binding for the included toolbar, not the toolbar view itself.
   */
  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolBar;

  private FragmentStoresBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull StateLayout stateLayout, @NonNull LayoutStoreDetailsToolbarBinding toolBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and parent only for layout parameters; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      // Unlike the saved-cards binding, the StateLayout here is a descendant found by ID, not the
      // root.
      StateLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Runs only after the null check, so the toolbar binding never receives null.
      LayoutStoreDetailsToolbarBinding binding_toolBar = LayoutStoreDetailsToolbarBinding.bind(toolBar);

      return new FragmentStoresBinding((LinearLayout) rootView, recyclerView, stateLayout,
          binding_toolBar);
    }
    // Reached only through a break; the resource name of id identifies which of the three views
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
