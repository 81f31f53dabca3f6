/*
 * Gives typed access to the views of the drawer_menu_header layout, whose root must be a
 * ScrollView. Both inflate methods end in bind, and bind can also be called directly on a root
 * inflated elsewhere. bind looks up six views by ID and fails on the first one it cannot find.
 * Otherwise it returns a holder whose public fields keep the views found at that moment.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class DrawerMenuHeaderBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the same object and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button currentOrderButton;

  @NonNull
  public final Button orderHistoryButton;

  @NonNull
  public final Button profileButton;

  @NonNull
  public final TextView signOutTextView;

  @NonNull
  public final ImageView userAvatarImageView;

  @NonNull
  public final TextView userNameTextView;

  private DrawerMenuHeaderBinding(@NonNull ScrollView rootView,
      @NonNull Button currentOrderButton, @NonNull Button orderHistoryButton,
      @NonNull Button profileButton, @NonNull TextView signOutTextView,
      @NonNull ImageView userAvatarImageView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.currentOrderButton = currentOrderButton;
    this.orderHistoryButton = orderHistoryButton;
    this.profileButton = profileButton;
    this.signOutTextView = signOutTextView;
    this.userAvatarImageView = userAvatarImageView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lets the inflater resolve the root's layout parameters, and the inflater is
   * always told not to attach. addView attaches the root here when attachToParent is true, before
   * bind runs.
   */
  @NonNull
  public static DrawerMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currentOrderButton;
      Button currentOrderButton = rootView.findViewById(id);
      if (currentOrderButton == null) {
        break missingId;
      }

      id = R.id.orderHistoryButton;
      Button orderHistoryButton = rootView.findViewById(id);
      if (orderHistoryButton == null) {
        break missingId;
      }

      id = R.id.profileButton;
      Button profileButton = rootView.findViewById(id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.signOutTextView;
      TextView signOutTextView = rootView.findViewById(id);
      if (signOutTextView == null) {
        break missingId;
      }

      id = R.id.userAvatarImageView;
      ImageView userAvatarImageView = rootView.findViewById(id);
      if (userAvatarImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = rootView.findViewById(id);
      if (userNameTextView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new DrawerMenuHeaderBinding((ScrollView) rootView, currentOrderButton,
          orderHistoryButton, profileButton, signOutTextView, userAvatarImageView, userNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
