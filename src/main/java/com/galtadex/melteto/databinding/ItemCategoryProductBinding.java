/*
 * Gives typed access to the views of the item_category_product layout. It expects the same twelve
 * child ids and the same CardView root as the grid product binding, but inflates a different
 * layout resource. inflate builds that layout and hands it to bind. bind checks each id in turn,
 * uses the root itself as cardView, and either returns a binding with every field set or throws an
 * exception naming the first id it could not find.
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

/**
 * Fields are final and assigned once, so a new root view needs a new binding from bind or inflate.
 */
public final class ItemCategoryProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button addToCartButton;

  @NonNull
  public final LinearLayout addToCartCounterLayout;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both instead of
   * searching for a child.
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
   * Private: instances exist only after bind has confirmed that every view is present.
   */
  private ItemCategoryProductBinding(@NonNull CardView rootView, @NonNull Button addToCartButton,
      @NonNull LinearLayout addToCartCounterLayout, @NonNull CardView cardView,
      @NonNull ImageView discountImageView, @NonNull ImageView hasModificationImageView,
      @NonNull ImageView imageView, @NonNull TextView itemCountTextView,
      @NonNull ImageView minusImageView, @NonNull TextView nameTextView,
      @NonNull ImageView plusImageView, @NonNull TextView priceOldTextView,
      @NonNull TextView priceTextView, @NonNull TextView priceUnitTextView) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartCounterLayout = addToCartCounterLayout;
    this.cardView = cardView;
    this.discountImageView = discountImageView;
    this.hasModificationImageView = hasModificationImageView;
    this.imageView = imageView;
    this.itemCountTextView = itemCountTextView;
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
  public static ItemCategoryProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root CardView's layout_ attributes get no
    // LayoutParams. The caller must attach the view and give it a size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach set to false so that it returns the layout root, not the
    // parent. Attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.item_category_product, parent, false);
    // A true flag with a null parent fails at addView, so a parent must be given whenever
    // attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The return at the end of this block runs only if no lookup breaks out. Any break leaves id
    // set to the failing lookup's id, which the throw below reports.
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

      // The root itself is taken as the card, with no lookup and no null check. A root of any
      // other type throws ClassCastException here, before the lookups that follow.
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

      // Only reached once all twelve lookups have returned non-null views. Each of them was
      // already cast to its field type when assigned.
      return new ItemCategoryProductBinding((CardView) rootView, addToCartButton,
          addToCartCounterLayout, cardView, discountImageView, hasModificationImageView, imageView,
          itemCountTextView, minusImageView, nameTextView, plusImageView, priceOldTextView,
          priceTextView, priceUnitTextView);
    }
    // id holds the first id whose lookup returned null. For example, if discountImageView is
    // absent, the two lookups before it succeed and the message names R.id.discountImageView by
    // its full package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
