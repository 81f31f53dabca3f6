/*
 * Binds the item_saved_card layout, a LinearLayout with three text views, so callers read them as
 * final fields instead of calling findViewById again. inflate creates the views and bind checks
 * each child id in turn. It throws a NullPointerException naming the first one absent.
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

public final class ItemSavedCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardDate;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView delete;

  private ItemSavedCardBinding(@NonNull LinearLayout rootView, @NonNull TextView cardDate,
      @NonNull TextView cardNumber, @NonNull TextView delete) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.cardNumber = cardNumber;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root for bind, while the parent still
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_saved_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup. Example: with card_number missing, card_date is found, id
      // stays R.id.card_number, and the thrown message names it.
      id = R.id.card_date;
      TextView cardDate = rootView.findViewById(id);
      if (cardDate == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found.
      return new ItemSavedCardBinding((LinearLayout) rootView, cardDate, cardNumber, delete);
    }
    // getResourceName converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
