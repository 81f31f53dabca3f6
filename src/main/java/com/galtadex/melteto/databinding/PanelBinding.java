/*
 * Wraps the panel layout in typed view references. Either inflate overload builds the view tree
 * and passes it to bind, which finds the description, expand/close icon and title by id. bind then
 * stores them with the root in an immutable holder. If a view is absent, bind throws instead of
 * returning, so a caller gets all references or none.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;

public final class PanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView panelDescription;

  @NonNull
  public final AppCompatImageView panelExpandCloseIcon;

  @NonNull
  public final MaterialTextView panelTitle;

  private PanelBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView panelDescription,
      @NonNull AppCompatImageView panelExpandCloseIcon, @NonNull MaterialTextView panelTitle) {
    this.rootView = rootView;
    this.panelDescription = panelDescription;
    this.panelExpandCloseIcon = panelExpandCloseIcon;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params.
    // Attaching happens separately below, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Each break leaves this block with id still holding the lookup that just failed. Lookups run
    // in order, so only the first missing view is reported.
    missingId: {
      id = R.id.panelDescription;
      MaterialTextView panelDescription = rootView.findViewById(id);
      if (panelDescription == null) {
        break missingId;
      }

      id = R.id.panelExpandCloseIcon;
      AppCompatImageView panelExpandCloseIcon = rootView.findViewById(id);
      if (panelExpandCloseIcon == null) {
        break missingId;
      }

      id = R.id.panelTitle;
      MaterialTextView panelTitle = rootView.findViewById(id);
      if (panelTitle == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed. A root that is not a ConstraintLayout
      // therefore raises ClassCastException rather than the missing-view message.
      return new PanelBinding((ConstraintLayout) rootView, panelDescription,
          panelExpandCloseIcon, panelTitle);
    }
    // getResourceName gives the full name of the failed id. For example, an absent icon yields a
    // message ending in the package-qualified id/panelExpandCloseIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
