/*
 * Binds the dialog_with_edittext_for_orders layout: a LinearLayout root with a title, an EditText,
 * an OK button and a cancel button, the same as the plain edit-text dialog plus cancel. bind
 * checks cancelButton first, then edittext, okButton and titleTextView. It either returns a holder
 * with all four views or throws naming the first missing id.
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

public final class DialogWithEdittextForOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView titleTextView;

  private DialogWithEdittextForOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull EditText edittext, @NonNull Button okButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.edittext = edittext;
    this.okButton = okButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithEdittextForOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the root comes back detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithEdittextForOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that the return value stays the layout root, which bind
    // then casts. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_with_edittext_for_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithEdittextForOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Because the checks start with cancelButton, a layout lacking both the cancel and OK buttons
    // is reported as missing cancelButton.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = rootView.findViewById(id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogWithEdittextForOrdersBinding((LinearLayout) rootView, cancelButton,
          edittext, okButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
