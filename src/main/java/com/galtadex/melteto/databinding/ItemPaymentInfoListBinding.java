/*
 * Binds the item_payment_info_list layout: a LinearLayout root with price, title and info labels.
 * bind fetches the three labels by id in that order and constructs the binding only if all exist.
 * The first missing one ends the search, and its resource name goes into a NullPointerException.
 * The price and title ids are the same ones ItemGroupOrdersListBinding binds, but each lookup
 * stays within the root passed in.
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

public final class ItemPaymentInfoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupPriceTextView;

  @NonNull
  public final TextView groupTitleTextView;

  @NonNull
  public final TextView infoTextView;

  private ItemPaymentInfoListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupPriceTextView, @NonNull TextView groupTitleTextView,
      @NonNull TextView infoTextView) {
    this.rootView = rootView;
    this.groupPriceTextView = groupPriceTextView;
    this.groupTitleTextView = groupTitleTextView;
    this.infoTextView = infoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the LinearLayout itself is returned; attaching follows only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentInfoListBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so that after a break it names the missing label.
    int id;
    missingId: {
      id = R.id.groupPriceTextView;
      TextView groupPriceTextView = rootView.findViewById(id);
      if (groupPriceTextView == null) {
        break missingId;
      }

      id = R.id.groupTitleTextView;
      TextView groupTitleTextView = rootView.findViewById(id);
      if (groupTitleTextView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = rootView.findViewById(id);
      if (infoTextView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new ItemPaymentInfoListBinding((LinearLayout) rootView, groupPriceTextView,
          groupTitleTextView, infoTextView);
    }
    // Example: if infoTextView is absent, the price and title lookups have already succeeded, id
    // is R.id.infoTextView, and its resource name fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
