/*
 * Binds the item_grid_department layout, a CardView holding an image and a name label. bind looks
 * up the two children by id and stops at the first one missing, throwing an exception that names
 * it. The cast root is stored twice: as the private rootView returned by getRoot and as the public
 * root field.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemGridDepartmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final CardView root;

  private ItemGridDepartmentBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull TextView nameTextView, @NonNull CardView root) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
    this.root = root;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the attach flag false, the returned view stays the CardView itself. Attaching happens
    // afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_grid_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridDepartmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the message after the block names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // No lookup is needed here because root is the view passed in, so the root field and getRoot
      // return the same object.
      CardView root = (CardView) rootView;

      return new ItemGridDepartmentBinding((CardView) rootView, imageView, nameTextView, root);
    }
    // Example: if nameTextView is absent, id is R.id.nameTextView when the block is left, and that
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
