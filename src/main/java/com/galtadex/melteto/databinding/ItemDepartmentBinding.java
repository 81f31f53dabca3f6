/*
 * Holds typed references to the views of the item_department layout so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree and end in bind. bind
 * looks up nine descendant views by id in the order the fields are declared and passes them to the
 * private constructor, with the root cast to ConstraintLayout. The first lookup that finds nothing
 * stops the chain and raises an exception naming that id. Otherwise every field is set once in the
 * constructor and never changes.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galtadex.melteto.R;

public final class ItemDepartmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightArrowImageView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutFacebook;

  @NonNull
  public final ConstraintLayout snapLayout;

  @NonNull
  public final TextView snapTextView;

  @NonNull
  public final TextView textMore;

  private ItemDepartmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull View line1, @NonNull View line2, @NonNull RecyclerView recyclerView,
      @NonNull ImageView rightArrowImageView, @NonNull ShimmerFrameLayout shimmerLayoutFacebook,
      @NonNull ConstraintLayout snapLayout, @NonNull TextView snapTextView,
      @NonNull TextView textMore) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.line1 = line1;
    this.line2 = line2;
    this.recyclerView = recyclerView;
    this.rightArrowImageView = rightArrowImageView;
    this.shimmerLayoutFacebook = shimmerLayoutFacebook;
    this.snapLayout = snapLayout;
    this.snapTextView = snapTextView;
    this.textMore = textMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached;
    // the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent only
    // supplies matching layout params. Inflating with attach set would return the parent rather
    // than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_department, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a failed lookup the code below
    // the block still knows which view was missing.
    int id;
    // Each failed lookup leaves this labeled block early; only a complete set of nine views
    // reaches the return inside it.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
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

      id = R.id.shimmerLayoutFacebook;
      ShimmerFrameLayout shimmerLayoutFacebook = rootView.findViewById(id);
      if (shimmerLayoutFacebook == null) {
        break missingId;
      }

      id = R.id.snapLayout;
      ConstraintLayout snapLayout = rootView.findViewById(id);
      if (snapLayout == null) {
        break missingId;
      }

      id = R.id.snapTextView;
      TextView snapTextView = rootView.findViewById(id);
      if (snapTextView == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = rootView.findViewById(id);
      if (textMore == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemDepartmentBinding((ConstraintLayout) rootView, imageView, line1, line2,
          recyclerView, rightArrowImageView, shimmerLayoutFacebook, snapLayout, snapTextView,
          textMore);
    }
    // Reached only through a break. For example, if the search for R.id.line2 returns null, id
    // still equals R.id.line2 and getResourceName turns it into the full resource name for the
    // message. The imageView and line1 results found before it are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
