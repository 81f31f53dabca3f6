/*
 * Holds typed references to the views of the store_home_fragment layout, whose root is a
 * MotionLayout. Either inflate overload builds the view tree and hands its root to bind. bind can
 * also be called directly on a tree inflated elsewhere. It looks up each required child by id in a
 * fixed order and passes them all to the private constructor. Every field is final and set once,
 * and instances share no state. A lookup that finds nothing stops the search and raises an
 * exception naming that id, so a returned binding never holds a null view.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.CartView;

/**
 * The root stays private behind getRoot, while each child view is a public final field that
 * callers read directly instead of searching the tree again.
 */
public final class StoreHomeFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the same root object for this field and for
   * storeHomeRootLayout, so both refer to one view.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MaterialTextView availableTextView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewStoreLogo;

  @NonNull
  public final ConstraintLayout layoutSelectAddress;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final ConstraintLayout layoutText2;

  @NonNull
  public final ConstraintLayout storeHomeBack;

  @NonNull
  public final ImageView storeHomeBackground;

  @NonNull
  public final ConstraintLayout storeHomeCard;

  @NonNull
  public final CartView storeHomeCartLayout;

  @NonNull
  public final ImageView storeHomeDeliveryAddressEditImage;

  @NonNull
  public final TextView storeHomeDeliveryAddressText;

  @NonNull
  public final ImageView storeHomeDeliveryMarker;

  @NonNull
  public final TextView storeHomeDeliveryToText;

  @NonNull
  public final ConstraintLayout storeHomeDescriptionLayout;

  /**
   * Typed only as View, so callers get no widget-specific methods here without a cast; bind checks
   * only that a view with this id exists.
   */
  @NonNull
  public final View storeHomeEmpti;

  @NonNull
  public final ImageView storeHomeFilter;

  @NonNull
  public final ImageView storeHomeInfo;

  @NonNull
  public final RecyclerView storeHomeRecyclerView;

  /**
   * Not looked up by id: bind takes it from the root itself, so it always equals what getRoot
   * returns.
   */
  @NonNull
  public final MotionLayout storeHomeRootLayout;

  @NonNull
  public final MaterialTextView storeHomeTitle;

  @NonNull
  public final CardView storeListTabCard;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  @NonNull
  public final TextView textViewBack;

  @NonNull
  public final View toolbarBackgrountView;

  /**
   * Private, so instances come only from bind, which has already confirmed that each argument is
   * non-null; the constructor stores them without further checks.
   */
  private StoreHomeFragmentBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialTextView availableTextView, @NonNull ViewPager2 banner,
      @NonNull ImageView imageViewBack, @NonNull ImageView imageViewStoreLogo,
      @NonNull ConstraintLayout layoutSelectAddress, @NonNull LinearLayout layoutText,
      @NonNull ConstraintLayout layoutText2, @NonNull ConstraintLayout storeHomeBack,
      @NonNull ImageView storeHomeBackground, @NonNull ConstraintLayout storeHomeCard,
      @NonNull CartView storeHomeCartLayout, @NonNull ImageView storeHomeDeliveryAddressEditImage,
      @NonNull TextView storeHomeDeliveryAddressText, @NonNull ImageView storeHomeDeliveryMarker,
      @NonNull TextView storeHomeDeliveryToText, @NonNull ConstraintLayout storeHomeDescriptionLayout,
      @NonNull View storeHomeEmpti, @NonNull ImageView storeHomeFilter,
      @NonNull ImageView storeHomeInfo, @NonNull RecyclerView storeHomeRecyclerView,
      @NonNull MotionLayout storeHomeRootLayout, @NonNull MaterialTextView storeHomeTitle,
      @NonNull CardView storeListTabCard, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabLayoutContainer, @NonNull TextView textViewBack,
      @NonNull View toolbarBackgrountView) {
    this.rootView = rootView;
    this.availableTextView = availableTextView;
    this.banner = banner;
    this.imageViewBack = imageViewBack;
    this.imageViewStoreLogo = imageViewStoreLogo;
    this.layoutSelectAddress = layoutSelectAddress;
    this.layoutText = layoutText;
    this.layoutText2 = layoutText2;
    this.storeHomeBack = storeHomeBack;
    this.storeHomeBackground = storeHomeBackground;
    this.storeHomeCard = storeHomeCard;
    this.storeHomeCartLayout = storeHomeCartLayout;
    this.storeHomeDeliveryAddressEditImage = storeHomeDeliveryAddressEditImage;
    this.storeHomeDeliveryAddressText = storeHomeDeliveryAddressText;
    this.storeHomeDeliveryMarker = storeHomeDeliveryMarker;
    this.storeHomeDeliveryToText = storeHomeDeliveryToText;
    this.storeHomeDescriptionLayout = storeHomeDescriptionLayout;
    this.storeHomeEmpti = storeHomeEmpti;
    this.storeHomeFilter = storeHomeFilter;
    this.storeHomeInfo = storeHomeInfo;
    this.storeHomeRecyclerView = storeHomeRecyclerView;
    this.storeHomeRootLayout = storeHomeRootLayout;
    this.storeHomeTitle = storeHomeTitle;
    this.storeListTabCard = storeListTabCard;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.textViewBack = textViewBack;
    this.toolbarBackgrountView = toolbarBackgrountView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    // Narrows the ViewBinding return type to MotionLayout, so callers get MotionLayout methods on
    // the root without casting.
    return rootView;
  }

  @NonNull
  public static StoreHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to build layout
    // params from, and the view is not attached anywhere; the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested. The parent only lets the
    // inflater build layout params for the root. Attachment is done separately below, so this call
    // still returns the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.store_home_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a MotionLayout and that holds every required id. It does not
   * check that the tree came from store_home_fragment.
   */
  @NonNull
  public static StoreHomeFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // view that was not found. Lookups run in field order, so if several views are missing, only
    // the first is reported. For example, banner is reported before image_view_back.
    missingId: {
      id = R.id.availableTextView;
      // findViewById checks the root and all its descendants. The typed result comes from generic
      // inference, so a view that has this id but another class fails with ClassCastException at
      // this assignment, not with the missing-view message.
      MaterialTextView availableTextView = rootView.findViewById(id);
      if (availableTextView == null) {
        break missingId;
      }

      id = R.id.banner;
      ViewPager2 banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      ImageView imageViewBack = rootView.findViewById(id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageViewStoreLogo;
      ImageView imageViewStoreLogo = rootView.findViewById(id);
      if (imageViewStoreLogo == null) {
        break missingId;
      }

      id = R.id.layout_select_address;
      ConstraintLayout layoutSelectAddress = rootView.findViewById(id);
      if (layoutSelectAddress == null) {
        break missingId;
      }

      id = R.id.layoutText;
      LinearLayout layoutText = rootView.findViewById(id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.layoutText2;
      ConstraintLayout layoutText2 = rootView.findViewById(id);
      if (layoutText2 == null) {
        break missingId;
      }

      id = R.id.store_home_back;
      ConstraintLayout storeHomeBack = rootView.findViewById(id);
      if (storeHomeBack == null) {
        break missingId;
      }

      id = R.id.store_home_background;
      ImageView storeHomeBackground = rootView.findViewById(id);
      if (storeHomeBackground == null) {
        break missingId;
      }

      id = R.id.store_home_card;
      ConstraintLayout storeHomeCard = rootView.findViewById(id);
      if (storeHomeCard == null) {
        break missingId;
      }

      id = R.id.store_home_cart_layout;
      CartView storeHomeCartLayout = rootView.findViewById(id);
      if (storeHomeCartLayout == null) {
        break missingId;
      }

      id = R.id.store_home_delivery_address_edit_image;
      ImageView storeHomeDeliveryAddressEditImage = rootView.findViewById(id);
      if (storeHomeDeliveryAddressEditImage == null) {
        break missingId;
      }

      id = R.id.store_home_delivery_address_text;
      TextView storeHomeDeliveryAddressText = rootView.findViewById(id);
      if (storeHomeDeliveryAddressText == null) {
        break missingId;
      }

      id = R.id.store_home_delivery_marker;
      ImageView storeHomeDeliveryMarker = rootView.findViewById(id);
      if (storeHomeDeliveryMarker == null) {
        break missingId;
      }

      id = R.id.store_home_delivery_to_text;
      TextView storeHomeDeliveryToText = rootView.findViewById(id);
      if (storeHomeDeliveryToText == null) {
        break missingId;
      }

      id = R.id.store_home_description_layout;
      ConstraintLayout storeHomeDescriptionLayout = rootView.findViewById(id);
      if (storeHomeDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.store_home_empti;
      View storeHomeEmpti = rootView.findViewById(id);
      if (storeHomeEmpti == null) {
        break missingId;
      }

      id = R.id.store_home_filter;
      ImageView storeHomeFilter = rootView.findViewById(id);
      if (storeHomeFilter == null) {
        break missingId;
      }

      id = R.id.store_home_info;
      ImageView storeHomeInfo = rootView.findViewById(id);
      if (storeHomeInfo == null) {
        break missingId;
      }

      id = R.id.store_home_recycler_view;
      RecyclerView storeHomeRecyclerView = rootView.findViewById(id);
      if (storeHomeRecyclerView == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup, so id is not updated here. A root that is not
      // a MotionLayout throws ClassCastException at this cast, before the title and tab lookups
      // run.
      MotionLayout storeHomeRootLayout = (MotionLayout) rootView;

      id = R.id.store_home_title;
      MaterialTextView storeHomeTitle = rootView.findViewById(id);
      if (storeHomeTitle == null) {
        break missingId;
      }

      id = R.id.store_list_tab_card;
      CardView storeListTabCard = rootView.findViewById(id);
      if (storeListTabCard == null) {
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

      id = R.id.text_view_back;
      TextView textViewBack = rootView.findViewById(id);
      if (textViewBack == null) {
        break missingId;
      }

      id = R.id.toolbar_backgrount_view;
      View toolbarBackgrountView = rootView.findViewById(id);
      if (toolbarBackgrountView == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast again for the private
      // rootView field, giving the same object as storeHomeRootLayout.
      return new StoreHomeFragmentBinding((MotionLayout) rootView, availableTextView, banner,
          imageViewBack, imageViewStoreLogo, layoutSelectAddress, layoutText, layoutText2,
          storeHomeBack, storeHomeBackground, storeHomeCard, storeHomeCartLayout,
          storeHomeDeliveryAddressEditImage, storeHomeDeliveryAddressText, storeHomeDeliveryMarker,
          storeHomeDeliveryToText, storeHomeDescriptionLayout, storeHomeEmpti, storeHomeFilter,
          storeHomeInfo, storeHomeRecyclerView, storeHomeRootLayout, storeHomeTitle,
          storeListTabCard, tabLayout, tabLayoutContainer, textViewBack, toolbarBackgrountView);
    }
    // Turns the numeric id back into its full resource name in package:type/entry form, ending for
    // example in id/banner, so the message says which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with null fields, keeps the @NonNull promise
    // on every field true for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
