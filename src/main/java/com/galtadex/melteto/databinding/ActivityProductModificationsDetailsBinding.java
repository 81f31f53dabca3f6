/*
 * Binds the activity_product_modifications_details layout. inflate builds the view tree and passes
 * its root to bind, which resolves each required id under that root in a fixed order. bind then
 * fills the fields, or throws naming the first id it did not find. Three children are stored as
 * nested bindings rather than as views: description, ingredients and toolbar. For each, bind finds
 * the view by id and hands it to PanelBinding.bind or ToolbarLayoutBackBinding.bind, so the
 * children inside those views are reached through the nested objects. The root must be a
 * LinearLayout.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.github.islamkhsh.CardSliderViewPager;
import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView;

/**
 * Instances come only from bind through the private constructor; every field is final and refers
 * to one view tree.
 */
public final class ActivityProductModificationsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addToCardButton;

  @NonNull
  public final TextView currentPrice;

  /**
   * Holds the binding built from the view at R.id.description, not the view itself. ingredients
   * uses the same PanelBinding type over a different view.
   */
  @NonNull
  public final PanelBinding description;

  /**
   * Typed as the CardSliderViewPager from the library imported above; the view under
   * imagesRecyclerView must have that type, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CardSliderViewPager imagesRecyclerView;

  @NonNull
  public final PanelBinding ingredients;

  @NonNull
  public final TextView itemCountTextView;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView minusItemTextView;

  @NonNull
  public final LinearLayout modificationsLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView ozTextView;

  @NonNull
  public final TextView plusItemTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceUnitTextView;

  @NonNull
  public final EachLbSwitchView productEtalonLayout;

  /**
   * Found by the id rootLayout among the root and its descendants. It is kept apart from rootView,
   * which is what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * A nested binding built from the view at R.id.toolbar; the children inside that view are
   * reached through this object.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar;

  /**
   * Arguments are matched by position, and several share a type: eight TextViews, three
   * LinearLayouts and two PanelBindings. Swapping two of the same type still compiles but binds
   * the wrong view to each field.
   */
  private ActivityProductModificationsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button addToCardButton, @NonNull TextView currentPrice,
      @NonNull PanelBinding description, @NonNull CardSliderViewPager imagesRecyclerView,
      @NonNull PanelBinding ingredients, @NonNull TextView itemCountTextView,
      @NonNull LinearLayout layout1, @NonNull TextView minusItemTextView,
      @NonNull LinearLayout modificationsLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView ozTextView, @NonNull TextView plusItemTextView,
      @NonNull TextView priceTextView, @NonNull TextView priceUnitTextView,
      @NonNull EachLbSwitchView productEtalonLayout, @NonNull LinearLayout rootLayout,
      @NonNull TextView titleTextView, @NonNull ToolbarLayoutBackBinding toolbar) {
    this.rootView = rootView;
    this.addToCardButton = addToCardButton;
    this.currentPrice = currentPrice;
    this.description = description;
    this.imagesRecyclerView = imagesRecyclerView;
    this.ingredients = ingredients;
    this.itemCountTextView = itemCountTextView;
    this.layout1 = layout1;
    this.minusItemTextView = minusItemTextView;
    this.modificationsLayout = modificationsLayout;
    this.nestedScrollView = nestedScrollView;
    this.ozTextView = ozTextView;
    this.plusItemTextView = plusItemTextView;
    this.priceTextView = priceTextView;
    this.priceUnitTextView = priceUnitTextView;
    this.productEtalonLayout = productEtalonLayout;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductModificationsDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductModificationsDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params, and the returned
    // view is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_product_modifications_details, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view is reported with the tree already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProductModificationsDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each successful step falls through to the next. A break jumps to the throw with id holding
    // the id just tried. For example, if currentPrice is missing, the message names currentPrice
    // even though addToCardButton was found.
    missingId: {
      id = R.id.addToCardButton;
      Button addToCardButton = rootView.findViewById(id);
      if (addToCardButton == null) {
        break missingId;
      }

      id = R.id.currentPrice;
      TextView currentPrice = rootView.findViewById(id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.description;
      // Looked up as a plain View, because it is only handed to the nested bind below and never
      // stored.
      View descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before any later id is checked. If that
      // call throws, its exception leaves this method, and the ids after description are never
      // tried.
      PanelBinding description = PanelBinding.bind(descriptionView);

      id = R.id.imagesRecyclerView;
      CardSliderViewPager imagesRecyclerView = rootView.findViewById(id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.ingredients;
      View ingredientsView = rootView.findViewById(id);
      if (ingredientsView == null) {
        break missingId;
      }
      // A second, separate PanelBinding over the ingredients view; the two panel bindings do not
      // share state.
      PanelBinding ingredients = PanelBinding.bind(ingredientsView);

      id = R.id.itemCountTextView;
      TextView itemCountTextView = rootView.findViewById(id);
      if (itemCountTextView == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.minusItemTextView;
      TextView minusItemTextView = rootView.findViewById(id);
      if (minusItemTextView == null) {
        break missingId;
      }

      id = R.id.modificationsLayout;
      LinearLayout modificationsLayout = rootView.findViewById(id);
      if (modificationsLayout == null) {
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

      id = R.id.plusItemTextView;
      TextView plusItemTextView = rootView.findViewById(id);
      if (plusItemTextView == null) {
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

      id = R.id.productEtalonLayout;
      EachLbSwitchView productEtalonLayout = rootView.findViewById(id);
      if (productEtalonLayout == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and passed straight to ToolbarLayoutBackBinding.bind, like the two
      // panels above.
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding toolbar = ToolbarLayoutBackBinding.bind(toolbarView);

      // Reached only after every lookup and all three nested binds have succeeded. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityProductModificationsDetailsBinding((LinearLayout) rootView, addToCardButton,
          currentPrice, description, imagesRecyclerView, ingredients, itemCountTextView, layout1,
          minusItemTextView, modificationsLayout, nestedScrollView, ozTextView, plusItemTextView,
          priceTextView, priceUnitTextView, productEtalonLayout, rootLayout, titleTextView, toolbar);
    }
    // id still holds the last id assigned before the break; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. The exception is unchecked and
    // propagates out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
