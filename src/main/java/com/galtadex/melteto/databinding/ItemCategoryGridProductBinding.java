/*
 * Gives typed access to the views of the item_category_grid_product layout, whose root must be a
 * CardView. inflate builds the layout and hands it to bind; bind can also be called directly on a
 * view that already exists. bind finds twelve child views by id, reuses the root itself as the
 * cardView field, and passes all of them to the private constructor. If any lookup fails, it
 * throws an exception naming the first missing id instead of returning.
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
 * All references are final and set once, so each root view needs its own bind call.
 */
public final class ItemCategoryGridProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button addToCartButton;

  @NonNull
  public final LinearLayout addToCartCounterLayout;

  /**
   * Not a child view: bind assigns the cast root to this field, so it and getRoot return the same
   * object.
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
   * Private, so only bind can create a binding, and only after its checks pass.
   */
  private ItemCategoryGridProductBinding(@NonNull CardView rootView,
      @NonNull Button addToCartButton, @NonNull LinearLayout addToCartCounterLayout,
      @NonNull CardView cardView, @NonNull ImageView discountImageView,
      @NonNull ImageView hasModificationImageView, @NonNull ImageView imageView,
      @NonNull TextView itemCountTextView, @NonNull ImageView minusImageView,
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
  public static ItemCategoryGridProductBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the layout_ attributes on the root CardView unresolved. The caller must
    // attach the root and give it LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryGridProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the parent only supplies LayoutParams and inflate
    // returns the CardView root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.item_category_grid_product, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryGridProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw after this block, with id holding the id that was not
    // found. If every lookup succeeds, the method returns before reaching the throw.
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

      // Not looked up by id and not null-checked. The cast happens before the remaining lookups,
      // so a root that is not a CardView throws ClassCastException even if a later id is also
      // missing.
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

      // Casts the same root again, so the rootView and cardView fields end up holding the same
      // instance.
      return new ItemCategoryGridProductBinding((CardView) rootView, addToCartButton,
          addToCartCounterLayout, cardView, discountImageView, hasModificationImageView, imageView,
          itemCountTextView, minusImageView, nameTextView, plusImageView, priceOldTextView,
          priceTextView, priceUnitTextView);
    }
    // Only the first failure is reported. For example, if nameTextView is missing, the lookups
    // before it succeed and id is set to R.id.nameTextView, which getResourceName turns into a
    // full package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
