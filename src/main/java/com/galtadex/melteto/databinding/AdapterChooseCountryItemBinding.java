/*
 * Inflates or binds the adapter_choose_country_item layout, whose root is itself a TextView. The
 * name field is simply that root, so no child lookup can fail.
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

public final class AdapterChooseCountryItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView name;

  /**
   * Both arguments are the same view when built through bind.
   */
  private AdapterChooseCountryItemBinding(@NonNull TextView rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChooseCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChooseCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and, if attachToParent is true, added to parent afterwards, which then
    // must be non-null.
    View root = inflater.inflate(R.layout.adapter_choose_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChooseCountryItemBinding bind(@NonNull View rootView) {
    // The only failure this method reports itself; a root that is not a TextView instead throws
    // ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // name is the root view itself rather than a found child, so getRoot and name return the same
    // TextView.
    TextView name = (TextView) rootView;

    return new AdapterChooseCountryItemBinding((TextView) rootView, name);
  }
}
