/*
 * Wraps the item_filter_radiobutton layout, whose root is itself a ToggleableRadioButton, so the
 * binding has no child lookups and exposes only that root.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;
import com.galtadex.melteto.base.views.components.ToggleableRadioButton;

public final class ItemFilterRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final ToggleableRadioButton rootView;

  private ItemFilterRadiobuttonBinding(@NonNull ToggleableRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ToggleableRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the returned view is the radio button itself, then added to
    // the parent only when asked.
    View root = inflater.inflate(R.layout.item_filter_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterRadiobuttonBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null view is rejected here with an
    // exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a ToggleableRadioButton.
    return new ItemFilterRadiobuttonBinding((ToggleableRadioButton) rootView);
  }
}
