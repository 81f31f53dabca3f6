/*
 * Binds the item_shimmer_department placeholder layout, whose root is a ShimmerFrameLayout holding
 * two plain views, line2 and shimerTop. bind finds both by id, then casts the root and stores it
 * twice: as rootView for getRoot and as the public shimmerLayoutFacebook field. A missing child
 * yields a NullPointerException naming its resource.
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

public final class ItemShimmerDepartmentBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted with no cast failure.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View shimerTop;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutFacebook;

  private ItemShimmerDepartmentBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View line2,
      @NonNull View shimerTop, @NonNull ShimmerFrameLayout shimmerLayoutFacebook) {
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
  public static ItemShimmerDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShimmerDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_shimmer_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShimmerDepartmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Not looked up, because it is the root itself; shimmerLayoutFacebook and rootView end up as
      // the same object, and a root of another type throws ClassCastException here.
      ShimmerFrameLayout shimmerLayoutFacebook = (ShimmerFrameLayout) rootView;

      return new ItemShimmerDepartmentBinding((ShimmerFrameLayout) rootView, line2, shimerTop,
          shimmerLayoutFacebook);
    }
    // Reached only after a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
