/*
 * Holds typed references to the toolbar_layout layout, whose root is an appcompat Toolbar. bind
 * finds the menu image and the page label by id and reuses the root as the toolbar field. It
 * throws naming the first id it cannot find.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView menuImageView;

  @NonNull
  public final MaterialTextView pageLabelToolbarTextView;

  /**
   * Same object as the private root returned by getRoot(), since bind takes both from rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView menuImageView,
      @NonNull MaterialTextView pageLabelToolbarTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.menuImageView = menuImageView;
    this.pageLabelToolbarTextView = pageLabelToolbarTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.menuImageView;
      AppCompatImageView menuImageView = rootView.findViewById(id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.pageLabelToolbarTextView;
      MaterialTextView pageLabelToolbarTextView = rootView.findViewById(id);
      if (pageLabelToolbarTextView == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is the toolbar. Once both id lookups have
      // passed, the only failure left is a root that is not a Toolbar, which throws
      // ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarLayoutBinding((Toolbar) rootView, menuImageView, pageLabelToolbarTextView,
          toolbar);
    }
    // The id still holds whichever of the two lookups failed, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
