/*
 * Binds the item_shimmer_product placeholder layout, whose ShimmerFrameLayout root holds two plain
 * views. bind finds line2 and shimerTop by id, then casts the root and stores it both as rootView
 * for getRoot and as the public shimmerLayoutFacebook field. The first child that is not found
 * stops bind with a NullPointerException that names its resource.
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

public final class ItemShimmerProductBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Plain View type, so no ClassCastException can come from this lookup.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View shimerTop;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutFacebook;

  private ItemShimmerProductBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View line2,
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
  public static ItemShimmerProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShimmerProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by hand, so the value returned here is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_shimmer_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShimmerProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      // Reached only when line2 was found; if shimer_top is missing, id stays R.id.shimer_top for
      // the error message.
      id = R.id.shimer_top;
      View shimerTop = rootView.findViewById(id);
      if (shimerTop == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up; a root that is not a ShimmerFrameLayout fails
      // here with ClassCastException.
      ShimmerFrameLayout shimmerLayoutFacebook = (ShimmerFrameLayout) rootView;

      return new ItemShimmerProductBinding((ShimmerFrameLayout) rootView, line2, shimerTop,
          shimmerLayoutFacebook);
    }
    // Only a break leads here; the message uses the full resource name of the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
