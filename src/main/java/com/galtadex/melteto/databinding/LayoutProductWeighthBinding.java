/*
 * Binds the layout_product_weighth layout, which is inflated straight into a caller-supplied
 * parent rather than as a standalone view tree. inflate adds the layout's contents to that parent
 * and then binds the parent itself, so getRoot returns the parent and the three children are found
 * beneath it. bind checks backgroundLayout, cardView and tabLayout in that order and throws naming
 * the first id it cannot find.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.galtadex.melteto.R;

public final class LayoutProductWeighthBinding implements ViewBinding {
  /**
   * Held as plain View because the root is whatever parent the layout was inflated into, not a
   * type fixed by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TabLayout tabLayout;

  private LayoutProductWeighthBinding(@NonNull View rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull CardView cardView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.cardView = cardView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductWeighthBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parentless overload; the layout's views need a parent to be inflated into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so its return value is not needed; binding
    // starts from parent instead.
    inflater.inflate(R.layout.layout_product_weighth, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProductWeighthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backgroundLayout;
      ConstraintLayout backgroundLayout = rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // There is no cast here, unlike bindings with a fixed root type, so any view containing the
      // three ids can be bound.
      return new LayoutProductWeighthBinding(rootView, backgroundLayout, cardView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
