/*
 * Ties the order-shipping layout to typed references for its edit fields, check boxes, buttons,
 * labels, images and two nested bindings, so callers need no lookups of their own. Callers either
 * inflate the layout through one of the inflate methods or wrap an already inflated tree through
 * bind. Both paths end in bind, which resolves every view once and hands them all to the private
 * constructor. The object then keeps those references and the root, and getRoot returns that root
 * so it can be shown as the screen's content.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

/**
 * Each field is final and set once by the private constructor. That constructor is called only
 * from bind, with views found under a single rootView, so one binding never mixes views from two
 * trees.
 */
public final class ActivityOrderShippingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText address2Edittext;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final Button applyThisOptionForAllMarketButton;

  @NonNull
  public final EditText deliveryInstructionsEdittext;

  @NonNull
  public final TextView deliveryNoDate;

  @NonNull
  public final CheckBox emailCheckBox;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final TextView groupPriceTextView;

  @NonNull
  public final TextView groupTitleTextView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final EditText lastNameEdittext;

  /**
   * Nested binding for an included loading layout, built from the view found under
   * R.id.layout_loading_shipping rather than holding that raw view.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoadingShipping;

  @NonNull
  public final CheckBox phoneCallCheckBox;

  @NonNull
  public final EditText phoneEdittext;

  @NonNull
  public final Button pickReplacementButton;

  /**
   * Typed as Switch, not CheckBox. The layout must declare a Switch, or a subclass, under
   * R.id.rushDeliveryCheckBox, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch rushDeliveryCheckBox;

  @NonNull
  public final LinearLayout rushDeliveryLayout;

  @NonNull
  public final CheckBox smsCheckBox;

  /**
   * Nested binding for the back toolbar. bind looks it up under R.id.toolbar_1, with an
   * underscore, while this field name has none.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar1;

  private ActivityOrderShippingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText address2Edittext, @NonNull ImageView addressImageView,
      @NonNull TextView addressLine1, @NonNull Button applyThisOptionForAllMarketButton,
      @NonNull EditText deliveryInstructionsEdittext, @NonNull TextView deliveryNoDate,
      @NonNull CheckBox emailCheckBox, @NonNull EditText emailEdittext,
      @NonNull EditText firstNameEdittext, @NonNull TextView groupPriceTextView,
      @NonNull TextView groupTitleTextView, @NonNull ImageView infoImageView,
      @NonNull EditText lastNameEdittext, @NonNull LayoutLoadingBinding layoutLoadingShipping,
      @NonNull CheckBox phoneCallCheckBox, @NonNull EditText phoneEdittext,
      @NonNull Button pickReplacementButton, @NonNull Switch rushDeliveryCheckBox,
      @NonNull LinearLayout rushDeliveryLayout, @NonNull CheckBox smsCheckBox,
      @NonNull ToolbarLayoutBackBinding toolbar1) {
    this.rootView = rootView;
    this.address2Edittext = address2Edittext;
    this.addressImageView = addressImageView;
    this.addressLine1 = addressLine1;
    this.applyThisOptionForAllMarketButton = applyThisOptionForAllMarketButton;
    this.deliveryInstructionsEdittext = deliveryInstructionsEdittext;
    this.deliveryNoDate = deliveryNoDate;
    this.emailCheckBox = emailCheckBox;
    this.emailEdittext = emailEdittext;
    this.firstNameEdittext = firstNameEdittext;
    this.groupPriceTextView = groupPriceTextView;
    this.groupTitleTextView = groupTitleTextView;
    this.infoImageView = infoImageView;
    this.lastNameEdittext = lastNameEdittext;
    this.layoutLoadingShipping = layoutLoadingShipping;
    this.phoneCallCheckBox = phoneCallCheckBox;
    this.phoneEdittext = phoneEdittext;
    this.pickReplacementButton = pickReplacementButton;
    this.rushDeliveryCheckBox = rushDeliveryCheckBox;
    this.rushDeliveryLayout = rushDeliveryLayout;
    this.smsCheckBox = smsCheckBox;
    this.toolbar1 = toolbar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderShippingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent, while still returning the layout's own top view. Attaching later through addView
    // keeps root pointing at that top view, which bind must cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_order_shipping, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView in a fixed order. The first absent id stops the
   * search and is reported by name, so a call yields either a complete binding or an exception,
   * never a partly filled one.
   */
  @NonNull
  public static ActivityOrderShippingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps past the constructor to the error path, with id still holding the id
    // that was missing. Example: if both emailEdittext and phoneEdittext are absent, the
    // emailEdittext check comes first, so only that resource is named.
    missingId: {
      id = R.id.address2Edittext;
      EditText address2Edittext = rootView.findViewById(id);
      if (address2Edittext == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = rootView.findViewById(id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.addressLine1;
      TextView addressLine1 = rootView.findViewById(id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.applyThisOptionForAllMarketButton;
      Button applyThisOptionForAllMarketButton = rootView.findViewById(id);
      if (applyThisOptionForAllMarketButton == null) {
        break missingId;
      }

      id = R.id.deliveryInstructionsEdittext;
      EditText deliveryInstructionsEdittext = rootView.findViewById(id);
      if (deliveryInstructionsEdittext == null) {
        break missingId;
      }

      id = R.id.deliveryNoDate;
      TextView deliveryNoDate = rootView.findViewById(id);
      if (deliveryNoDate == null) {
        break missingId;
      }

      id = R.id.emailCheckBox;
      CheckBox emailCheckBox = rootView.findViewById(id);
      if (emailCheckBox == null) {
        break missingId;
      }

      id = R.id.emailEdittext;
      EditText emailEdittext = rootView.findViewById(id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.firstNameEdittext;
      EditText firstNameEdittext = rootView.findViewById(id);
      if (firstNameEdittext == null) {
        break missingId;
      }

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

      id = R.id.infoImageView;
      ImageView infoImageView = rootView.findViewById(id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = rootView.findViewById(id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      id = R.id.layout_loading_shipping;
      // The included loading layout is found as a plain View and only then wrapped by
      // LayoutLoadingBinding.bind. A missing include reports layout_loading_shipping before any
      // later id is tried.
      View layout_loading_shipping = rootView.findViewById(id);
      if (layout_loading_shipping == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_layout_loading_shipping = LayoutLoadingBinding.bind(layout_loading_shipping);

      id = R.id.phoneCallCheckBox;
      CheckBox phoneCallCheckBox = rootView.findViewById(id);
      if (phoneCallCheckBox == null) {
        break missingId;
      }

      id = R.id.phoneEdittext;
      EditText phoneEdittext = rootView.findViewById(id);
      if (phoneEdittext == null) {
        break missingId;
      }

      id = R.id.pickReplacementButton;
      Button pickReplacementButton = rootView.findViewById(id);
      if (pickReplacementButton == null) {
        break missingId;
      }

      id = R.id.rushDeliveryCheckBox;
      Switch rushDeliveryCheckBox = rootView.findViewById(id);
      if (rushDeliveryCheckBox == null) {
        break missingId;
      }

      id = R.id.rushDeliveryLayout;
      LinearLayout rushDeliveryLayout = rootView.findViewById(id);
      if (rushDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.smsCheckBox;
      CheckBox smsCheckBox = rootView.findViewById(id);
      if (smsCheckBox == null) {
        break missingId;
      }

      id = R.id.toolbar_1;
      View toolbar_1 = rootView.findViewById(id);
      if (toolbar_1 == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding binding_toolbar_1 = ToolbarLayoutBackBinding.bind(toolbar_1);

      // The cast assumes the layout's top view is a ConstraintLayout; binding a tree with any
      // other root type throws ClassCastException here.
      return new ActivityOrderShippingBinding((ConstraintLayout) rootView, address2Edittext,
          addressImageView, addressLine1, applyThisOptionForAllMarketButton,
          deliveryInstructionsEdittext, deliveryNoDate, emailCheckBox, emailEdittext,
          firstNameEdittext, groupPriceTextView, groupTitleTextView, infoImageView, lastNameEdittext,
          binding_layout_loading_shipping, phoneCallCheckBox, phoneEdittext, pickReplacementButton,
          rushDeliveryCheckBox, rushDeliveryLayout, smsCheckBox, binding_toolbar_1);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message names the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
