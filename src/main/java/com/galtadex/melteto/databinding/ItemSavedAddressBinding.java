/*
 * Binds the item_saved_address layout, a card holding six text views, into final public fields.
 * inflate builds the views and bind looks each child up by id. If a child is absent, bind breaks
 * out to a NullPointerException that names the first one missing. The root card is kept twice,
 * privately as rootView for getRoot and publicly as cardView.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemSavedAddressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView phoneTextView;

  /**
   * Expects rootView and cardView to be the same card, as bind passes that one view for both.
   */
  private ItemSavedAddressBinding(@NonNull CardView rootView, @NonNull TextView addressTextView,
      @NonNull TextView addressTitleTextView, @NonNull CardView cardView,
      @NonNull TextView deleteTextView, @NonNull TextView editTextView,
      @NonNull TextView emailTextView, @NonNull TextView phoneTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.addressTitleTextView = addressTitleTextView;
    this.cardView = cardView;
    this.deleteTextView = deleteTextView;
    this.editTextView = editTextView;
    this.emailTextView = emailTextView;
    this.phoneTextView = phoneTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the inflated card, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.item_saved_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if editTextView is absent, id moves through addressTextView, addressTitleTextView
      // and deleteTextView, ends at R.id.editTextView, and the message names it.
      id = R.id.addressTextView;
      TextView addressTextView = rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.addressTitleTextView;
      TextView addressTitleTextView = rootView.findViewById(id);
      if (addressTitleTextView == null) {
        break missingId;
      }

      // Not looked up, because cardView is the root itself. The cast runs after the two address
      // lookups, so a missing address view is reported first. A non-CardView root with both
      // present fails here with ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.deleteTextView;
      TextView deleteTextView = rootView.findViewById(id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.editTextView;
      TextView editTextView = rootView.findViewById(id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = rootView.findViewById(id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = rootView.findViewById(id);
      if (phoneTextView == null) {
        break missingId;
      }

      // The same root goes in as both rootView and cardView.
      return new ItemSavedAddressBinding((CardView) rootView, addressTextView, addressTitleTextView,
          cardView, deleteTextView, editTextView, emailTextView, phoneTextView);
    }
    // Only the break path reaches here; id holds the failed lookup's id and getResourceName makes
    // it readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
