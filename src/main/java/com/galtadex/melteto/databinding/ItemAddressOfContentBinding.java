/*
 * Holds direct references to the views of an address-entry form: first and last name, email,
 * phone, two address fields, an image and a button. inflate loads the layout and passes its root
 * to bind, which looks up all eight children by id and builds the binding only when every one is
 * present. Otherwise bind throws and names the missing id. Fields are final and non-null, so later
 * changes to the view tree do not update them.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemAddressOfContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText address2Edittext;

  @NonNull
  public final AutoCompleteTextView addressEdittext;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final Button applyThisOptionForAllMarketButton;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final EditText lastNameEdittext;

  @NonNull
  public final EditText phoneEdittext;

  private ItemAddressOfContentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText address2Edittext, @NonNull AutoCompleteTextView addressEdittext,
      @NonNull ImageView addressImageView,
      @NonNull Button applyThisOptionForAllMarketButton, @NonNull EditText emailEdittext,
      @NonNull EditText firstNameEdittext, @NonNull EditText lastNameEdittext,
      @NonNull EditText phoneEdittext) {
    this.rootView = rootView;
    this.address2Edittext = address2Edittext;
    this.addressEdittext = addressEdittext;
    this.addressImageView = addressImageView;
    this.applyThisOptionForAllMarketButton = applyThisOptionForAllMarketButton;
    this.emailEdittext = emailEdittext;
    this.firstNameEdittext = firstNameEdittext;
    this.lastNameEdittext = lastNameEdittext;
    this.phoneEdittext = phoneEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressOfContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no layout params derived
    // from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressOfContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, so parent only supplies layout params.
    // addView attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_address_of_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressOfContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in field order and stop at the first null, so if several children are absent
    // only the earliest in this sequence appears in the exception.
    missingId: {
      id = R.id.address2Edittext;
      EditText address2Edittext = rootView.findViewById(id);
      if (address2Edittext == null) {
        break missingId;
      }

      id = R.id.addressEdittext;
      // The generic result of findViewById is cast to the declared type, so a view of a different
      // class under this id throws ClassCastException instead of reaching the null check.
      AutoCompleteTextView addressEdittext = rootView.findViewById(id);
      if (addressEdittext == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = rootView.findViewById(id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.applyThisOptionForAllMarketButton;
      Button applyThisOptionForAllMarketButton = rootView.findViewById(id);
      if (applyThisOptionForAllMarketButton == null) {
        break missingId;
      }

      id = R.id.emailEdittext;
      EditText emailEdittext = rootView.findViewById(id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.firstNameEdittext;
      EditText firstNameEdittext = rootView.findViewById(id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = rootView.findViewById(id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      id = R.id.phoneEdittext;
      EditText phoneEdittext = rootView.findViewById(id);
      if (phoneEdittext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another class fails here, after all
      // eight lookups have succeeded.
      return new ItemAddressOfContentBinding((LinearLayout) rootView, address2Edittext,
          addressEdittext, addressImageView, applyThisOptionForAllMarketButton, emailEdittext,
          firstNameEdittext, lastNameEdittext, phoneEdittext);
    }
    // getResourceName renders the id as its full resource name, making the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
