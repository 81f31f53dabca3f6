/*
 * Binds R.layout.activity_new_order_delivery into one object with a final field for each required
 * view: 23 plain views and two nested bindings for included layouts. inflate inflates the layout
 * and passes its root to bind. bind looks up each id in a fixed order and builds the object only
 * when every lookup succeeds, stopping with a NullPointerException that names the first missing
 * id. For the two included layouts, bind first finds the include's root by id and then hands it to
 * that layout's own binding class, which handles the inner views.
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
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityNewOrderDeliveryBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a root of any other type fails with a
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText address2Edittext;

  /**
   * A TextView rather than an EditText, whatever its name suggests; any TextView, EditText
   * included, satisfies the lookup's cast.
   */
  @NonNull
  public final TextView addressEdittext;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final Button applyThisOptionForAllMarketButton;

  @NonNull
  public final EditText deliveryInstructionsEdittext;

  @NonNull
  public final TextView deliveryNoDate;

  @NonNull
  public final LinearLayout deliveryTimeLayout;

  @NonNull
  public final TextView deliveryTimeTextView;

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
   * Nested binding for the included loading layout, built by LayoutLoadingBinding.bind from the
   * include's root; its inner views are reached through this field.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoadingOrderDelivery;

  @NonNull
  public final RecyclerView orderDeliveryRecyclerView;

  @NonNull
  public final Spinner orderDeliveryTimeSpinner;

  @NonNull
  public final CheckBox phoneCallCheckBox;

  @NonNull
  public final EditText phoneEdittext;

  @NonNull
  public final Button pickReplacementButton;

  /**
   * Typed as the platform Switch despite its name; its checked state comes from CompoundButton,
   * the class Switch shares with CheckBox.
   */
  @NonNull
  public final Switch rushDeliveryCheckBox;

  @NonNull
  public final LinearLayout rushDeliveryLayout;

  @NonNull
  public final CheckBox smsCheckBox;

  /**
   * Nested binding for the toolbar layout included under R.id.toolbar_1.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar1;

  /**
   * Private, so instances come only from bind, which passes views it has already found, including
   * both nested bindings.
   */
  private ActivityNewOrderDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText address2Edittext, @NonNull TextView addressEdittext,
      @NonNull ImageView addressImageView, @NonNull Button applyThisOptionForAllMarketButton,
      @NonNull EditText deliveryInstructionsEdittext, @NonNull TextView deliveryNoDate,
      @NonNull LinearLayout deliveryTimeLayout, @NonNull TextView deliveryTimeTextView,
      @NonNull CheckBox emailCheckBox, @NonNull EditText emailEdittext,
      @NonNull EditText firstNameEdittext, @NonNull TextView groupPriceTextView,
      @NonNull TextView groupTitleTextView, @NonNull ImageView infoImageView,
      @NonNull EditText lastNameEdittext, @NonNull LayoutLoadingBinding layoutLoadingOrderDelivery,
      @NonNull RecyclerView orderDeliveryRecyclerView, @NonNull Spinner orderDeliveryTimeSpinner,
      @NonNull CheckBox phoneCallCheckBox, @NonNull EditText phoneEdittext,
      @NonNull Button pickReplacementButton, @NonNull Switch rushDeliveryCheckBox,
      @NonNull LinearLayout rushDeliveryLayout, @NonNull CheckBox smsCheckBox,
      @NonNull ToolbarLayoutBackBinding toolbar1) {
    this.rootView = rootView;
    this.address2Edittext = address2Edittext;
    this.addressEdittext = addressEdittext;
    this.addressImageView = addressImageView;
    this.applyThisOptionForAllMarketButton = applyThisOptionForAllMarketButton;
    this.deliveryInstructionsEdittext = deliveryInstructionsEdittext;
    this.deliveryNoDate = deliveryNoDate;
    this.deliveryTimeLayout = deliveryTimeLayout;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.emailCheckBox = emailCheckBox;
    this.emailEdittext = emailEdittext;
    this.firstNameEdittext = firstNameEdittext;
    this.groupPriceTextView = groupPriceTextView;
    this.groupTitleTextView = groupTitleTextView;
    this.infoImageView = infoImageView;
    this.lastNameEdittext = lastNameEdittext;
    this.layoutLoadingOrderDelivery = layoutLoadingOrderDelivery;
    this.orderDeliveryRecyclerView = orderDeliveryRecyclerView;
    this.orderDeliveryTimeSpinner = orderDeliveryTimeSpinner;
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

  /**
   * Same as inflate(inflater, null, false): the root gets no LayoutParams from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityNewOrderDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent reaches the inflater only so it can build LayoutParams for the root; attach is
   * passed as false and done afterwards with addView, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityNewOrderDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_order_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing view throws with the root already in parent.
    return bind(root);
  }

  /**
   * Accepts any inflated view whose tree holds these ids; findViewById searches rootView and all
   * its descendants.
   */
  @NonNull
  public static ActivityNewOrderDeliveryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found;
    // only the return at the end leaves this block without an exception.
    missingId: {
      // Lookups run in this fixed order, and only the first missing id is reported: with
      // address2Edittext and smsCheckBox both absent, only address2Edittext appears in the
      // message.
      id = R.id.address2Edittext;
      EditText address2Edittext = rootView.findViewById(id);
      if (address2Edittext == null) {
        break missingId;
      }

      id = R.id.addressEdittext;
      // The cast here is to TextView, matching the field, so the layout may place an EditText or
      // any other TextView under this id.
      TextView addressEdittext = rootView.findViewById(id);
      if (addressEdittext == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = rootView.findViewById(id);
      if (addressImageView == null) {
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

      id = R.id.deliveryTimeLayout;
      LinearLayout deliveryTimeLayout = rootView.findViewById(id);
      if (deliveryTimeLayout == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTextView;
      TextView deliveryTimeTextView = rootView.findViewById(id);
      if (deliveryTimeTextView == null) {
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

      // Only the include's root is needed here, so it is looked up as a plain View; if it is null,
      // id still holds R.id.layout_loading_order_delivery when the break reaches the throw.
      id = R.id.layout_loading_order_delivery;
      View layout_loading_order_delivery = rootView.findViewById(id);
      if (layout_loading_order_delivery == null) {
        break missingId;
      }
      // Checking the included layout's inner views is left to LayoutLoadingBinding.bind; this
      // method only makes sure the include's root exists.
      LayoutLoadingBinding layoutLoadingOrderDelivery = LayoutLoadingBinding.bind(layout_loading_order_delivery);

      // From here some ids use underscores while the fields use camel case; a field is tied to its
      // id only through the lookup, not by matching spelling.
      id = R.id.order_delivery_recycler_view;
      RecyclerView orderDeliveryRecyclerView = rootView.findViewById(id);
      if (orderDeliveryRecyclerView == null) {
        break missingId;
      }

      id = R.id.order_delivery_time_spinner;
      Spinner orderDeliveryTimeSpinner = rootView.findViewById(id);
      if (orderDeliveryTimeSpinner == null) {
        break missingId;
      }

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
      // The view under this id must be a Switch or a subclass; a plain CheckBox here would fail
      // the cast even though the name mentions one.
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

      // As with the loading layout, only the root of the included toolbar is found here and
      // checked for null.
      id = R.id.toolbar_1;
      View toolbar_1 = rootView.findViewById(id);
      if (toolbar_1 == null) {
        break missingId;
      }
      // The toolbar's inner views are bound by ToolbarLayoutBackBinding.bind from the root found
      // just above.
      ToolbarLayoutBackBinding toolbar1 = ToolbarLayoutBackBinding.bind(toolbar_1);

      // Reached only after all 25 lookups, both include roots among them, have succeeded; the
      // ConstraintLayout cast is the last check.
      return new ActivityNewOrderDeliveryBinding((ConstraintLayout) rootView, address2Edittext,
          addressEdittext, addressImageView, applyThisOptionForAllMarketButton,
          deliveryInstructionsEdittext, deliveryNoDate, deliveryTimeLayout, deliveryTimeTextView,
          emailCheckBox, emailEdittext, firstNameEdittext, groupPriceTextView, groupTitleTextView,
          infoImageView, lastNameEdittext, layoutLoadingOrderDelivery, orderDeliveryRecyclerView,
          orderDeliveryTimeSpinner, phoneCallCheckBox, phoneEdittext, pickReplacementButton,
          rushDeliveryCheckBox, rushDeliveryLayout, smsCheckBox, toolbar1);
    }
    // getResourceName gives the full package:type/entry name for the int id, so the message names
    // the view, for example its toolbar_1 entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
