/*
 * Binds the fragment_category_products layout, a ConstraintLayout root that must contain eight
 * views found by ID. bind checks them in field order and throws on the first missing one. Two of
 * the found views are wrapped in their own binding classes, so the categoryProductsLayoutLoading
 * and toolbarCategoryProduct fields hold bindings rather than views. rootLayout is not looked up
 * but is the root itself, so rootLayout and getRoot() return the same object.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class FragmentCategoryProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barcodeScan;

  /**
   * Holds a nested binding built from the view with ID category_products_layout_loading, not the
   * raw view.
   */
  @NonNull
  public final LayoutLoadingBinding categoryProductsLayoutLoading;

  @NonNull
  public final View delimeter1;

  @NonNull
  public final RecyclerView productsListRecyclerView;

  /**
   * Same object as rootView; bind assigns it from the root instead of finding it by ID.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout searchCancelLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarCategoryProduct;

  private FragmentCategoryProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barcodeScan, @NonNull LayoutLoadingBinding categoryProductsLayoutLoading,
      @NonNull View delimeter1, @NonNull RecyclerView productsListRecyclerView,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout searchCancelLayout,
      @NonNull EditText searchEditText, @NonNull ConstraintLayout searchLayout,
      @NonNull LayoutStoreDetailsToolbarBinding toolbarCategoryProduct) {
    this.rootView = rootView;
    this.barcodeScan = barcodeScan;
    this.categoryProductsLayoutLoading = categoryProductsLayoutLoading;
    this.delimeter1 = delimeter1;
    this.productsListRecyclerView = productsListRecyclerView;
    this.rootLayout = rootLayout;
    this.searchCancelLayout = searchCancelLayout;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.toolbarCategoryProduct = toolbarCategoryProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryProductsBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so the throw after the labeled block can report
    // which view was absent. The IDs are checked in this order: barcodeScan,
    // category_products_layout_loading, delimeter1, products_list_recycler_view,
    // search_cancel_layout, search_edit_text, searchLayout, toolbarCategoryProduct.
    int id;
    missingId: {
      id = R.id.barcodeScan;
      ImageView barcodeScan = rootView.findViewById(id);
      if (barcodeScan == null) {
        break missingId;
      }

      id = R.id.category_products_layout_loading;
      View categoryProductsLayoutLoading = rootView.findViewById(id);
      if (categoryProductsLayoutLoading == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception LayoutLoadingBinding.bind raises
      // surfaces ahead of a missing ID further down.
      LayoutLoadingBinding binding_categoryProductsLayoutLoading = LayoutLoadingBinding.bind(categoryProductsLayoutLoading);

      id = R.id.delimeter1;
      View delimeter1 = rootView.findViewById(id);
      if (delimeter1 == null) {
        break missingId;
      }

      id = R.id.products_list_recycler_view;
      RecyclerView productsListRecyclerView = rootView.findViewById(id);
      if (productsListRecyclerView == null) {
        break missingId;
      }

      // No null check is needed, because this is the view being bound; the cast throws
      // ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.search_cancel_layout;
      FrameLayout searchCancelLayout = rootView.findViewById(id);
      if (searchCancelLayout == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbarCategoryProduct;
      View toolbarCategoryProduct = rootView.findViewById(id);
      if (toolbarCategoryProduct == null) {
        break missingId;
      }
      // Like the loading view, the toolbar view is wrapped in LayoutStoreDetailsToolbarBinding
      // before construction, so the field holds a binding rather than the View.
      LayoutStoreDetailsToolbarBinding binding_toolbarCategoryProduct = LayoutStoreDetailsToolbarBinding.bind(toolbarCategoryProduct);

      return new FragmentCategoryProductsBinding((ConstraintLayout) rootView, barcodeScan,
          binding_categoryProductsLayoutLoading, delimeter1, productsListRecyclerView, rootLayout,
          searchCancelLayout, searchEditText, searchLayout, binding_toolbarCategoryProduct);
    }
    // getResourceName turns the int ID into a readable resource name for the message. The
    // NullPointerException is thrown here instead of a null being stored in a @NonNull field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
