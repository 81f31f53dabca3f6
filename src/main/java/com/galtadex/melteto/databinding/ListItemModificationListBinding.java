/*
 * Binds the list_item_modification_list layout: a LinearLayout root holding a check ImageView, a
 * price TextView and a title TextView. Either inflate overload inflates the layout and passes the
 * root to bind. bind finds the children by id in order and returns a binding, or throws naming the
 * first id it cannot find. rootLayout is the root view itself rather than a looked-up child.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ListItemModificationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Refers to the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleTextView;

  private ListItemModificationListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkImageView, @NonNull TextView priceTextView,
      @NonNull LinearLayout rootLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.priceTextView = priceTextView;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and false, so the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_modification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModificationListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkImageView;
      ImageView checkImageView = rootView.findViewById(id);
      if (checkImageView == null) {
        break missingId;
      }

      // Reached only after checkImageView was found, so a missing priceTextView is reported only
      // when checkImageView exists.
      id = R.id.priceTextView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // The root is taken directly with no null check, so this step cannot cause a break; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Built only when checkImageView, priceTextView and titleTextView were all found.
      return new ListItemModificationListBinding((LinearLayout) rootView, checkImageView,
          priceTextView, rootLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
