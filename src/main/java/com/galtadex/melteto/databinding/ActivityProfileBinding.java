/*
 * Ties the profile screen's views to typed fields: both inflate overloads build the tree from the
 * activity_profile layout and pass its root to bind, which finds each required child by id and
 * hands the results to the private constructor. Since the constructor is private and only bind
 * calls it, every public field refers to a view found under the root. The binding keeps no state
 * beyond these final references and never queries the tree again, so views added or replaced later
 * are not reflected.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it as a LinearLayout rather than the plain
   * View the interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNumberTextView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView agreeTextView;

  @NonNull
  public final EditText confirmPasswordEdittext;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final EditText firstNameEdittext;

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

  @NonNull
  public final CheckBox pushCheckBox;

  @NonNull
  public final TextView pushTextView;

  /**
   * The group and the four radio buttons are found independently by id, so each button is
   * reachable directly without going through the group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button saveProfileButton;

  @NonNull
  public final CheckBox smsCheckBox;

  @NonNull
  public final TextView smsTextView;

  @NonNull
  public final RadioButton unknownRadioButton;

  @NonNull
  public final ImageView userAvatarImageView;

  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNumberTextView, @NonNull CheckBox agreeCheckBox,
      @NonNull TextView agreeTextView, @NonNull EditText confirmPasswordEdittext,
      @NonNull EditText emailEdittext, @NonNull EditText firstNameEdittext,
      @NonNull EditText lastNameEdittext, @NonNull EditText membershipIdEditText,
      @NonNull RadioButton mrRadioButton, @NonNull RadioButton mrsRadioButton,
      @NonNull RadioButton msRadioButton, @NonNull EditText passwordEdittext,
      @NonNull EditText phoneEdittext, @NonNull CheckBox pushCheckBox, @NonNull TextView pushTextView,
      @NonNull RadioGroup radioGroup, @NonNull Button saveProfileButton,
      @NonNull CheckBox smsCheckBox, @NonNull TextView smsTextView,
      @NonNull RadioButton unknownRadioButton, @NonNull ImageView userAvatarImageView) {
    this.rootView = rootView;
    this.accountNumberTextView = accountNumberTextView;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeTextView = agreeTextView;
    this.confirmPasswordEdittext = confirmPasswordEdittext;
    this.emailEdittext = emailEdittext;
    this.firstNameEdittext = firstNameEdittext;
    this.lastNameEdittext = lastNameEdittext;
    this.membershipIdEditText = membershipIdEditText;
    this.mrRadioButton = mrRadioButton;
    this.mrsRadioButton = mrsRadioButton;
    this.msRadioButton = msRadioButton;
    this.passwordEdittext = passwordEdittext;
    this.phoneEdittext = phoneEdittext;
    this.pushCheckBox = pushCheckBox;
    this.pushTextView = pushTextView;
    this.radioGroup = radioGroup;
    this.saveProfileButton = saveProfileButton;
    this.smsCheckBox = smsCheckBox;
    this.smsTextView = smsTextView;
    this.unknownRadioButton = unknownRadioButton;
    this.userAvatarImageView = userAvatarImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent-derived layout params and stays detached
   * until it is added somewhere.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build the root's layout params from
    // the parent's type, leaving the attach itself to the next step.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // When attachToParent is true, parent must not be null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the return, leaves id on
    // the failing id, and the code after the block turns it into the error. Lookup order only
    // decides which id is named when several are absent.
    missingId: {
      // id must be set before each lookup so that any break leaves it matching the view not found.
      id = R.id.accountNumberTextView;
      // The generic findViewById result is cast to the target type at the assignment, so a view
      // under this id of another class throws ClassCastException instead of reaching the null
      // check.
      TextView accountNumberTextView = rootView.findViewById(id);
      if (accountNumberTextView == null) {
        break missingId;
      }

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

      id = R.id.confirmPasswordEdittext;
      EditText confirmPasswordEdittext = rootView.findViewById(id);
      if (confirmPasswordEdittext == null) {
        break missingId;
      }

      // Example: if no view carries emailEdittext's id, the four lookups above succeed, this one
      // returns null, the break leaves id on that id, and the message ends in id/emailEdittext.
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

      id = R.id.membershipIdEditText;
      EditText membershipIdEditText = rootView.findViewById(id);
      if (membershipIdEditText == null) {
        break missingId;
      }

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

      id = R.id.pushCheckBox;
      CheckBox pushCheckBox = rootView.findViewById(id);
      if (pushCheckBox == null) {
        break missingId;
      }

      id = R.id.pushTextView;
      TextView pushTextView = rootView.findViewById(id);
      if (pushTextView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.saveProfileButton;
      Button saveProfileButton = rootView.findViewById(id);
      if (saveProfileButton == null) {
        break missingId;
      }

      id = R.id.smsCheckBox;
      CheckBox smsCheckBox = rootView.findViewById(id);
      if (smsCheckBox == null) {
        break missingId;
      }

      id = R.id.smsTextView;
      TextView smsTextView = rootView.findViewById(id);
      if (smsTextView == null) {
        break missingId;
      }

      id = R.id.unknownRadioButton;
      RadioButton unknownRadioButton = rootView.findViewById(id);
      if (unknownRadioButton == null) {
        break missingId;
      }

      id = R.id.userAvatarImageView;
      ImageView userAvatarImageView = rootView.findViewById(id);
      if (userAvatarImageView == null) {
        break missingId;
      }

      // Reached only after every lookup found a view; the root itself must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new ActivityProfileBinding((LinearLayout) rootView, accountNumberTextView,
          agreeCheckBox, agreeTextView, confirmPasswordEdittext, emailEdittext, firstNameEdittext,
          lastNameEdittext, membershipIdEditText, mrRadioButton, mrsRadioButton, msRadioButton,
          passwordEdittext, phoneEdittext, pushCheckBox, pushTextView, radioGroup,
          saveProfileButton, smsCheckBox, smsTextView, unknownRadioButton, userAvatarImageView);
    }
    // getResourceName gives the name in package:type/entry form, so the message names the view
    // instead of printing a raw integer; the local can share the label's name because Java keeps
    // labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
