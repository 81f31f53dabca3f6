/*
 * Binds the open_hours_layout layout, a ConstraintLayout root with two TextViews exposed as
 * dayOfWeekName and workingHours. inflate builds the tree, optionally attaches it, and then calls
 * bind. bind looks up day_of_week_name before working_hours and either wraps both in a binding or
 * throws naming the first id not found.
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

public final class OpenHoursLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayOfWeekName;

  @NonNull
  public final TextView workingHours;

  private OpenHoursLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayOfWeekName, @NonNull TextView workingHours) {
    this.rootView = rootView;
    this.dayOfWeekName = dayOfWeekName;
    this.workingHours = workingHours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenHoursLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenHoursLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the optional addView below is the only place the view joins a
    // parent.
    View root = inflater.inflate(R.layout.open_hours_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenHoursLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.day_of_week_name;
      TextView dayOfWeekName = rootView.findViewById(id);
      if (dayOfWeekName == null) {
        break missingId;
      }

      // id now holds working_hours, so if this lookup fails the message names it rather than
      // day_of_week_name.
      id = R.id.working_hours;
      TextView workingHours = rootView.findViewById(id);
      if (workingHours == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new OpenHoursLayoutBinding((ConstraintLayout) rootView, dayOfWeekName, workingHours);
    }
    // getResourceName turns the int id back into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
