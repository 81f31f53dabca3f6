/*
 * Holds direct references to the views of the collecting_fee_item layout, an amount TextView and a
 * title TextView under a LinearLayout root. Both inflate overloads end in bind, which looks up
 * each child once and either builds the holder or throws, so callers never see a half-filled
 * instance.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class CollectingFeeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAmount;

  @NonNull
  public final TextView itemTitle;

  private CollectingFeeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAmount,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemAmount = itemAmount;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectingFeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectingFeeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params.
    // Attaching happens by hand below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.collecting_fee_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectingFeeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_amount;
      TextView itemAmount = rootView.findViewById(id);
      // A break here skips the constructor and lands on the throw while id still holds
      // R.id.item_amount, so the message names that view.
      if (itemAmount == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      return new CollectingFeeItemBinding((LinearLayout) rootView, itemAmount, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
