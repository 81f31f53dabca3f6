/*
 * Holds typed references to the five child views of activity_product_picture. inflate builds the
 * tree and passes its root to bind. bind resolves each id in a fixed order and builds the object,
 * or throws naming the first id it did not find.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.galtadex.melteto.R;

public final class ActivityProductPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final InkPageIndicator indicator;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PhotoView zoomImageView;

  private ActivityProductPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImageView, @NonNull InkPageIndicator indicator,
      @NonNull RelativeLayout rootLayout, @NonNull ViewPager viewPager,
      @NonNull PhotoView zoomImageView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.indicator = indicator;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
    this.zoomImageView = zoomImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params, and root stays the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_product_picture, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductPictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A break jumps to the throw with id set to the id just tried; for example, a missing
    // viewPager is reported even if the first three lookups succeeded.
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.indicator;
      // Besides the null check, the view under indicator must be an InkPageIndicator, or the typed
      // assignment throws ClassCastException; the same applies to the PhotoView below.
      InkPageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.zoomImageView;
      PhotoView zoomImageView = rootView.findViewById(id);
      if (zoomImageView == null) {
        break missingId;
      }

      // Runs only when all five lookups found a view. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityProductPictureBinding((RelativeLayout) rootView, closeImageView, indicator,
          rootLayout, viewPager, zoomImageView);
    }
    // Only the first missing id is named, rendered by getResourceName as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
