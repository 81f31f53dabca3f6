/*
 * Holds typed references to the eight required views of the verify_fragment layout, rooted in a
 * ConstraintLayout. They include a code EditText, a verify Button, a ProgressBar, a Toolbar and
 * several image and text views. inflate builds the tree and hands the root to bind. bind checks
 * each view by id in order and either returns a complete binding or throws naming the first
 * missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class VerifyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final EditText codeEdittext;

  @NonNull
  public final TextView enterCodeManually;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resendCode;

  /**
   * Found by id below the root rather than taken from it, so it is a separate view from getRoot().
   */
  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final Button verifyButton;

  @NonNull
  public final TextView verifyText;

  private VerifyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull EditText codeEdittext,
      @NonNull TextView enterCodeManually, @NonNull ProgressBar progressBar,
      @NonNull TextView resendCode, @NonNull Toolbar toolbar2, @NonNull Button verifyButton,
      @NonNull TextView verifyText) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.codeEdittext = codeEdittext;
    this.enterCodeManually = enterCodeManually;
    this.progressBar = progressBar;
    this.resendCode = resendCode;
    this.toolbar2 = toolbar2;
    this.verifyButton = verifyButton;
    this.verifyText = verifyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's root. When attachToParent is true, the
    // parent, which must be non-null, gets the view through addView below.
    View root = inflater.inflate(R.layout.verify_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first missing view. For
    // example, if codeEdittext and verifyButton are both absent, codeEdittext is reported.
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.codeEdittext;
      EditText codeEdittext = rootView.findViewById(id);
      if (codeEdittext == null) {
        break missingId;
      }

      id = R.id.enterCodeManually;
      TextView enterCodeManually = rootView.findViewById(id);
      if (enterCodeManually == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resendCode;
      TextView resendCode = rootView.findViewById(id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      // Typed as the appcompat Toolbar, so a view with this id of another Toolbar class fails the
      // assignment with ClassCastException rather than being reported as missing.
      Toolbar toolbar2 = rootView.findViewById(id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      Button verifyButton = rootView.findViewById(id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.verifyText;
      TextView verifyText = rootView.findViewById(id);
      if (verifyText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all eight lookups succeed.
      return new VerifyFragmentBinding((ConstraintLayout) rootView, closeImageView, codeEdittext,
          enterCodeManually, progressBar, resendCode, toolbar2, verifyButton, verifyText);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception text
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
