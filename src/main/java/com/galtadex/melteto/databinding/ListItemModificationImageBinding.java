/*
 * Binds the list_item_modification_image layout: a LinearLayout root with a check ImageView, a
 * second ImageView, a price TextView and a title TextView. inflate builds the tree and sends its
 * root to bind. bind looks up each child by id in field order and throws with the name of the
 * first one missing. rootLayout is not looked up at all; it is the root itself, so rootLayout and
 * getRoot() return the same object.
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

public final class ListItemModificationImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView priceTextView;

  /**
   * The same object as rootView, exposed as a public field alongside the children.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleTextView;

  private ListItemModificationImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkImageView, @NonNull ImageView imageView,
      @NonNull TextView priceTextView, @NonNull LinearLayout rootLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.imageView = imageView;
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
  public static ListItemModificationImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModificationImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is invoked on it.
    View root = inflater.inflate(R.layout.list_item_modification_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModificationImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkImageView;
      ImageView checkImageView = rootView.findViewById(id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // No findViewById and no null check here, because the root is reused; this step never breaks
      // out, and a root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Checked last, so a layout lacking both imageView and titleTextView reports imageView.
      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is passed twice in effect, once as rootView and once as rootLayout.
      return new ListItemModificationImageBinding((LinearLayout) rootView, checkImageView,
          imageView, priceTextView, rootLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
