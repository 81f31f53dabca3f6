/*
 * Binds a single button inside a frame root. inflate loads the layout and passes its root to bind,
 * which finds the button by id, throws naming that id if it is absent, and then casts the root to
 * FrameLayout.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button storeListChangeLocationButton;

  private ItemButtonBinding(@NonNull FrameLayout rootView,
      @NonNull Button storeListChangeLocationButton) {
    this.rootView = rootView;
    this.storeListChangeLocationButton = storeListChangeLocationButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // This is the only lookup, so a failure always names this id. A view of another class here
      // throws ClassCastException instead.
      id = R.id.store_list_change_location_button;
      Button storeListChangeLocationButton = rootView.findViewById(id);
      if (storeListChangeLocationButton == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a wrong root class surfaces only when the button
      // exists.
      return new ItemButtonBinding((FrameLayout) rootView, storeListChangeLocationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
