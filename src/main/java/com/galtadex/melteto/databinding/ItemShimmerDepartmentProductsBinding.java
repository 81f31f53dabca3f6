/*
 * Binds the item_shimmer_department_products placeholder layout, a ShimmerFrameLayout root with
 * two plain child views. inflate builds it and bind looks up line2 and shimerTop by id. bind then
 * reuses the root as both rootView and the public shimmerLayoutFacebook field. If either child is
 * absent, bind throws a NullPointerException naming that child's id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galtadex.melteto.R;

public final class ItemShimmerDepartmentProductsBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Declared as View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View shimerTop;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutFacebook;

  private ItemShimmerDepartmentProductsBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View line2, @NonNull View shimerTop,
      @NonNull ShimmerFrameLayout shimmerLayoutFacebook) {
    this.rootView = rootView;
    this.line2 = line2;
    this.shimerTop = shimerTop;
    this.shimmerLayoutFacebook = shimmerLayoutFacebook;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShimmerDepartmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShimmerDepartmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; passing false keeps the returned view as this
    // layout's root for bind.
    View root = inflater.inflate(R.layout.item_shimmer_department_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShimmerDepartmentProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if line2 is absent, the break happens at once with id equal to R.id.line2, and
      // shimer_top is never looked up.
      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.shimer_top;
      View shimerTop = rootView.findViewById(id);
      if (shimerTop == null) {
        break missingId;
      }

      // The root doubles as shimmerLayoutFacebook, so no lookup is made for it; both fields refer
      // to one layout.
      ShimmerFrameLayout shimmerLayoutFacebook = (ShimmerFrameLayout) rootView;

      return new ItemShimmerDepartmentProductsBinding((ShimmerFrameLayout) rootView, line2,
          shimerTop, shimmerLayoutFacebook);
    }
    // getResourceName turns the failed id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
