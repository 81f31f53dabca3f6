/*
 * Wraps the item_tips_spinner_view layout, whose whole content is one TextView that serves as the
 * root. The inflate overloads create it and pass it to bind. bind rejects null and casts the view,
 * and getRoot returns it unchanged.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemTipsSpinnerViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTipsSpinnerViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipsSpinnerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipsSpinnerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only affects the generated layout params. The view is attached afterwards by
    // addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tips_spinner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipsSpinnerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root were changed to anything other than a TextView, this cast would throw
    // ClassCastException.
    return new ItemTipsSpinnerViewBinding((TextView) rootView);
  }
}
