/*
 * Gives typed references to the views of the activity_order_payment_new layout, so calling code
 * can reach its address, card, EBT, coupon, tip and total views without its own lookups. Both
 * inflate overloads lead to bind. bind searches the inflated tree for each required id in a fixed
 * order, stops at the first absent one and throws; otherwise it passes every found view to the
 * private constructor. The toolbar is stored as a nested ToolbarLayoutBackBinding rather than as a
 * view. Once built, the object only holds these references, and getRoot hands back the top
 * LinearLayout for the caller to display or attach.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.loadingButton.LoadingButton;
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout;

/**
 * Instances are plain holders: every field is final and assigned once in the constructor, so a
 * binding keeps pointing at the views it was built with even if the caller later inflates a fresh
 * tree.
 */
public final class ActivityOrderPaymentNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is LinearLayout because bind casts the view
   * it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is filled from a lookup that bind has already checked against null, and
   * only bind calls the constructor, so none of these fields is null on a built binding.
   */
  @NonNull
  public final AutoCompleteTextView address;

  @NonNull
  public final LinearLayout addressLayout;

  /**
   * Declared as a plain View, so callers get only View-level calls such as visibility and
   * background; the lookup in bind accepts any view class at this id.
   */
  @NonNull
  public final View backgroundTabLayout;

  @NonNull
  public final TextView billingAddressCountry;

  @NonNull
  public final EditText cardCvv;

  @NonNull
  public final EditText cardExpirationDate;

  @NonNull
  public final LinearLayout cardInfoLayout;

  @NonNull
  public final LinearLayout cardInputLayout;

  /**
   * Typed as a plain View like backgroundTabLayout, and the same holds for cardLineEbt below.
   */
  @NonNull
  public final View cardLine;

  @NonNull
  public final View cardLineEbt;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final EditText cardNumberEbt;

  @NonNull
  public final TextView cardTaxMessage;

  @NonNull
  public final EditText cardholderName;

  @NonNull
  public final EditText changeEbtPrice;

  /**
   * LoadingButton comes from the app's shared widgets; in bind, the generic result of findViewById
   * is cast to this type on assignment.
   */
  @NonNull
  public final LoadingButton checkEbtBalance;

  @NonNull
  public final EditText city;

  @NonNull
  public final LinearLayout collectingFeesLayout;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponName;

  @NonNull
  public final TextView couponValue;

  @NonNull
  public final LinearLayout couponValueLayout;

  @NonNull
  public final SwitchMaterial curbsideSelect;

  @NonNull
  public final LinearLayout deliveringInfoLayout;

  @NonNull
  public final TextView deliveryInfo;

  @NonNull
  public final TextView deliveryValue;

  @NonNull
  public final CheckBox ebtCheckBox;

  @NonNull
  public final ConstraintLayout ebtLayout;

  @NonNull
  public final TextView ebtTitle;

  @NonNull
  public final LinearLayout editInputLayout;

  @NonNull
  public final TextView groupPrice;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView isStoreActive;

  @NonNull
  public final TextView membershipId;

  @NonNull
  public final LinearLayout membershipIdLayout;

  @NonNull
  public final TextView newCard;

  @NonNull
  public final TextView orderPaymentChangeEbtPriceCurrencyText;

  @NonNull
  public final TextView orderPaymentEbtMaxValueText;

  @NonNull
  public final LoadingButton placeOrder;

  @NonNull
  public final Button sameAsDeliveryAddress;

  @NonNull
  public final SwitchMaterial saveCardCheckBox;

  @NonNull
  public final TextView scanCard;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selectSavedCards;

  @NonNull
  public final TextView selectedCardDate;

  @NonNull
  public final CardView selectedCardLayout;

  @NonNull
  public final TextView selectedCardNumber;

  @NonNull
  public final EditText state;

  /**
   * Custom widget type like the LoadingButton fields, so the same cast on assignment in bind
   * applies.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout taxesOrderLayout;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tipsValue;

  /**
   * Holds a nested binding for the toolbar subtree rather than a View, so the toolbar's inner
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbarLayout;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final EditText zipCode;

  /**
   * Private, so bind is the only way to build an instance. The parameters follow field order, and
   * dozens of them share a type (TextView, EditText, LinearLayout), so reordering arguments in the
   * call inside bind would still compile but wire views to the wrong fields.
   */
  private ActivityOrderPaymentNewBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView address, @NonNull LinearLayout addressLayout,
      @NonNull View backgroundTabLayout, @NonNull TextView billingAddressCountry,
      @NonNull EditText cardCvv, @NonNull EditText cardExpirationDate,
      @NonNull LinearLayout cardInfoLayout, @NonNull LinearLayout cardInputLayout,
      @NonNull View cardLine, @NonNull View cardLineEbt, @NonNull EditText cardNumber,
      @NonNull EditText cardNumberEbt, @NonNull TextView cardTaxMessage,
      @NonNull EditText cardholderName, @NonNull EditText changeEbtPrice,
      @NonNull LoadingButton checkEbtBalance, @NonNull EditText city,
      @NonNull LinearLayout collectingFeesLayout, @NonNull LinearLayout couponLayout,
      @NonNull TextView couponName, @NonNull TextView couponValue,
      @NonNull LinearLayout couponValueLayout, @NonNull SwitchMaterial curbsideSelect,
      @NonNull LinearLayout deliveringInfoLayout, @NonNull TextView deliveryInfo,
      @NonNull TextView deliveryValue, @NonNull CheckBox ebtCheckBox,
      @NonNull ConstraintLayout ebtLayout, @NonNull TextView ebtTitle,
      @NonNull LinearLayout editInputLayout, @NonNull TextView groupPrice,
      @NonNull TextView groupTitle, @NonNull TextView infoText, @NonNull TextView isStoreActive,
      @NonNull TextView membershipId, @NonNull LinearLayout membershipIdLayout,
      @NonNull TextView newCard, @NonNull TextView orderPaymentChangeEbtPriceCurrencyText,
      @NonNull TextView orderPaymentEbtMaxValueText, @NonNull LoadingButton placeOrder,
      @NonNull Button sameAsDeliveryAddress, @NonNull SwitchMaterial saveCardCheckBox,
      @NonNull TextView scanCard, @NonNull ScrollView scrollView,
      @NonNull TextView selectSavedCards, @NonNull TextView selectedCardDate,
      @NonNull CardView selectedCardLayout, @NonNull TextView selectedCardNumber,
      @NonNull EditText state, @NonNull StateLayout stateLayout, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout taxesOrderLayout, @NonNull LinearLayout tipsLayout,
      @NonNull TextView tipsValue, @NonNull ToolbarLayoutBackBinding toolbarLayout,
      @NonNull TextView totalAmount, @NonNull EditText zipCode) {
    this.rootView = rootView;
    this.address = address;
    this.addressLayout = addressLayout;
    this.backgroundTabLayout = backgroundTabLayout;
    this.billingAddressCountry = billingAddressCountry;
    this.cardCvv = cardCvv;
    this.cardExpirationDate = cardExpirationDate;
    this.cardInfoLayout = cardInfoLayout;
    this.cardInputLayout = cardInputLayout;
    this.cardLine = cardLine;
    this.cardLineEbt = cardLineEbt;
    this.cardNumber = cardNumber;
    this.cardNumberEbt = cardNumberEbt;
    this.cardTaxMessage = cardTaxMessage;
    this.cardholderName = cardholderName;
    this.changeEbtPrice = changeEbtPrice;
    this.checkEbtBalance = checkEbtBalance;
    this.city = city;
    this.collectingFeesLayout = collectingFeesLayout;
    this.couponLayout = couponLayout;
    this.couponName = couponName;
    this.couponValue = couponValue;
    this.couponValueLayout = couponValueLayout;
    this.curbsideSelect = curbsideSelect;
    this.deliveringInfoLayout = deliveringInfoLayout;
    this.deliveryInfo = deliveryInfo;
    this.deliveryValue = deliveryValue;
    this.ebtCheckBox = ebtCheckBox;
    this.ebtLayout = ebtLayout;
    this.ebtTitle = ebtTitle;
    this.editInputLayout = editInputLayout;
    this.groupPrice = groupPrice;
    this.groupTitle = groupTitle;
    this.infoText = infoText;
    this.isStoreActive = isStoreActive;
    this.membershipId = membershipId;
    this.membershipIdLayout = membershipIdLayout;
    this.newCard = newCard;
    this.orderPaymentChangeEbtPriceCurrencyText = orderPaymentChangeEbtPriceCurrencyText;
    this.orderPaymentEbtMaxValueText = orderPaymentEbtMaxValueText;
    this.placeOrder = placeOrder;
    this.sameAsDeliveryAddress = sameAsDeliveryAddress;
    this.saveCardCheckBox = saveCardCheckBox;
    this.scanCard = scanCard;
    this.scrollView = scrollView;
    this.selectSavedCards = selectSavedCards;
    this.selectedCardDate = selectedCardDate;
    this.selectedCardLayout = selectedCardLayout;
    this.selectedCardNumber = selectedCardNumber;
    this.state = state;
    this.stateLayout = stateLayout;
    this.tabLayout = tabLayout;
    this.taxesOrderLayout = taxesOrderLayout;
    this.tipsLayout = tipsLayout;
    this.tipsValue = tipsValue;
    this.toolbarLayout = toolbarLayout;
    this.totalAmount = totalAmount;
    this.zipCode = zipCode;
  }

  /**
   * Returns the view given to bind, which is the inflated layout root when the binding came from
   * inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPaymentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is inflated with no container to resolve its
    // layout_ attributes against; use the three-argument form when the view is going into a known
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPaymentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so that the returned view is the layout's own root; with
    // true, LayoutInflater would return the parent instead, and bind would search and cast the
    // wrong view. The parent is still passed so that layout parameters for that container are
    // generated for the root.
    View root = inflater.inflate(R.layout.activity_order_payment_new, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // addView throws NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id makes this call throw, so inflate never returns a partly filled binding.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids below; the view itself must be a
   * LinearLayout, which is checked only by the cast at the end, after all lookups pass.
   */
  @NonNull
  public static ActivityOrderPaymentNewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out and is reported.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the id that
    // was not found. Example: if card_cvv is absent, the break leaves id equal to R.id.card_cvv,
    // and the message below names that id's resource entry.
    missingId: {
      // Lookups run in alphabetical order of id name; when several ids are absent, only the first
      // in this order is reported, so fixing it may reveal the next.
      id = R.id.address;
      // findViewById searches rootView and all of its descendants, rootView included; if an id
      // appears more than once in the tree, only one of those views is bound here.
      AutoCompleteTextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.background_tab_layout;
      View backgroundTabLayout = rootView.findViewById(id);
      if (backgroundTabLayout == null) {
        break missingId;
      }

      id = R.id.billing_address_country;
      TextView billingAddressCountry = rootView.findViewById(id);
      if (billingAddressCountry == null) {
        break missingId;
      }

      id = R.id.card_cvv;
      EditText cardCvv = rootView.findViewById(id);
      if (cardCvv == null) {
        break missingId;
      }

      id = R.id.card_expiration_date;
      EditText cardExpirationDate = rootView.findViewById(id);
      if (cardExpirationDate == null) {
        break missingId;
      }

      id = R.id.card_info_layout;
      LinearLayout cardInfoLayout = rootView.findViewById(id);
      if (cardInfoLayout == null) {
        break missingId;
      }

      id = R.id.card_input_layout;
      LinearLayout cardInputLayout = rootView.findViewById(id);
      if (cardInputLayout == null) {
        break missingId;
      }

      id = R.id.card_line;
      View cardLine = rootView.findViewById(id);
      if (cardLine == null) {
        break missingId;
      }

      id = R.id.card_line_ebt;
      View cardLineEbt = rootView.findViewById(id);
      if (cardLineEbt == null) {
        break missingId;
      }

      id = R.id.card_number;
      EditText cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_number_ebt;
      EditText cardNumberEbt = rootView.findViewById(id);
      if (cardNumberEbt == null) {
        break missingId;
      }

      id = R.id.card_tax_message;
      TextView cardTaxMessage = rootView.findViewById(id);
      if (cardTaxMessage == null) {
        break missingId;
      }

      id = R.id.cardholder_name;
      EditText cardholderName = rootView.findViewById(id);
      if (cardholderName == null) {
        break missingId;
      }

      id = R.id.change_ebt_price;
      EditText changeEbtPrice = rootView.findViewById(id);
      if (changeEbtPrice == null) {
        break missingId;
      }

      // The assignment casts the found view to LoadingButton; a view of another class at this id
      // throws ClassCastException instead of the missing-view exception below.
      id = R.id.check_ebt_balance;
      LoadingButton checkEbtBalance = rootView.findViewById(id);
      if (checkEbtBalance == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.collecting_fees_layout;
      LinearLayout collectingFeesLayout = rootView.findViewById(id);
      if (collectingFeesLayout == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = rootView.findViewById(id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_name;
      TextView couponName = rootView.findViewById(id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.coupon_value;
      TextView couponValue = rootView.findViewById(id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.coupon_value_layout;
      LinearLayout couponValueLayout = rootView.findViewById(id);
      if (couponValueLayout == null) {
        break missingId;
      }

      // SwitchMaterial is a CompoundButton, so callers read and set its on/off state through
      // isChecked and setChecked.
      id = R.id.curbside_select;
      SwitchMaterial curbsideSelect = rootView.findViewById(id);
      if (curbsideSelect == null) {
        break missingId;
      }

      id = R.id.delivering_info_layout;
      LinearLayout deliveringInfoLayout = rootView.findViewById(id);
      if (deliveringInfoLayout == null) {
        break missingId;
      }

      id = R.id.delivery_info;
      TextView deliveryInfo = rootView.findViewById(id);
      if (deliveryInfo == null) {
        break missingId;
      }

      id = R.id.delivery_value;
      TextView deliveryValue = rootView.findViewById(id);
      if (deliveryValue == null) {
        break missingId;
      }

      id = R.id.ebt_check_box;
      CheckBox ebtCheckBox = rootView.findViewById(id);
      if (ebtCheckBox == null) {
        break missingId;
      }

      id = R.id.ebt_layout;
      ConstraintLayout ebtLayout = rootView.findViewById(id);
      if (ebtLayout == null) {
        break missingId;
      }

      id = R.id.ebt_title;
      TextView ebtTitle = rootView.findViewById(id);
      if (ebtTitle == null) {
        break missingId;
      }

      id = R.id.edit_input_layout;
      LinearLayout editInputLayout = rootView.findViewById(id);
      if (editInputLayout == null) {
        break missingId;
      }

      id = R.id.group_price;
      TextView groupPrice = rootView.findViewById(id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.is_store_active;
      TextView isStoreActive = rootView.findViewById(id);
      if (isStoreActive == null) {
        break missingId;
      }

      id = R.id.membership_id;
      TextView membershipId = rootView.findViewById(id);
      if (membershipId == null) {
        break missingId;
      }

      id = R.id.membership_id_layout;
      LinearLayout membershipIdLayout = rootView.findViewById(id);
      if (membershipIdLayout == null) {
        break missingId;
      }

      id = R.id.new_card;
      TextView newCard = rootView.findViewById(id);
      if (newCard == null) {
        break missingId;
      }

      id = R.id.order_payment_change_ebt_price_currency_text;
      TextView orderPaymentChangeEbtPriceCurrencyText = rootView.findViewById(id);
      if (orderPaymentChangeEbtPriceCurrencyText == null) {
        break missingId;
      }

      id = R.id.order_payment_ebt_max_value_text;
      TextView orderPaymentEbtMaxValueText = rootView.findViewById(id);
      if (orderPaymentEbtMaxValueText == null) {
        break missingId;
      }

      id = R.id.place_order;
      LoadingButton placeOrder = rootView.findViewById(id);
      if (placeOrder == null) {
        break missingId;
      }

      id = R.id.same_as_delivery_address;
      Button sameAsDeliveryAddress = rootView.findViewById(id);
      if (sameAsDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.save_card_check_box;
      SwitchMaterial saveCardCheckBox = rootView.findViewById(id);
      if (saveCardCheckBox == null) {
        break missingId;
      }

      id = R.id.scan_card;
      TextView scanCard = rootView.findViewById(id);
      if (scanCard == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_saved_cards;
      TextView selectSavedCards = rootView.findViewById(id);
      if (selectSavedCards == null) {
        break missingId;
      }

      id = R.id.selected_card_date;
      TextView selectedCardDate = rootView.findViewById(id);
      if (selectedCardDate == null) {
        break missingId;
      }

      id = R.id.selected_card_layout;
      CardView selectedCardLayout = rootView.findViewById(id);
      if (selectedCardLayout == null) {
        break missingId;
      }

      id = R.id.selected_card_number;
      TextView selectedCardNumber = rootView.findViewById(id);
      if (selectedCardNumber == null) {
        break missingId;
      }

      // R.id.state is a plain EditText and is separate from R.id.state_layout looked up below; the
      // two share a name prefix but are distinct ids.
      id = R.id.state;
      EditText state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      // bind only stores this TabLayout reference; adding tabs and selection listeners is left to
      // the code that uses the binding.
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.taxes_order_layout;
      LinearLayout taxesOrderLayout = rootView.findViewById(id);
      if (taxesOrderLayout == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      LinearLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tips_value;
      TextView tipsValue = rootView.findViewById(id);
      if (tipsValue == null) {
        break missingId;
      }

      // The toolbar subtree is first found as a plain View, so its absence is reported by this
      // method like any other id.
      id = R.id.toolbar_layout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Any exception thrown by ToolbarLayoutBackBinding.bind propagates out of this method before
      // totalAmount and zipCode are checked.
      ToolbarLayoutBackBinding binding_toolbarLayout = ToolbarLayoutBackBinding.bind(toolbarLayout);

      id = R.id.total_amount;
      TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.zip_code;
      EditText zipCode = rootView.findViewById(id);
      if (zipCode == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout, and the arguments must match the constructor's parameter
      // order.
      return new ActivityOrderPaymentNewBinding((LinearLayout) rootView, address, addressLayout,
          backgroundTabLayout, billingAddressCountry, cardCvv, cardExpirationDate, cardInfoLayout,
          cardInputLayout, cardLine, cardLineEbt, cardNumber, cardNumberEbt, cardTaxMessage,
          cardholderName, changeEbtPrice, checkEbtBalance, city, collectingFeesLayout,
          couponLayout, couponName, couponValue, couponValueLayout, curbsideSelect,
          deliveringInfoLayout, deliveryInfo, deliveryValue, ebtCheckBox, ebtLayout, ebtTitle,
          editInputLayout, groupPrice, groupTitle, infoText, isStoreActive, membershipId,
          membershipIdLayout, newCard, orderPaymentChangeEbtPriceCurrencyText,
          orderPaymentEbtMaxValueText, placeOrder, sameAsDeliveryAddress, saveCardCheckBox,
          scanCard, scrollView, selectSavedCards, selectedCardDate, selectedCardLayout,
          selectedCardNumber, state, stateLayout, tabLayout, taxesOrderLayout, tipsLayout,
          tipsValue, binding_toolbarLayout, totalAmount, zipCode);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, ending in id/card_cvv for the earlier example, so the message names
    // the resource rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout and binding that disagree fail at bind time
    // rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
