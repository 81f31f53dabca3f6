/*
 * Binds fragment_product_paging and holds its recycler view, a StateLayout and the included
 * toolbar's own binding. The inflate overloads pass the new tree to bind. bind checks
 * recycler_view, state_layout and tool_bar in that order, wraps the toolbar view in
 * LayoutStoreDetailsToolbarBinding and returns the holder. Any absent id raises an exception that
 * names it.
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

public final class FragmentProductPagingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * A nested binding for the included toolbar, built from the tool_bar view rather than stored as
   * a plain view.
   */
  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolBar;

  private FragmentProductPagingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StateLayout stateLayout,
      @NonNull LayoutStoreDetailsToolbarBinding toolBar) {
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
  public static FragmentProductPagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root when asked, so the
    // returned root stays this layout's root.
    View root = inflater.inflate(R.layout.fragment_product_paging, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductPagingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      // The generic lookup means the view with id state_layout must be a StateLayout, or the
      // assignment throws ClassCastException.
      StateLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Runs only after tool_bar was found non-null, so this path never hands the toolbar binding
      // a null view.
      LayoutStoreDetailsToolbarBinding binding_toolBar = LayoutStoreDetailsToolbarBinding.bind(toolBar);

      return new FragmentProductPagingBinding((LinearLayout) rootView, recyclerView, stateLayout,
          binding_toolBar);
    }
    // Reached only through a break; id then holds whichever of the three ids failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
