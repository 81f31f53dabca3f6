/*
 * Wraps one inflated header layout and exposes fifteen of its descendant views as final fields,
 * each found once by ID so callers need not search for them again. Both inflate overloads end in
 * bind. Bind looks up every required ID in a fixed order and then either builds the instance
 * through the private constructor or throws, naming the first ID it could not find. The root must
 * be a ConstraintLayout because bind casts it to one, and no field changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;

/** View binding for R.layout.adapter_home_header_item. */
public final class AdapterHomeHeaderItemBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and handed out only through getRoot; it is the same object
   * that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView availableTextView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final ImageView imageViewStoreLogo;

  /**
   * Looked up by R.id.layout_select_address; the field name is the camelCase form of that
   * snake_case ID, while IDs such as layoutText already match their field names.
   */
  @NonNull
  public final ConstraintLayout layoutSelectAddress;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final ConstraintLayout layoutText2;

  @NonNull
  public final ImageView storeHomeBackground;

  @NonNull
  public final ImageView storeHomeDeliveryAddressEditImage;

  @NonNull
  public final TextView storeHomeDeliveryAddressText;

  @NonNull
  public final ImageView storeHomeDeliveryMarker;

  @NonNull
  public final TextView storeHomeDeliveryToText;

  @NonNull
  public final ImageView storeHomeInfo;

  @NonNull
  public final TextView storeHomeTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private AdapterHomeHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView availableTextView, @NonNull ViewPager2 banner,
      @NonNull ImageView imageViewStoreLogo, @NonNull ConstraintLayout layoutSelectAddress,
      @NonNull LinearLayout layoutText, @NonNull ConstraintLayout layoutText2,
      @NonNull ImageView storeHomeBackground, @NonNull ImageView storeHomeDeliveryAddressEditImage,
      @NonNull TextView storeHomeDeliveryAddressText, @NonNull ImageView storeHomeDeliveryMarker,
      @NonNull TextView storeHomeDeliveryToText, @NonNull ImageView storeHomeInfo,
      @NonNull TextView storeHomeTitle, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabLayoutContainer) {
    this.rootView = rootView;
    this.availableTextView = availableTextView;
    this.banner = banner;
    this.imageViewStoreLogo = imageViewStoreLogo;
    this.layoutSelectAddress = layoutSelectAddress;
    this.layoutText = layoutText;
    this.layoutText2 = layoutText2;
    this.storeHomeBackground = storeHomeBackground;
    this.storeHomeDeliveryAddressEditImage = storeHomeDeliveryAddressEditImage;
    this.storeHomeDeliveryAddressText = storeHomeDeliveryAddressText;
    this.storeHomeDeliveryMarker = storeHomeDeliveryMarker;
    this.storeHomeDeliveryToText = storeHomeDeliveryToText;
    this.storeHomeInfo = storeHomeInfo;
    this.storeHomeTitle = storeHomeTitle;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
  }

  /**
   * Returns the narrowed ConstraintLayout type instead of plain View, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout parameters declared on the root in
   * XML are not resolved against any container.
   */
  @NonNull
  public static AdapterHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that matching layout parameters can be built.
   * Attaching is always declined there and done separately by addView, so bind always receives the
   * inflated root rather than the parent. With attachToParent true, parent must not be null, or
   * the addView call throws.
   */
  @NonNull
  public static AdapterHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_home_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching, so when a search returns null the break
   * leaves id holding exactly the absent one. Lookups run in field order: if both banner and
   * tabLayout are absent, the message names banner because it is checked first.
   */
  @NonNull
  public static AdapterHomeHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // single error path below, instead of repeating a throw after each lookup.
    missingId: {
      id = R.id.availableTextView;
      MaterialTextView availableTextView = rootView.findViewById(id);
      if (availableTextView == null) {
        break missingId;
      }

      id = R.id.banner;
      ViewPager2 banner = rootView.findViewById(id);
      if (banner == null) {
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

      id = R.id.store_home_background;
      ImageView storeHomeBackground = rootView.findViewById(id);
      if (storeHomeBackground == null) {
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

      id = R.id.store_home_info;
      ImageView storeHomeInfo = rootView.findViewById(id);
      if (storeHomeInfo == null) {
        break missingId;
      }

      id = R.id.store_home_title;
      TextView storeHomeTitle = rootView.findViewById(id);
      if (storeHomeTitle == null) {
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

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new AdapterHomeHeaderItemBinding((ConstraintLayout) rootView, availableTextView,
          banner, imageViewStoreLogo, layoutSelectAddress, layoutText, layoutText2,
          storeHomeBackground, storeHomeDeliveryAddressEditImage, storeHomeDeliveryAddressText,
          storeHomeDeliveryMarker, storeHomeDeliveryToText, storeHomeInfo, storeHomeTitle,
          tabLayout, tabLayoutContainer);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message;
    // the local variable can share the label's name because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
