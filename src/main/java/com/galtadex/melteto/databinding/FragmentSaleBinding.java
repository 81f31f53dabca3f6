/*
 * Binds fragment_sale and holds a recycler view, nested bindings for an included loading layout
 * and an included toolbar, and the root again under the name rootLayout. The inflate overloads
 * forward the new tree to bind. bind checks sale_layout_loading, sale_recycler_view and
 * toolbarSale in that order and wraps the two included views in their own bindings. An absent id
 * ends the lookup with an exception that names it.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class FragmentSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled without an id lookup, so it can never be the view reported missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A nested binding built from the sale_layout_loading view by LayoutLoadingBinding.bind.
   */
  @NonNull
  public final LayoutLoadingBinding saleLayoutLoading;

  @NonNull
  public final RecyclerView saleRecyclerView;

  /**
   * A nested binding for the included toolbar, built from the toolbarSale view.
   */
  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarSale;

  private FragmentSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull LayoutLoadingBinding saleLayoutLoading,
      @NonNull RecyclerView saleRecyclerView,
      @NonNull LayoutStoreDetailsToolbarBinding toolbarSale) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.saleLayoutLoading = saleLayoutLoading;
    this.saleRecyclerView = saleRecyclerView;
    this.toolbarSale = toolbarSale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so the layout's own root is
    // bound.
    View root = inflater.inflate(R.layout.fragment_sale, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the rootLayout view.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sale_layout_loading;
      View saleLayoutLoading = rootView.findViewById(id);
      if (saleLayoutLoading == null) {
        break missingId;
      }
      // Created as soon as its view is found, so it exists even if a later lookup breaks.
      LayoutLoadingBinding binding_saleLayoutLoading = LayoutLoadingBinding.bind(saleLayoutLoading);

      id = R.id.sale_recycler_view;
      RecyclerView saleRecyclerView = rootView.findViewById(id);
      if (saleRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarSale;
      View toolbarSale = rootView.findViewById(id);
      if (toolbarSale == null) {
        break missingId;
      }
      LayoutStoreDetailsToolbarBinding binding_toolbarSale = LayoutStoreDetailsToolbarBinding.bind(toolbarSale);

      // The same view is passed twice, as both the root and rootLayout.
      return new FragmentSaleBinding((ConstraintLayout) rootView, rootLayout,
          binding_saleLayoutLoading, saleRecyclerView, binding_toolbarSale);
    }
    // id names the first of the three lookups that returned null; the root cast never sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
