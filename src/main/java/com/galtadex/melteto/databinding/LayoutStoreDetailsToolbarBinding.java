/*
 * Binds the layout_store_details_toolbar layout, whose AppBarLayout root contains a back TextView,
 * a ConstraintLayout toolbar, a CartView, a filter ImageView and a title TextView. The inflate
 * overloads build the tree, optionally add it to a parent, and pass the root to bind. bind
 * resolves the five ids one by one and returns a binding with all of them as fields, or throws
 * with the resource name of the first id missing. After that, callers use the fields directly.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.CartView;

public final class LayoutStoreDetailsToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView textViewBack;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Typed as the app's CartView, so the view under toolbarCartView must be of that class for the
   * assignment to work.
   */
  @NonNull
  public final CartView toolbarCartView;

  @NonNull
  public final ImageView toolbarFilter;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutStoreDetailsToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull TextView textViewBack, @NonNull ConstraintLayout toolbar,
      @NonNull CartView toolbarCartView, @NonNull ImageView toolbarFilter,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.textViewBack = textViewBack;
    this.toolbar = toolbar;
    this.toolbarCartView = toolbarCartView;
    this.toolbarFilter = toolbarFilter;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoreDetailsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStoreDetailsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching; the parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.layout_store_details_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoreDetailsToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id uses the underscore name text_view_back, while the field that callers use is
      // textViewBack.
      id = R.id.text_view_back;
      TextView textViewBack = rootView.findViewById(id);
      if (textViewBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Lookups run in field order, so a layout missing both toolbarCartView and toolbarTitle
      // reports toolbarCartView.
      id = R.id.toolbarCartView;
      CartView toolbarCartView = rootView.findViewById(id);
      if (toolbarCartView == null) {
        break missingId;
      }

      id = R.id.toolbarFilter;
      ImageView toolbarFilter = rootView.findViewById(id);
      if (toolbarFilter == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast to AppBarLayout only after all five children are found.
      return new LayoutStoreDetailsToolbarBinding((AppBarLayout) rootView, textViewBack, toolbar,
          toolbarCartView, toolbarFilter, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
