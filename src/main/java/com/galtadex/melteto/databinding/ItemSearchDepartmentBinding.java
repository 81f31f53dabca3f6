/*
 * Binds the item_search_department layout, a ConstraintLayout root holding a ConstraintLayout and
 * a text view. inflate builds the views and passes them to bind. bind finds both children by id
 * and returns the binding, or throws a NullPointerException naming the first child id not found.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemSearchDepartmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id in bind, unlike the root, which is the view passed to bind itself.
   */
  @NonNull
  public final ConstraintLayout itemSearchLayout;

  @NonNull
  public final TextView itemSearchTextView;

  private ItemSearchDepartmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemSearchLayout, @NonNull TextView itemSearchTextView) {
    this.rootView = rootView;
    this.itemSearchLayout = itemSearchLayout;
    this.itemSearchTextView = itemSearchTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below, so the value bind receives is the inflated root
    // and not the parent.
    View root = inflater.inflate(R.layout.item_search_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDepartmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if item_search_layout is missing, the break happens here with id still
      // R.id.item_search_layout, and the text view lookup never runs.
      id = R.id.item_search_layout;
      ConstraintLayout itemSearchLayout = rootView.findViewById(id);
      if (itemSearchLayout == null) {
        break missingId;
      }

      id = R.id.item_search_text_view;
      TextView itemSearchTextView = rootView.findViewById(id);
      if (itemSearchTextView == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after both lookups succeed; another root type throws
      // ClassCastException here.
      return new ItemSearchDepartmentBinding((ConstraintLayout) rootView, itemSearchLayout,
          itemSearchTextView);
    }
    // Reached only by a break; the name comes from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
