/*
 * Binds the views of the activity_edit_saved_address layout: seven text views, six of them
 * EditText, plus two buttons. inflate creates the tree and hands it to bind, which resolves nine
 * required children by id in a fixed order and returns a single immutable instance. A missing
 * child stops the process with a NullPointerException that names the first one not found, so a
 * partly filled binding is never returned.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityEditSavedAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText address2Edittext;

  /**
   * Held as a TextView while the other text fields are EditText, so only TextView methods are
   * reachable through this field without a further cast.
   */
  @NonNull
  public final TextView addressEdittext;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final EditText lastNameEdittext;

  @NonNull
  public final EditText nameEdittext;

  @NonNull
  public final EditText phoneEdittext;

  @NonNull
  public final Button saveButton;

  private ActivityEditSavedAddressBinding(@NonNull LinearLayout rootView,
      @NonNull EditText address2Edittext, @NonNull TextView addressEdittext,
      @NonNull Button cancelButton, @NonNull EditText emailEdittext,
      @NonNull EditText firstNameEdittext, @NonNull EditText lastNameEdittext,
      @NonNull EditText nameEdittext, @NonNull EditText phoneEdittext, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.address2Edittext = address2Edittext;
    this.addressEdittext = addressEdittext;
    this.cancelButton = cancelButton;
    this.emailEdittext = emailEdittext;
    this.firstNameEdittext = firstNameEdittext;
    this.lastNameEdittext = lastNameEdittext;
    this.nameEdittext = nameEdittext;
    this.phoneEdittext = phoneEdittext;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSavedAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSavedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off lets the parent supply layout params only; the addView below
    // then attaches, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_saved_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSavedAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow the order below and stop at the first null; if cancelButton and saveButton
    // are both missing, only cancelButton is reported.
    missingId: {
      id = R.id.address2Edittext;
      EditText address2Edittext = (EditText) rootView.findViewById(id);
      if (address2Edittext == null) {
        break missingId;
      }

      id = R.id.addressEdittext;
      // The cast accepts any TextView, so an EditText with this id also passes, since EditText
      // extends TextView.
      TextView addressEdittext = (TextView) rootView.findViewById(id);
      if (addressEdittext == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = (Button) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.emailEdittext;
      EditText emailEdittext = (EditText) rootView.findViewById(id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.firstNameEdittext;
      EditText firstNameEdittext = (EditText) rootView.findViewById(id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = (EditText) rootView.findViewById(id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      id = R.id.nameEdittext;
      EditText nameEdittext = (EditText) rootView.findViewById(id);
      if (nameEdittext == null) {
        break missingId;
      }

      id = R.id.phoneEdittext;
      EditText phoneEdittext = (EditText) rootView.findViewById(id);
      if (phoneEdittext == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = (Button) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must also be a LinearLayout or this
      // cast throws ClassCastException.
      return new ActivityEditSavedAddressBinding((LinearLayout) rootView, address2Edittext,
          addressEdittext, cancelButton, emailEdittext, firstNameEdittext, lastNameEdittext,
          nameEdittext, phoneEdittext, saveButton);
    }
    // id still holds the value assigned just before the failing lookup, which is why each step
    // sets id first and looks up second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
