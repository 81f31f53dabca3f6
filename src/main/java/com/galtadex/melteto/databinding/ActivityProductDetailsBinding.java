/*
 * Holds typed references to the views of the activity_product_details layout, so callers can reach
 * them without doing their own lookups. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind looks up 31 required ids under that root in a fixed
 * order. It then either passes every view found to the private constructor or throws, naming the
 * first id it could not find. Once an instance exists, getRoot gives the tree's root and the
 * public final fields give its children; none of them change afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView;
import com.galtadex.melteto.presentation.custom_view.ProductDiscountView;

/**
 * Instances come only from bind, because the constructor is private, and each instance belongs to
 * exactly one view tree.
 */
public final class ActivityProductDetailsBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to ConstraintLayout; it stays private and is handed
   * out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addCardBaseLayout;

  @NonNull
  public final Button addToCartButton;

  @NonNull
  public final LinearLayout addToCartCounterLayout;

  /**
   * Filled from the view with id app_bar, not from an id spelled like the field, so a search for
   * the field name will not find the layout id.
   */
  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final TextView badgeCount;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView descriptionsTitle;

  @NonNull
  public final ImageView discountRightArrowImageView;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final TextView firstDeliveryTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView ingredientsTextView;

  @NonNull
  public final TextView ingredientssTitle;

  /**
   * Typed as the project's ProductDiscountView. The view under item_product_discount_layout must
   * be of that type, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProductDiscountView itemProductDiscountLayout;

  /**
   * Typed as EachLbSwitchView and filled from item_product_etalon_switch_layout; the same type
   * rule applies as for the discount view above.
   */
  @NonNull
  public final EachLbSwitchView itemProductEtalonSwitchLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView ozTextView;

  @NonNull
  public final TextView priceOldTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceUnitTextView;

  /**
   * The only MaterialTextView in this binding; a plain TextView under this id would fail the typed
   * assignment in bind.
   */
  @NonNull
  public final MaterialTextView productDetailsApproximateTextView;

  @NonNull
  public final ImageView productDetailsBackImage;

  @NonNull
  public final TextView productDetailsCardBadgeText;

  @NonNull
  public final ImageView productDetailsCardImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightArrowImageView;

  @NonNull
  public final LinearLayout sameDiscountItemsLayout;

  @NonNull
  public final TextView sameDiscountItemsTitle;

  @NonNull
  public final RecyclerView sameDiscountRecyclerView;

  @NonNull
  public final LinearLayout similarItemsLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only stores references. Arguments are matched by position, and many share the type TextView,
   * ImageView or LinearLayout. Swapping two of the same type in the call from bind still compiles
   * but wires each field to the other's view.
   */
  private ActivityProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addCardBaseLayout, @NonNull Button addToCartButton,
      @NonNull LinearLayout addToCartCounterLayout, @NonNull ConstraintLayout appBar,
      @NonNull TextView badgeCount, @NonNull TextView descriptionTextView,
      @NonNull TextView descriptionsTitle, @NonNull ImageView discountRightArrowImageView,
      @NonNull TextView discountTextView, @NonNull TextView firstDeliveryTextView,
      @NonNull ImageView imageView, @NonNull TextView ingredientsTextView,
      @NonNull TextView ingredientssTitle, @NonNull ProductDiscountView itemProductDiscountLayout,
      @NonNull EachLbSwitchView itemProductEtalonSwitchLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView ozTextView,
      @NonNull TextView priceOldTextView, @NonNull TextView priceTextView,
      @NonNull TextView priceUnitTextView,
      @NonNull MaterialTextView productDetailsApproximateTextView,
      @NonNull ImageView productDetailsBackImage, @NonNull TextView productDetailsCardBadgeText,
      @NonNull ImageView productDetailsCardImage, @NonNull RecyclerView recyclerView,
      @NonNull ImageView rightArrowImageView, @NonNull LinearLayout sameDiscountItemsLayout,
      @NonNull TextView sameDiscountItemsTitle,
      @NonNull RecyclerView sameDiscountRecyclerView, @NonNull LinearLayout similarItemsLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addCardBaseLayout = addCardBaseLayout;
    this.addToCartButton = addToCartButton;
    this.addToCartCounterLayout = addToCartCounterLayout;
    this.appBar = appBar;
    this.badgeCount = badgeCount;
    this.descriptionTextView = descriptionTextView;
    this.descriptionsTitle = descriptionsTitle;
    this.discountRightArrowImageView = discountRightArrowImageView;
    this.discountTextView = discountTextView;
    this.firstDeliveryTextView = firstDeliveryTextView;
    this.imageView = imageView;
    this.ingredientsTextView = ingredientsTextView;
    this.ingredientssTitle = ingredientssTitle;
    this.itemProductDiscountLayout = itemProductDiscountLayout;
    this.itemProductEtalonSwitchLayout = itemProductEtalonSwitchLayout;
    this.nestedScrollView = nestedScrollView;
    this.ozTextView = ozTextView;
    this.priceOldTextView = priceOldTextView;
    this.priceTextView = priceTextView;
    this.priceUnitTextView = priceUnitTextView;
    this.productDetailsApproximateTextView = productDetailsApproximateTextView;
    this.productDetailsBackImage = productDetailsBackImage;
    this.productDetailsCardBadgeText = productDetailsCardBadgeText;
    this.productDetailsCardImage = productDetailsCardImage;
    this.recyclerView = recyclerView;
    this.rightArrowImageView = rightArrowImageView;
    this.sameDiscountItemsLayout = sameDiscountItemsLayout;
    this.sameDiscountItemsTitle = sameDiscountItemsTitle;
    this.sameDiscountRecyclerView = sameDiscountRecyclerView;
    this.similarItemsLayout = similarItemsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // No lookup happens here; this returns the root exactly as bind received it, already cast.
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build layout params from, so the root
    // element's layout_ attributes are dropped until the view is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params, and the
    // returned view is the layout's own root rather than the parent. That root is what bind needs.
    View root = inflater.inflate(R.layout.activity_product_details, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // with the tree already attached to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one fresh from inflate. The root's type is checked only by the cast
   * at the very end, after every lookup has passed.
   */
  @NonNull
  public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup that succeeds falls through to the next, and the last one falls through to the
    // return. A break skips straight to the throw, with id still set to the id just tried. For
    // example, if addToCartButton is absent, id equals R.id.addToCartButton when the break runs,
    // so the message names that id even though addCardBaseLayout was found.
    missingId: {
      id = R.id.addCardBaseLayout;
      // findViewById checks rootView itself and then its descendants, returning the first match.
      // If two views share an id, the one met first in tree order is bound.
      LinearLayout addCardBaseLayout = rootView.findViewById(id);
      if (addCardBaseLayout == null) {
        break missingId;
      }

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

      // The layout id app_bar is bound to the field appBar; see the field's note.
      id = R.id.app_bar;
      ConstraintLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.badgeCount;
      TextView badgeCount = rootView.findViewById(id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.descriptionsTitle;
      TextView descriptionsTitle = rootView.findViewById(id);
      if (descriptionsTitle == null) {
        break missingId;
      }

      id = R.id.discountRightArrowImageView;
      ImageView discountRightArrowImageView = rootView.findViewById(id);
      if (discountRightArrowImageView == null) {
        break missingId;
      }

      id = R.id.discountTextView;
      TextView discountTextView = rootView.findViewById(id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.firstDeliveryTextView;
      TextView firstDeliveryTextView = rootView.findViewById(id);
      if (firstDeliveryTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ingredientsTextView;
      TextView ingredientsTextView = rootView.findViewById(id);
      if (ingredientsTextView == null) {
        break missingId;
      }

      id = R.id.ingredientssTitle;
      TextView ingredientssTitle = rootView.findViewById(id);
      if (ingredientssTitle == null) {
        break missingId;
      }

      // Besides the null check, the assignment to a ProductDiscountView local throws
      // ClassCastException if another view type carries this id.
      id = R.id.item_product_discount_layout;
      ProductDiscountView itemProductDiscountLayout = rootView.findViewById(id);
      if (itemProductDiscountLayout == null) {
        break missingId;
      }

      // Same type rule as the lookup above, for the EachLbSwitchView under
      // item_product_etalon_switch_layout.
      id = R.id.item_product_etalon_switch_layout;
      EachLbSwitchView itemProductEtalonSwitchLayout = rootView.findViewById(id);
      if (itemProductEtalonSwitchLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.ozTextView;
      TextView ozTextView = rootView.findViewById(id);
      if (ozTextView == null) {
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

      // This lookup requires a MaterialTextView, not just any TextView.
      id = R.id.product_details_approximate_text_view;
      MaterialTextView productDetailsApproximateTextView = rootView.findViewById(id);
      if (productDetailsApproximateTextView == null) {
        break missingId;
      }

      id = R.id.product_details_back_image;
      ImageView productDetailsBackImage = rootView.findViewById(id);
      if (productDetailsBackImage == null) {
        break missingId;
      }

      id = R.id.product_details_card_badge_text;
      TextView productDetailsCardBadgeText = rootView.findViewById(id);
      if (productDetailsCardBadgeText == null) {
        break missingId;
      }

      id = R.id.product_details_card_image;
      ImageView productDetailsCardImage = rootView.findViewById(id);
      if (productDetailsCardImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = rootView.findViewById(id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      id = R.id.sameDiscountItemsLayout;
      LinearLayout sameDiscountItemsLayout = rootView.findViewById(id);
      if (sameDiscountItemsLayout == null) {
        break missingId;
      }

      id = R.id.sameDiscountItemsTitle;
      TextView sameDiscountItemsTitle = rootView.findViewById(id);
      if (sameDiscountItemsTitle == null) {
        break missingId;
      }

      id = R.id.sameDiscountRecyclerView;
      RecyclerView sameDiscountRecyclerView = rootView.findViewById(id);
      if (sameDiscountRecyclerView == null) {
        break missingId;
      }

      id = R.id.similarItemsLayout;
      LinearLayout similarItemsLayout = rootView.findViewById(id);
      if (similarItemsLayout == null) {
        break missingId;
      }

      // This is the last lookup, so a missing titleTextView is reported only when all 30 earlier
      // ids were found.
      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null, which is what backs the @NonNull
      // fields. The cast throws ClassCastException if the root passed in is not a
      // ConstraintLayout.
      return new ActivityProductDetailsBinding((ConstraintLayout) rootView, addCardBaseLayout,
          addToCartButton, addToCartCounterLayout, appBar, badgeCount, descriptionTextView,
          descriptionsTitle, discountRightArrowImageView, discountTextView, firstDeliveryTextView,
          imageView, ingredientsTextView, ingredientssTitle, itemProductDiscountLayout,
          itemProductEtalonSwitchLayout, nestedScrollView, ozTextView, priceOldTextView,
          priceTextView, priceUnitTextView, productDetailsApproximateTextView,
          productDetailsBackImage, productDetailsCardBadgeText, productDetailsCardImage,
          recyclerView, rightArrowImageView, sameDiscountItemsLayout, sameDiscountItemsTitle,
          sameDiscountRecyclerView, similarItemsLayout, titleTextView);
    }
    // getResourceName turns the numeric id into text of the form package:type/entry. For a missing
    // titleTextView, for example, the message ends with id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is ever reported: if several views are missing, the message names the first in
    // lookup order. The exception is unchecked, so it also propagates out of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
