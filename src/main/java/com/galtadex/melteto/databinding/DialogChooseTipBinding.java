/*
 * Binds the dialog_choose_tip layout: a FrameLayout root with a scroll view, a radio group, a
 * custom amount entry with its symbol label and its layout, and a LoadingButton from the app's
 * widgets under save_tip. Inflation and binding are split so a caller can bind a root it already
 * has. bind requires all six views and fails fast on the first one missing.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.loadingButton.LoadingButton;

public final class DialogChooseTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText customAmount;

  @NonNull
  public final LinearLayout customAmountLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LoadingButton saveTip;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView symbol;

  private DialogChooseTipBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText customAmount, @NonNull LinearLayout customAmountLayout,
      @NonNull RadioGroup radioGroup, @NonNull LoadingButton saveTip,
      @NonNull NestedScrollView scrollView, @NonNull TextView symbol) {
    this.rootView = rootView;
    this.customAmount = customAmount;
    this.customAmountLayout = customAmountLayout;
    this.radioGroup = radioGroup;
    this.saveTip = saveTip;
    this.scrollView = scrollView;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but left detached. It is added only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_choose_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseTipBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order custom_amount, custom_amount_layout, radio_group, save_tip,
    // scroll_view, symbol; the first null breaks out with id pointing at that view.
    missingId: {
      id = R.id.custom_amount;
      AppCompatEditText customAmount = rootView.findViewById(id);
      if (customAmount == null) {
        break missingId;
      }

      id = R.id.custom_amount_layout;
      LinearLayout customAmountLayout = rootView.findViewById(id);
      if (customAmountLayout == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.save_tip;
      // findViewById returns whatever view carries save_tip; if that view is not a LoadingButton,
      // this assignment throws ClassCastException rather than taking the missing-view path.
      LoadingButton saveTip = rootView.findViewById(id);
      if (saveTip == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = rootView.findViewById(id);
      if (symbol == null) {
        break missingId;
      }

      return new DialogChooseTipBinding((FrameLayout) rootView, customAmount, customAmountLayout,
          radioGroup, saveTip, scrollView, symbol);
    }
    // id holds the lookup that failed, so getResourceName yields its name for the message. The
    // exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
