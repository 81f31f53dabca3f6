/*
 * Binds the item_unsuported_product layout, a CardView root with nine descendants exposed as
 * public final fields. Among them is an inner ConstraintLayout whose ID and field name are
 * cardView. inflate creates the tree and hands it to bind. bind searches for each child in a fixed
 * order and builds the binding only if every one is found. The first absent ID is reported in a
 * NullPointerException.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemUnsuportedProductBinding implements ViewBinding {
  /**
   * This CardView is the outer root; it is not the field named cardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Despite its name, this is a ConstraintLayout inside the root CardView, found by R.id.cardView.
   * getRoot returns the actual CardView.
   */
  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final ImageView discountImageView;

  @NonNull
  public final ImageView hasModificationImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemProductApproxWeight;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceOldTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceUnitTextView;

  /**
   * Private, so every instance comes from bind with all nine views already checked non-null.
   */
  private ItemUnsuportedProductBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout cardView, @NonNull ImageView discountImageView,
      @NonNull ImageView hasModificationImageView, @NonNull ImageView imageView,
      @NonNull TextView itemProductApproxWeight, @NonNull TextView nameTextView,
      @NonNull TextView priceOldTextView, @NonNull TextView priceTextView,
      @NonNull TextView priceUnitTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.discountImageView = discountImageView;
    this.hasModificationImageView = hasModificationImageView;
    this.imageView = imageView;
    this.itemProductApproxWeight = itemProductApproxWeight;
    this.nameTextView = nameTextView;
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
  public static ItemUnsuportedProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnsuportedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params. Attaching is the separate addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_unsuported_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnsuportedProductBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so it still names the failed lookup after a break.
    int id;
    // Nine lookups run in field order and stop at the first null. For example, if priceOldTextView
    // is missing, seven earlier lookups succeed, id is R.id.priceOldTextView, and priceTextView
    // and priceUnitTextView are never searched.
    missingId: {
      id = R.id.cardView;
      ConstraintLayout cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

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

      // This ID uses snake_case while its neighbours use camelCase; the field
      // itemProductApproxWeight is spelled independently of it.
      id = R.id.item_product_approx_weight;
      TextView itemProductApproxWeight = rootView.findViewById(id);
      if (itemProductApproxWeight == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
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

      // The root must be a CardView; otherwise this cast throws ClassCastException even with every
      // child present.
      return new ItemUnsuportedProductBinding((CardView) rootView, cardView, discountImageView,
          hasModificationImageView, imageView, itemProductApproxWeight, nameTextView,
          priceOldTextView, priceTextView, priceUnitTextView);
    }
    // getResourceName turns the int ID into a name such as
    // "com.galtadex.melteto:id/priceTextView" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a missing view is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
