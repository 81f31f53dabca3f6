/*
 * Binds the fragment_registration form layout and keeps typed references to its six text inputs
 * plus a membership input, a radio group and four radio buttons, two checkboxes with their labels,
 * the sign-up button and two navigation text views. The inflate overloads create the view tree and
 * forward it to bind. bind looks up nineteen ids one after another and constructs the holder only
 * when every lookup succeeds. The first absent id ends the search, so later ids are not tried, and
 * that id is named in the thrown exception. All references are final and point into the same tree
 * that getRoot returns.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class FragmentRegistrationBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView agreeTextView;

  @NonNull
  public final TextView backToSignIn;

  @NonNull
  public final EditText confirmPasswordEdittext;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final TextView goToLoginPage;

  @NonNull
  public final EditText lastNameEdittext;

  @NonNull
  public final EditText membershipIdEditText;

  @NonNull
  public final RadioButton mrRadioButton;

  @NonNull
  public final RadioButton mrsRadioButton;

  @NonNull
  public final RadioButton msRadioButton;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final EditText phoneEdittext;

  /**
   * Looked up separately from the four radio buttons; bind does not check that they are children
   * of this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final CheckBox subscribeCheckBox;

  @NonNull
  public final TextView subscribeTextView;

  @NonNull
  public final RadioButton unknownRadioButton;

  /**
   * Private, so every instance comes from bind with all twenty arguments already checked for null.
   */
  private FragmentRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull TextView agreeTextView,
      @NonNull TextView backToSignIn, @NonNull EditText confirmPasswordEdittext,
      @NonNull EditText emailEdittext, @NonNull EditText firstNameEdittext,
      @NonNull TextView goToLoginPage, @NonNull EditText lastNameEdittext,
      @NonNull EditText membershipIdEditText, @NonNull RadioButton mrRadioButton,
      @NonNull RadioButton mrsRadioButton, @NonNull RadioButton msRadioButton,
      @NonNull EditText passwordEdittext, @NonNull EditText phoneEdittext,
      @NonNull RadioGroup radioGroup, @NonNull Button signUpButton,
      @NonNull CheckBox subscribeCheckBox, @NonNull TextView subscribeTextView,
      @NonNull RadioButton unknownRadioButton) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeTextView = agreeTextView;
    this.backToSignIn = backToSignIn;
    this.confirmPasswordEdittext = confirmPasswordEdittext;
    this.emailEdittext = emailEdittext;
    this.firstNameEdittext = firstNameEdittext;
    this.goToLoginPage = goToLoginPage;
    this.lastNameEdittext = lastNameEdittext;
    this.membershipIdEditText = membershipIdEditText;
    this.mrRadioButton = mrRadioButton;
    this.mrsRadioButton = mrsRadioButton;
    this.msRadioButton = msRadioButton;
    this.passwordEdittext = passwordEdittext;
    this.phoneEdittext = phoneEdittext;
    this.radioGroup = radioGroup;
    this.signUpButton = signUpButton;
    this.subscribeCheckBox = subscribeCheckBox;
    this.subscribeTextView = subscribeTextView;
    this.unknownRadioButton = unknownRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it only shapes the layout params; attaching, when asked
    // for, is done by addView, and the layout's own root is what gets bound.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // The last id tried; it stays set after a break so the error path can report it.
    int id;
    // There are nineteen lookup steps, each breaking out of this block on a null result; the block
    // ends with a return, so leaving it by any other route means a view was missing.
    missingId: {
      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.agreeTextView;
      TextView agreeTextView = rootView.findViewById(id);
      if (agreeTextView == null) {
        break missingId;
      }

      id = R.id.backToSignIn;
      TextView backToSignIn = rootView.findViewById(id);
      if (backToSignIn == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEdittext;
      EditText confirmPasswordEdittext = rootView.findViewById(id);
      if (confirmPasswordEdittext == null) {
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

      id = R.id.goToLoginPage;
      TextView goToLoginPage = rootView.findViewById(id);
      if (goToLoginPage == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = rootView.findViewById(id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      id = R.id.membershipIdEditText;
      EditText membershipIdEditText = rootView.findViewById(id);
      if (membershipIdEditText == null) {
        break missingId;
      }

      // Each of the four radio buttons is required on its own; removing any one from the layout
      // makes bind throw even if the group remains.
      id = R.id.mrRadioButton;
      RadioButton mrRadioButton = rootView.findViewById(id);
      if (mrRadioButton == null) {
        break missingId;
      }

      id = R.id.mrsRadioButton;
      RadioButton mrsRadioButton = rootView.findViewById(id);
      if (mrsRadioButton == null) {
        break missingId;
      }

      id = R.id.msRadioButton;
      RadioButton msRadioButton = rootView.findViewById(id);
      if (msRadioButton == null) {
        break missingId;
      }

      id = R.id.passwordEdittext;
      EditText passwordEdittext = rootView.findViewById(id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.phoneEdittext;
      EditText phoneEdittext = rootView.findViewById(id);
      if (phoneEdittext == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.subscribeCheckBox;
      CheckBox subscribeCheckBox = rootView.findViewById(id);
      if (subscribeCheckBox == null) {
        break missingId;
      }

      id = R.id.subscribeTextView;
      TextView subscribeTextView = rootView.findViewById(id);
      if (subscribeTextView == null) {
        break missingId;
      }

      // This is the last lookup; only once it succeeds are all nineteen views known to exist.
      id = R.id.unknownRadioButton;
      RadioButton unknownRadioButton = rootView.findViewById(id);
      if (unknownRadioButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type,
      // such as the EditText inputs, so a swapped pair would still compile but put a view in the
      // wrong field.
      return new FragmentRegistrationBinding((LinearLayout) rootView, agreeCheckBox, agreeTextView,
          backToSignIn, confirmPasswordEdittext, emailEdittext, firstNameEdittext, goToLoginPage,
          lastNameEdittext, membershipIdEditText, mrRadioButton, mrsRadioButton, msRadioButton,
          passwordEdittext, phoneEdittext, radioGroup, signUpButton, subscribeCheckBox,
          subscribeTextView, unknownRadioButton);
    }
    // For example, a layout missing only phoneEdittext breaks at that step with id equal to
    // R.id.phoneEdittext, and getResourceName gives its full "package:id/phoneEdittext" name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; no later ids are reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
