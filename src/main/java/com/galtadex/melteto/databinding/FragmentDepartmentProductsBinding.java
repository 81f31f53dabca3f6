/*
 * Binds the fragment_department_products layout, a ConstraintLayout root holding the
 * department_products_layout_loading view, a FragmentContainerView, a RecyclerView and a toolbar
 * view. bind looks up four IDs in order and throws on the first missing one. The
 * department_products_layout_loading view and the toolbar view are wrapped in LayoutLoadingBinding
 * and LayoutStoreDetailsToolbarBinding as soon as they are found. rootLayout is the root itself,
 * not a looked-up child.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class FragmentDepartmentProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the included view found by department_products_layout_loading, not the
   * View itself.
   */
  @NonNull
  public final LayoutLoadingBinding departmentProductsLayoutLoading;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final RecyclerView recyclerViewCategory;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarDepartmentProduct;

  private FragmentDepartmentProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLoadingBinding departmentProductsLayoutLoading,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull RecyclerView recyclerViewCategory, @NonNull ConstraintLayout rootLayout,
      @NonNull LayoutStoreDetailsToolbarBinding toolbarDepartmentProduct) {
    this.rootView = rootView;
    this.departmentProductsLayoutLoading = departmentProductsLayoutLoading;
    this.fragmentContainer = fragmentContainer;
    this.recyclerViewCategory = recyclerViewCategory;
    this.rootLayout = rootLayout;
    this.toolbarDepartmentProduct = toolbarDepartmentProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepartmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepartmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_department_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepartmentProductsBinding bind(@NonNull View rootView) {
    // The IDs are checked in this order: department_products_layout_loading, fragmentContainer,
    // recyclerViewCategory, toolbarDepartmentProduct. id holds the current one, so the throw
    // reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.department_products_layout_loading;
      View departmentProductsLayoutLoading = rootView.findViewById(id);
      if (departmentProductsLayoutLoading == null) {
        break missingId;
      }
      // Runs before fragmentContainer is looked up, so an exception from LayoutLoadingBinding.bind
      // comes ahead of any later missing ID.
      LayoutLoadingBinding binding_departmentProductsLayoutLoading = LayoutLoadingBinding.bind(departmentProductsLayoutLoading);

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewCategory;
      RecyclerView recyclerViewCategory = rootView.findViewById(id);
      if (recyclerViewCategory == null) {
        break missingId;
      }

      // Taken straight from the root with a cast, which throws ClassCastException if the root is
      // not a ConstraintLayout; no lookup can fail here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbarDepartmentProduct;
      View toolbarDepartmentProduct = rootView.findViewById(id);
      if (toolbarDepartmentProduct == null) {
        break missingId;
      }
      // Stored as a LayoutStoreDetailsToolbarBinding, not as the raw View found above.
      LayoutStoreDetailsToolbarBinding binding_toolbarDepartmentProduct = LayoutStoreDetailsToolbarBinding.bind(toolbarDepartmentProduct);

      return new FragmentDepartmentProductsBinding((ConstraintLayout) rootView,
          binding_departmentProductsLayoutLoading, fragmentContainer, recyclerViewCategory,
          rootLayout, binding_toolbarDepartmentProduct);
    }
    // If, say, recyclerViewCategory is absent, id still equals R.id.recyclerViewCategory here and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
