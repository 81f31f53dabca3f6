/*
 * Holds typed references to the toolbar_layout_back layout, whose root is an AppBarLayout. inflate
 * builds the tree and passes its root to bind. bind resolves the add image, back image, page label
 * and toolbar container in that order, and throws naming the first id it cannot find.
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

public final class ToolbarLayoutBackBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView pageLabelToolbarTextView;

  /**
   * Found only below the root, never as the root itself, because bind uses
   * ViewBindings.findChildViewById for this one.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  private ToolbarLayoutBackBinding(@NonNull AppBarLayout rootView, @NonNull ImageView addImageView,
      @NonNull ImageView backImageView, @NonNull TextView pageLabelToolbarTextView,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.backImageView = backImageView;
    this.pageLabelToolbarTextView = pageLabelToolbarTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind. The parent
    // only supplies layout params, and attaching, which needs a non-null parent, happens below.
    View root = inflater.inflate(R.layout.toolbar_layout_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addImageView;
      ImageView addImageView = rootView.findViewById(id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.backImageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.pageLabelToolbarTextView;
      TextView pageLabelToolbarTextView = rootView.findViewById(id);
      if (pageLabelToolbarTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Unlike the other lookups, findChildViewById searches beneath the root's children and never
      // matches the root itself. So an AppBarLayout that carried the toolbar id would still count
      // as missing, and a non-ViewGroup root yields null here.
      ConstraintLayout toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to AppBarLayout only after all four views are found, so a wrong root type
      // fails here with ClassCastException.
      return new ToolbarLayoutBackBinding((AppBarLayout) rootView, addImageView, backImageView,
          pageLabelToolbarTextView, toolbar);
    }
    // Converts the id of the first missing view into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
