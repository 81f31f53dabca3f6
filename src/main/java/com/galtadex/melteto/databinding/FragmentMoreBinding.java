/*
 * Wraps the inflated fragment_more layout and keeps typed references to fourteen of its views:
 * eleven buttons, the about-app container, the avatar image, the name label and the included
 * toolbar. Either inflate overload builds the view tree and hands it to bind, or a caller may pass
 * bind a tree it already has. bind looks up each required id in a fixed order and builds the
 * holder only when every lookup returns a view. The first absent id stops the search and is named
 * in the thrown exception. Every reference is final and set once in the private constructor.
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

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed only through getRoot; it is the same object bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aboutAppButton;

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
   * Typed as Button despite its name, so the layout must give signOutTextView a Button or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button signOutTextView;

  @NonNull
  public final Button termsAndConditionsButton;

  /**
   * A nested binding rather than a raw view: bind passes the view found under toolbarDepartments
   * to LayoutStoreDetailsToolbarBinding.bind and keeps the result here.
   */
  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarDepartments;

  @NonNull
  public final ImageView userAvatarImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final Button userSavedAddressButton;

  @NonNull
  public final Button userSavedCardsButton;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull Button aboutAppButton,
      @NonNull LinearLayoutCompat aboutAppLayout, @NonNull Button currentOrderButton,
      @NonNull Button librariesButton, @NonNull Button orderHistoryButton,
      @NonNull Button privacyButton, @NonNull Button profileButton, @NonNull Button signOutTextView,
      @NonNull Button termsAndConditionsButton, @NonNull LayoutStoreDetailsToolbarBinding toolbarDepartments,
      @NonNull ImageView userAvatarImageView, @NonNull TextView userNameTextView,
      @NonNull Button userSavedAddressButton, @NonNull Button userSavedCardsButton) {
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
    this.toolbarDepartments = toolbarDepartments;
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

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container; the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params only, so the inflater returns the
    // layout's own root rather than the parent; attaching, when asked for, is done by addView
    // below.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    // Both inflated and caller-supplied trees go through the same id checks in bind.
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found.
    int id;
    // Each null lookup breaks out of this labeled block to the error path after it; the block ends
    // in a return, so the error path runs only through a break.
    missingId: {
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

      id = R.id.toolbarDepartments;
      View toolbarDepartments = rootView.findViewById(id);
      if (toolbarDepartments == null) {
        break missingId;
      }
      // The toolbar binding is created as soon as its view is found, before the remaining lookups
      // run.
      LayoutStoreDetailsToolbarBinding binding_toolbarDepartments = LayoutStoreDetailsToolbarBinding.bind(toolbarDepartments);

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

      // The root is cast to LinearLayout only after all fourteen lookups succeed; a root of
      // another type throws ClassCastException here.
      return new FragmentMoreBinding((LinearLayout) rootView, aboutAppButton, aboutAppLayout,
          currentOrderButton, librariesButton, orderHistoryButton, privacyButton, profileButton,
          signOutTextView, termsAndConditionsButton, binding_toolbarDepartments, userAvatarImageView,
          userNameTextView, userSavedAddressButton, userSavedCardsButton);
    }
    // For example, if only userNameTextView is absent, id still holds R.id.userNameTextView, and
    // getResourceName expands it to its full "package:id/userNameTextView" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover must catch NullPointerException; the message is the fixed
    // prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
