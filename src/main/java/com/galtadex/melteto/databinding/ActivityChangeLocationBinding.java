/*
 * Binds the views of the activity_change_location layout: an app bar with a back image, a text
 * input and a list. inflate creates the view tree and passes it to bind, which resolves four
 * children by id and then builds a single immutable instance. A missing child aborts with a
 * NullPointerException that names it.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityChangeLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout changeLocationAppBar;

  @NonNull
  public final ImageView changeLocationBackImageView;

  @NonNull
  public final AppCompatEditText changeLocationEditText;

  @NonNull
  public final RecyclerView changeLocationRecycler;

  /**
   * Refers to the root view itself rather than to a child, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  private ActivityChangeLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changeLocationAppBar,
      @NonNull ImageView changeLocationBackImageView,
      @NonNull AppCompatEditText changeLocationEditText,
      @NonNull RecyclerView changeLocationRecycler, @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.changeLocationAppBar = changeLocationAppBar;
    this.changeLocationBackImageView = changeLocationBackImageView;
    this.changeLocationEditText = changeLocationEditText;
    this.changeLocationRecycler = changeLocationRecycler;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation: the parent, when given, only supplies layout params, and
    // attaching happens through addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_change_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.change_location_app_bar;
      ConstraintLayout changeLocationAppBar = (ConstraintLayout) rootView.findViewById(id);
      if (changeLocationAppBar == null) {
        break missingId;
      }

      id = R.id.change_location_back_image_view;
      ImageView changeLocationBackImageView = (ImageView) rootView.findViewById(id);
      if (changeLocationBackImageView == null) {
        break missingId;
      }

      id = R.id.change_location_edit_text;
      // The cast requires the view with this id to be an AppCompatEditText; a plain EditText there
      // would throw ClassCastException rather than the missing-view exception.
      AppCompatEditText changeLocationEditText = (AppCompatEditText) rootView.findViewById(id);
      if (changeLocationEditText == null) {
        break missingId;
      }

      id = R.id.change_location_recycler;
      RecyclerView changeLocationRecycler = (RecyclerView) rootView.findViewById(id);
      if (changeLocationRecycler == null) {
        break missingId;
      }

      // No lookup is needed for this field because it is the root itself; the root must be a
      // ConstraintLayout or this cast throws.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ActivityChangeLocationBinding((ConstraintLayout) rootView, changeLocationAppBar,
          changeLocationBackImageView, changeLocationEditText, changeLocationRecycler,
          parentLayout);
    }
    // Only reached through a break, so id holds the first child, in lookup order, for which
    // findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
