/*
 * Binds the item_date layout, a ConstraintLayout holding a guideline, a title layout and two text
 * views, to four typed fields. Both inflate overloads end in bind. bind looks up the four views in
 * order and either constructs the binding or throws an exception naming the first absent ID.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper used to position other children, not content. It is
   * bound so its position can be changed from code.
   */
  @NonNull
  public final Guideline centerGuidline;

  @NonNull
  public final TextView itemDateDescriptionTextView;

  @NonNull
  public final ConstraintLayout itemDateTitleLayout;

  @NonNull
  public final TextView itemDateTitleTextView;

  /**
   * Stores the root and four children that bind has already verified. No checks happen here.
   */
  private ItemDateBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerGuidline,
      @NonNull TextView itemDateDescriptionTextView,
      @NonNull ConstraintLayout itemDateTitleLayout,
      @NonNull TextView itemDateTitleTextView) {
    this.rootView = rootView;
    this.centerGuidline = centerGuidline;
    this.itemDateDescriptionTextView = itemDateDescriptionTextView;
    this.itemDateTitleLayout = itemDateTitleLayout;
    this.itemDateTitleTextView = itemDateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated root as the return value, so bind inspects the item_date
    // tree and not the parent.
    View root = inflater.inflate(R.layout.item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.center_guidline;
      Guideline centerGuidline = rootView.findViewById(id);
      if (centerGuidline == null) {
        break missingId;
      }

      // IDs in this layout use snake case, sometimes with a capital letter, as in
      // item_date_description_text_View. Field names are their camel-case forms, so both must be
      // renamed together.
      id = R.id.item_date_description_text_View;
      TextView itemDateDescriptionTextView = rootView.findViewById(id);
      if (itemDateDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.item_date_title_layout;
      ConstraintLayout itemDateTitleLayout = rootView.findViewById(id);
      if (itemDateTitleLayout == null) {
        break missingId;
      }

      id = R.id.item_date_title_text_View;
      TextView itemDateTitleTextView = rootView.findViewById(id);
      if (itemDateTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemDateBinding((ConstraintLayout) rootView, centerGuidline,
          itemDateDescriptionTextView, itemDateTitleLayout, itemDateTitleTextView);
    }
    // The resource name turns the failing numeric ID into its readable entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
