/*
 * Binds R.layout.activity_one_mix_free_discount into an object holding its header Toolbar and its
 * RecyclerView, with a ConstraintLayout root. inflate inflates the layout and passes the root to
 * bind. bind looks up header and then recyclerView and builds the binding only if both exist;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityOneMixFreeDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The AppCompat Toolbar, not the platform android.widget.Toolbar, so the view under R.id.header
   * must be that class or a subclass.
   */
  @NonNull
  public final Toolbar header;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityOneMixFreeDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar header, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneMixFreeDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneMixFreeDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; the attach that follows calls parent.addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_one_mix_free_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneMixFreeDiscountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing, and the
    // throw after this block reports it.
    missingId: {
      id = R.id.header;
      Toolbar header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast fails with a ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityOneMixFreeDiscountBinding((ConstraintLayout) rootView, header,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
