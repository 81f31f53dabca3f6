/*
 * Binds the views of R.layout.activity_more into one object with a final, typed field for each of
 * its thirteen required child views, so callers reach them without their own lookups. Both inflate
 * overloads inflate the layout and hand its root to bind. bind looks up each id in turn and builds
 * the object only when every lookup succeeds; otherwise it throws a NullPointerException naming
 * the first id not found.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityMoreBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to LinearLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aboutAppButton;

  /**
   * Typed as the AppCompat LinearLayoutCompat, not the platform LinearLayout used for the root, so
   * the layout must use that class or a subclass for this id.
   */
  @NonNull
  public final LinearLayoutCompat aboutAppLayout;

  @NonNull
  public final Button currentOrderButton;

  @NonNull
  public final Button librariesButton;

  @NonNull
  public final Button orderHistoryButton;

  @NonNull
  public final Button privacyButton;

  @NonNull
  public final Button profileButton;

  /**
   * Declared and looked up as a Button despite the TextView in its name, so the view with this id
   * must be a Button or a subclass.
   */
  @NonNull
  public final Button signOutTextView;

  @NonNull
  public final Button termsAndConditionsButton;

  @NonNull
  public final ImageView userAvatarImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final Button userSavedAddressButton;

  @NonNull
  public final Button userSavedCardsButton;

  /**
   * Private, so instances come only from bind; it stores views that bind has already found and
   * does no lookups of its own.
   */
  private ActivityMoreBinding(@NonNull LinearLayout rootView, @NonNull Button aboutAppButton,
      @NonNull LinearLayoutCompat aboutAppLayout, @NonNull Button currentOrderButton,
      @NonNull Button librariesButton, @NonNull Button orderHistoryButton,
      @NonNull Button privacyButton, @NonNull Button profileButton, @NonNull Button signOutTextView,
      @NonNull Button termsAndConditionsButton, @NonNull ImageView userAvatarImageView,
      @NonNull TextView userNameTextView, @NonNull Button userSavedAddressButton,
      @NonNull Button userSavedCardsButton) {
    this.rootView = rootView;
    this.aboutAppButton = aboutAppButton;
    this.aboutAppLayout = aboutAppLayout;
    this.currentOrderButton = currentOrderButton;
    this.librariesButton = librariesButton;
    this.orderHistoryButton = orderHistoryButton;
    this.privacyButton = privacyButton;
    this.profileButton = profileButton;
    this.signOutTextView = signOutTextView;
    this.termsAndConditionsButton = termsAndConditionsButton;
    this.userAvatarImageView = userAvatarImageView;
    this.userNameTextView = userNameTextView;
    this.userSavedAddressButton = userSavedAddressButton;
    this.userSavedCardsButton = userSavedCardsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes have no
   * container to turn into LayoutParams, and nothing is attached.
   */
  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets LayoutParams for it; attach is passed as
   * false and done afterwards with addView. attachToParent true therefore needs a non-null parent,
   * because addView is called on it directly.
   */
  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any addView, so if a lookup fails the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree holds these ids; findViewById searches rootView
   * itself and all its descendants.
   */
  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block id still holds the id
    // that was not found. The return inside the block is the only way out without an exception.
    missingId: {
      // Lookups run in field order: if both aboutAppButton and profileButton were absent, only
      // aboutAppButton would be reported.
      id = R.id.aboutAppButton;
      Button aboutAppButton = rootView.findViewById(id);
      if (aboutAppButton == null) {
        break missingId;
      }

      id = R.id.aboutAppLayout;
      LinearLayoutCompat aboutAppLayout = rootView.findViewById(id);
      if (aboutAppLayout == null) {
        break missingId;
      }

      id = R.id.currentOrderButton;
      Button currentOrderButton = rootView.findViewById(id);
      if (currentOrderButton == null) {
        break missingId;
      }

      id = R.id.librariesButton;
      Button librariesButton = rootView.findViewById(id);
      if (librariesButton == null) {
        break missingId;
      }

      id = R.id.orderHistoryButton;
      Button orderHistoryButton = rootView.findViewById(id);
      if (orderHistoryButton == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      Button privacyButton = rootView.findViewById(id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.profileButton;
      Button profileButton = rootView.findViewById(id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.signOutTextView;
      Button signOutTextView = rootView.findViewById(id);
      if (signOutTextView == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsButton;
      Button termsAndConditionsButton = rootView.findViewById(id);
      if (termsAndConditionsButton == null) {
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

      id = R.id.userSavedAddressButton;
      Button userSavedAddressButton = rootView.findViewById(id);
      if (userSavedAddressButton == null) {
        break missingId;
      }

      id = R.id.userSavedCardsButton;
      Button userSavedCardsButton = rootView.findViewById(id);
      if (userSavedCardsButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the root's type is the one
      // requirement not yet checked, and the cast checks it.
      return new ActivityMoreBinding((LinearLayout) rootView, aboutAppButton, aboutAppLayout,
          currentOrderButton, librariesButton, orderHistoryButton, privacyButton, profileButton,
          signOutTextView, termsAndConditionsButton, userAvatarImageView, userNameTextView,
          userSavedAddressButton, userSavedCardsButton);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
