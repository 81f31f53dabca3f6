/*
 * Binds a row layout with a LinearLayout root and exposes five child views, among them a
 * RecyclerView and two ImageViews. The inflate overloads create the root and pass it to bind. Bind
 * checks the five IDs in order and either builds the binding or throws, naming the first ID it
 * could not find.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

/** View binding for R.layout.adapter_snap. */
public final class AdapterSnapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightArrowImageView;

  /**
   * R.id.snapLayout is the same ID that AdapterHomePageDepartmentItemBinding binds as a
   * ConstraintLayout. The widget class under that ID must therefore match the type each binding
   * expects, here LinearLayout, or the assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout snapLayout;

  @NonNull
  public final TextView snapTextView;

  private AdapterSnapBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView rightArrowImageView,
      @NonNull LinearLayout snapLayout, @NonNull TextView snapTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.rightArrowImageView = rightArrowImageView;
    this.snapLayout = snapLayout;
    this.snapTextView = snapTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters; the inflater is told not to attach, and addView
   * attaches afterward only when requested, so bind always receives the row root.
   */
  @NonNull
  public static AdapterSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_snap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSnapBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run imageView, recyclerView, rightArrowImageView, snapLayout, snapTextView; the
    // first null breaks out with id naming it.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = rootView.findViewById(id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      id = R.id.snapLayout;
      LinearLayout snapLayout = rootView.findViewById(id);
      if (snapLayout == null) {
        break missingId;
      }

      id = R.id.snapTextView;
      TextView snapTextView = rootView.findViewById(id);
      if (snapTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout for this cast
      // to pass.
      return new AdapterSnapBinding((LinearLayout) rootView, imageView, recyclerView,
          rightArrowImageView, snapLayout, snapTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
