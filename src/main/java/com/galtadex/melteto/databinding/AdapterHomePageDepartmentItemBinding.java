/*
 * Holds the six child views of a department row whose root is a LinearLayout, each found once by
 * ID. Inflation always ends in bind. Bind checks each required ID in turn and either constructs
 * the binding or throws, naming the first absent ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

/** View binding for R.layout.adapter_home_page_department_item. */
public final class AdapterHomePageDepartmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so findViewById's generic return accepts any widget class under
   * R.id.line1, and only View methods are available without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView name;

  /**
   * Found by R.id.recycler_view, a different resource name from the R.id.recyclerView that
   * AdapterSnapBinding uses, so the two lists have distinct IDs.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout snapLayout;

  @NonNull
  public final TextView textMore;

  private AdapterHomePageDepartmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull View line1, @NonNull TextView name,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout snapLayout,
      @NonNull TextView textMore) {
    this.rootView = rootView;
    this.icon = icon;
    this.line1 = line1;
    this.name = name;
    this.recyclerView = recyclerView;
    this.snapLayout = snapLayout;
    this.textMore = textMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomePageDepartmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. addView does that afterward, and only when asked, so bind gets
   * the row root rather than the parent. A null parent combined with attachToParent true throws at
   * addView.
   */
  @NonNull
  public static AdapterHomePageDepartmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_home_page_department_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomePageDepartmentItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the failing ID, which the code
    // after the block turns into the exception message.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.snapLayout;
      ConstraintLayout snapLayout = rootView.findViewById(id);
      if (snapLayout == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = rootView.findViewById(id);
      if (textMore == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the given root is another type, even
      // though every child lookup has passed.
      return new AdapterHomePageDepartmentItemBinding((LinearLayout) rootView, icon, line1, name,
          recyclerView, snapLayout, textMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
