/*
 * Wraps the item_null layout, keeping no child references and exposing only its root view.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemNullBinding implements ViewBinding {
  /**
   * Typed as plain View, so any root type is accepted and bind needs no cast.
   */
  @NonNull
  private final View rootView;

  private ItemNullBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent only when asked; asking with a null
    // parent throws.
    View root = inflater.inflate(R.layout.item_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNullBinding bind(@NonNull View rootView) {
    // Annotations are not checked at run time, so null is rejected explicitly with an exception
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNullBinding(rootView);
  }
}
