/*
 * Gives typed access to the possible-replacement screen, whose one required child is a
 * RecyclerView. inflate builds the tree and passes its root to bind. bind finds the RecyclerView
 * and builds the binding, or throws naming the id when it is absent. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityPossibleReplacmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView possibleReplacementProductRecyclerView;

  private ActivityPossibleReplacmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView possibleReplacementProductRecyclerView) {
    this.rootView = rootView;
    this.possibleReplacementProductRecyclerView = possibleReplacementProductRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPossibleReplacmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPossibleReplacmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the root itself, not the parent, reaches bind. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_possible_replacment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPossibleReplacmentBinding bind(@NonNull View rootView) {
    // The lookup records its id so a missing view can be reported by name.
    int id;
    // The only way to reach the constructor is for the single lookup below to succeed. Breaking
    // out leads to the throw.
    missingId: {
      id = R.id.possible_replacement_product_recycler_view;
      RecyclerView possibleReplacementProductRecyclerView = rootView.findViewById(id);
      if (possibleReplacementProductRecyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ActivityPossibleReplacmentBinding((ConstraintLayout) rootView,
          possibleReplacementProductRecyclerView);
    }
    // The message carries the full resource name, for example
    // com.galtadex.melteto:id/possible_replacement_product_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
