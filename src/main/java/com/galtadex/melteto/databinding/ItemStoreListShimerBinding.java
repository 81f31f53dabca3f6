/*
 * Binds the item_store_list_shimer layout, a ConstraintLayout root holding two plain Views named
 * item1 and item2. inflate creates the tree and passes it to bind. bind finds both children by ID
 * and throws, naming the missing resource, if either is absent.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemStoreListShimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View item1;

  @NonNull
  public final View item2;

  private ItemStoreListShimerBinding(@NonNull ConstraintLayout rootView, @NonNull View item1,
      @NonNull View item2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreListShimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreListShimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_store_list_shimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreListShimerBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the throw below can report whichever ID was being looked
    // up when the break happened.
    int id;
    missingId: {
      // The order matters for the error. If both children are missing, only item1 is reported,
      // because the break happens before item2 is searched.
      id = R.id.item1;
      View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      View item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new ItemStoreListShimerBinding((ConstraintLayout) rootView, item1, item2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, which stays readable when the
    // layout changes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
