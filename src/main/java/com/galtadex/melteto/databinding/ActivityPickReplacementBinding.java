/*
 * Ties the pick-replacement layout to typed references for a floating-group expandable list and a
 * next button, rooted in a LinearLayout. The inflate methods and bind all end in bind, which finds
 * both views or throws, naming the first missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

public final class ActivityPickReplacementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the expandable list view from the library's package; bind requires that exact type under
   * R.id.expandableListView.
   */
  @NonNull
  public final FloatingGroupExpandableListView expandableListView;

  @NonNull
  public final Button nextButton;

  private ActivityPickReplacementBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingGroupExpandableListView expandableListView, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own top view; that is what the
    // LinearLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.activity_pick_replacement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickReplacementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.expandableListView;
      // The lookup is typed to the library's FloatingGroupExpandableListView. If the layout
      // declares a different view class under this id, the assignment fails with
      // ClassCastException.
      FloatingGroupExpandableListView expandableListView = rootView.findViewById(id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ActivityPickReplacementBinding((LinearLayout) rootView, expandableListView,
          nextButton);
    }
    // If expandableListView is missing, nextButton is never looked up, so the message names only
    // the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
