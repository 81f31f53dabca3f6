/*
 * Binds the libraries layout, a LinearLayoutCompat root holding a close Button and a
 * MaterialTextView named licenses. inflate builds the tree, optionally attaches it, and hands its
 * root to bind. bind looks up closeButton and then licenses, and either wraps them in a binding or
 * throws naming the first missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;

public final class LibrariesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button closeButton;

  /**
   * Typed as MaterialTextView, the Material components TextView subclass, so the view under this
   * id must be one.
   */
  @NonNull
  public final MaterialTextView licenses;

  private LibrariesBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button closeButton,
      @NonNull MaterialTextView licenses) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.licenses = licenses;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is given, but the view is attached only through
    // the addView below.
    View root = inflater.inflate(R.layout.libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibrariesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only once closeButton has been found; id now names licenses for any error.
      id = R.id.licenses;
      MaterialTextView licenses = rootView.findViewById(id);
      if (licenses == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayoutCompat.
      return new LibrariesBinding((LinearLayoutCompat) rootView, closeButton, licenses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
