/*
 * Inflates or binds the adapter layout, whose root is a CardView, and keeps typed references to
 * its cart button and counter controls, images and price and name texts. Both inflate overloads
 * end in bind, which checks each id in order and throws on the first one absent. The cardView
 * field is not looked up: it is the root itself, so cardView and getRoot return the same object.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class AdapterBinding implements ViewBinding {
  /**
   * Same object as cardView below; both come from the one cast of the view passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button addToCartButton;

  @NonNull
  public final LinearLayout addToCartCounterLayout;

  /**
   * Has no id lookup of its own and always refers to the root card.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView discountImageView;

  @NonNull
  public final ImageView hasModificationImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemCountTextView;

  @NonNull
  public final TextView itemProductApproxWeight;

  @NonNull
  public final ImageView minusImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView plusImageView;

  @NonNull
  public final TextView priceOldTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceUnitTextView;

  /**
   * Fourteen positional parameters, many sharing a type (five ImageViews, six TextViews), so a
   * reordered argument in bind compiles yet binds the wrong view.
   */
  private AdapterBinding(@NonNull CardView rootView, @NonNull Button addToCartButton,
      @NonNull LinearLayout addToCartCounterLayout, @NonNull CardView cardView,
      @NonNull ImageView discountImageView, @NonNull ImageView hasModificationImageView,
      @NonNull ImageView imageView, @NonNull TextView itemCountTextView,
      @NonNull TextView itemProductApproxWeight, @NonNull ImageView minusImageView,
      @NonNull TextView nameTextView, @NonNull ImageView plusImageView,
      @NonNull TextView priceOldTextView, @NonNull TextView priceTextView,
      @NonNull TextView priceUnitTextView) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartCounterLayout = addToCartCounterLayout;
    this.cardView = cardView;
    this.discountImageView = discountImageView;
    this.hasModificationImageView = hasModificationImageView;
    this.imageView = imageView;
    this.itemCountTextView = itemCountTextView;
    this.itemProductApproxWeight = itemProductApproxWeight;
    this.minusImageView = minusImageView;
    this.nameTextView = nameTextView;
    this.plusImageView = plusImageView;
    this.priceOldTextView = priceOldTextView;
    this.priceTextView = priceTextView;
    this.priceUnitTextView = priceUnitTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves id at the id that failed. For example, a missing minusImageView ends the
    // lookups before nameTextView and the others are tried.
    missingId: {
      id = R.id.addToCartButton;
      Button addToCartButton = rootView.findViewById(id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.addToCartCounterLayout;
      LinearLayout addToCartCounterLayout = rootView.findViewById(id);
      if (addToCartCounterLayout == null) {
        break missingId;
      }

      // This cast cannot hit the missing-view path. If the root is not a CardView it throws
      // ClassCastException here, after the two cart lookups have already succeeded.
      CardView cardView = (CardView) rootView;

      id = R.id.discountImageView;
      ImageView discountImageView = rootView.findViewById(id);
      if (discountImageView == null) {
        break missingId;
      }

      id = R.id.hasModificationImageView;
      ImageView hasModificationImageView = rootView.findViewById(id);
      if (hasModificationImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemCountTextView;
      TextView itemCountTextView = rootView.findViewById(id);
      if (itemCountTextView == null) {
        break missingId;
      }

      id = R.id.item_product_approx_weight;
      TextView itemProductApproxWeight = rootView.findViewById(id);
      if (itemProductApproxWeight == null) {
        break missingId;
      }

      id = R.id.minusImageView;
      ImageView minusImageView = rootView.findViewById(id);
      if (minusImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.plusImageView;
      ImageView plusImageView = rootView.findViewById(id);
      if (plusImageView == null) {
        break missingId;
      }

      id = R.id.priceOldTextView;
      TextView priceOldTextView = rootView.findViewById(id);
      if (priceOldTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.priceUnitTextView;
      TextView priceUnitTextView = rootView.findViewById(id);
      if (priceUnitTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardView, which is why the two
      // fields are identical.
      return new AdapterBinding((CardView) rootView, addToCartButton, addToCartCounterLayout,
          cardView, discountImageView, hasModificationImageView, imageView, itemCountTextView,
          itemProductApproxWeight, minusImageView, nameTextView, plusImageView, priceOldTextView,
          priceTextView, priceUnitTextView);
    }
    // Reached only by a break; it turns the last tried id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
