/*
 * Inflates or binds the activity_stores_list_new layout and holds typed references to its required
 * views. These include a nested LayoutLoadingBinding for the loading sub-layout. Both inflate
 * overloads lead to bind, which looks up the seventeen ids in a fixed order and stops at the first
 * one missing. Only when all are found does bind pass them to the private constructor. The
 * finished object is a plain holder: it does no further lookups and keeps no state beyond these
 * final references.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.CartView;

public final class ActivityStoresListNewBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; it is the same view bind received, cast to ConstraintLayout,
   * so the layout's root element must be a ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final TextView addressLineTextView;

  @NonNull
  public final ConstraintLayout appBar;

  /**
   * Typed as the app's own CartView, so the element with id cart_layout must be that class or a
   * subclass; findViewById's result is cast on assignment in bind.
   */
  @NonNull
  public final CartView cartLayout;

  @NonNull
  public final ImageView icFilter;

  /**
   * Holds the loading sub-layout's binding, not the view, so its children are reached through this
   * object.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoading;

  @NonNull
  public final ImageView saveAddressImageView;

  @NonNull
  public final FrameLayout searchCancelLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ConstraintLayout searchLayout;

  /**
   * Declared as a plain View, so bind accepts any element type for store_list_line.
   */
  @NonNull
  public final View storeListLine;

  @NonNull
  public final ImageView storeListMoreView;

  @NonNull
  public final CardView storeListTabCard;

  @NonNull
  public final ViewPager2 storesViewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  @NonNull
  public final TextView textTo;

  /**
   * Arguments are positional, and several share a type (four ConstraintLayouts, three ImageViews,
   * two TextViews). Swapping two of the same type in the call inside bind compiles but wires
   * fields to the wrong views.
   */
  private ActivityStoresListNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addressLayout, @NonNull TextView addressLineTextView,
      @NonNull ConstraintLayout appBar, @NonNull CartView cartLayout, @NonNull ImageView icFilter,
      @NonNull LayoutLoadingBinding layoutLoading, @NonNull ImageView saveAddressImageView,
      @NonNull FrameLayout searchCancelLayout, @NonNull EditText searchEditText,
      @NonNull ConstraintLayout searchLayout, @NonNull View storeListLine,
      @NonNull ImageView storeListMoreView, @NonNull CardView storeListTabCard,
      @NonNull ViewPager2 storesViewPager, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabLayoutContainer, @NonNull TextView textTo) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressLineTextView = addressLineTextView;
    this.appBar = appBar;
    this.cartLayout = cartLayout;
    this.icFilter = icFilter;
    this.layoutLoading = layoutLoading;
    this.saveAddressImageView = saveAddressImageView;
    this.searchCancelLayout = searchCancelLayout;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.storeListLine = storeListLine;
    this.storeListMoreView = storeListMoreView;
    this.storeListTabCard = storeListTabCard;
    this.storesViewPager = storesViewPager;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.textTo = textTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoresListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoresListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true, so a
    // null parent is fine unless attaching is requested.
    View root = inflater.inflate(R.layout.activity_stores_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoresListNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.addressLayout;
      // Each assignment narrows findViewById's result to the declared type. An element found with
      // the right id but a different class throws ClassCastException here rather than the
      // missing-view exception.
      ConstraintLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_line_text_view;
      TextView addressLineTextView = rootView.findViewById(id);
      if (addressLineTextView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      ConstraintLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cart_layout;
      CartView cartLayout = rootView.findViewById(id);
      if (cartLayout == null) {
        break missingId;
      }

      id = R.id.icFilter;
      ImageView icFilter = rootView.findViewById(id);
      if (icFilter == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      View layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }
      // The nested bind is built at once, before save_address_image_view and the later ids are
      // checked, so a problem inside the loading layout is raised first.
      LayoutLoadingBinding binding_layoutLoading = LayoutLoadingBinding.bind(layoutLoading);

      id = R.id.save_address_image_view;
      ImageView saveAddressImageView = rootView.findViewById(id);
      if (saveAddressImageView == null) {
        break missingId;
      }

      id = R.id.search_cancel_layout;
      FrameLayout searchCancelLayout = rootView.findViewById(id);
      if (searchCancelLayout == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.store_list_line;
      View storeListLine = rootView.findViewById(id);
      if (storeListLine == null) {
        break missingId;
      }

      id = R.id.store_list_more_view;
      ImageView storeListMoreView = rootView.findViewById(id);
      if (storeListMoreView == null) {
        break missingId;
      }

      id = R.id.store_list_tab_card;
      CardView storeListTabCard = rootView.findViewById(id);
      if (storeListTabCard == null) {
        break missingId;
      }

      id = R.id.stores_view_pager;
      ViewPager2 storesViewPager = rootView.findViewById(id);
      if (storesViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      ConstraintLayout tabLayoutContainer = rootView.findViewById(id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.text_to;
      TextView textTo = rootView.findViewById(id);
      if (textTo == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root itself comes from the cast, not
      // from a lookup.
      return new ActivityStoresListNewBinding((ConstraintLayout) rootView, addressLayout,
          addressLineTextView, appBar, cartLayout, icFilter, binding_layoutLoading,
          saveAddressImageView, searchCancelLayout, searchEditText, searchLayout, storeListLine,
          storeListMoreView, storeListTabCard, storesViewPager, tabLayout, tabLayoutContainer,
          textTo);
    }
    // id still holds the last id tried, i.e. the one that was null. If search_edit_text is absent,
    // the text names that entry and none of the later ids are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
