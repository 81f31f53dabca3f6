/*
 * Binds the views of the activity_choose_replacement layout: an image, a title, price and unit
 * texts, and a list. Both inflate methods end in bind, which resolves six required children by id
 * in a fixed order. It returns one immutable instance holding them, or throws a
 * NullPointerException naming the first child it could not find.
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

public final class ActivityChooseReplacementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eachPriceOldTextView;

  @NonNull
  public final TextView eachPriceTextView;

  @NonNull
  public final TextView eachUnitTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so that instances exist only after bind has checked every view; the constructor
   * itself does no checking.
   */
  private ActivityChooseReplacementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eachPriceOldTextView, @NonNull TextView eachPriceTextView,
      @NonNull TextView eachUnitTextView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.eachPriceOldTextView = eachPriceOldTextView;
    this.eachPriceTextView = eachPriceTextView;
    this.eachUnitTextView = eachUnitTextView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, so the parent only provides layout params; attaching is left
    // to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_replacement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseReplacementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order of the lookups decides which id is reported: with both imageView and titleTextView
    // missing, the block stops at imageView, and that is the name in the exception.
    missingId: {
      id = R.id.eachPriceOldTextView;
      TextView eachPriceOldTextView = (TextView) rootView.findViewById(id);
      if (eachPriceOldTextView == null) {
        break missingId;
      }

      id = R.id.eachPriceTextView;
      TextView eachPriceTextView = (TextView) rootView.findViewById(id);
      if (eachPriceTextView == null) {
        break missingId;
      }

      id = R.id.eachUnitTextView;
      TextView eachUnitTextView = (TextView) rootView.findViewById(id);
      if (eachUnitTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // all six children were found.
      return new ActivityChooseReplacementBinding((LinearLayout) rootView, eachPriceOldTextView,
          eachPriceTextView, eachUnitTextView, imageView, recyclerView, titleTextView);
    }
    // Turns the numeric id into its resource name, so the exception message identifies the layout
    // entry, for example the eachUnitTextView entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
