/*
 * Holds typed references to the order payment screen's views, one per id looked up in bind, so
 * calling code can read and change them without doing its own lookups. A caller gets an instance
 * from inflate, which builds R.layout.activity_order_payment and passes the result on to bind, or
 * by calling bind directly on a view tree it already has. bind looks up each id in a fixed
 * sequence and stops at the first one that finds no view, throwing a NullPointerException that
 * names that resource. When every lookup succeeds, bind hands the views to the private
 * constructor, which only stores them in final fields. getRoot gives back the outer LinearLayout
 * that contains them.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

/**
 * Implementing ViewBinding lets generic screen code reach the root through getRoot without knowing
 * this class; all other access goes through the public final fields, which cannot be reassigned
 * after construction.
 */
public final class ActivityOrderPaymentBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to LinearLayout, so a layout whose top
   * element is any other type fails there with a ClassCastException, and this field is never set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AutoCompleteTextView, not EditText, so callers can attach a suggestions adapter. The
   * view declared in the layout must be that class or a subclass, or the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView addressEdittext;

  @NonNull
  public final EditText cardCvvEdittext;

  @NonNull
  public final TextView cardDateTextView;

  @NonNull
  public final EditText cardExpirationDateEbtEdittext;

  @NonNull
  public final EditText cardExpirationDateEdittext;

  @NonNull
  public final LinearLayout cardInputLayout;

  /**
   * Declared as plain View, so bind accepts any widget with this id, and callers get only the base
   * View methods such as visibility and background.
   */
  @NonNull
  public final View cardLine;

  @NonNull
  public final View cardLineEbt;

  @NonNull
  public final EditText cardNumberEbtEditText;

  @NonNull
  public final EditText cardNumberEditText;

  @NonNull
  public final TextView cardNumberTextView;

  @NonNull
  public final TextView cardTaxMessageTextView;

  @NonNull
  public final EditText cardholderNameEdittext;

  @NonNull
  public final RadioButton cashRadioButton;

  @NonNull
  public final LinearLayout choosedCardLayout;

  @NonNull
  public final EditText cityEdittext;

  @NonNull
  public final LinearLayout collectingFeesLayout;

  /**
   * An androidx AppCompatSpinner, so the layout must produce that class or a subclass under this
   * id for the lookup in bind to succeed.
   */
  @NonNull
  public final AppCompatSpinner countryCode;

  @NonNull
  public final LinearLayout countryCodeLayout;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponNameTextView;

  @NonNull
  public final LinearLayout couponValueLayout;

  @NonNull
  public final TextView couponValueTextView;

  @NonNull
  public final LinearLayout creditCard;

  @NonNull
  public final RadioButton creditCardRadioButton;

  @NonNull
  public final LinearLayout curbsideLayout;

  @NonNull
  public final CheckBox curbsideSelect;

  @NonNull
  public final TextView curbsideText;

  @NonNull
  public final LinearLayout deliveringInfoLayout;

  @NonNull
  public final TextView deliveryInfoTxtView;

  @NonNull
  public final TextView deliveryValueTextView;

  @NonNull
  public final LinearLayout ebtId;

  @NonNull
  public final TextView ebtText;

  @NonNull
  public final ImageView isSelectedEbt;

  @NonNull
  public final TextView isStoreActiveText;

  @NonNull
  public final LinearLayout layoutEditText;

  @NonNull
  public final LinearLayout newCardLayout;

  @NonNull
  public final TextView newCardTextView;

  @NonNull
  public final TextView orderPaymentChangeEbtPriceCurrencyText;

  @NonNull
  public final EditText orderPaymentChangeEbtPriceEditText;

  @NonNull
  public final LinearLayout orderPaymentEbtLayout;

  @NonNull
  public final TextView orderPaymentEbtMaxValueText;

  /**
   * The only ConstraintLayout among the fields; the progress bar and text bound just below come
   * from ids with the same prefix, but this class does not prove they sit inside it.
   */
  @NonNull
  public final ConstraintLayout orderPaymerntChackEbtBalacnce;

  @NonNull
  public final ProgressBar orderPaymerntChackEbtBalacnceProgress;

  @NonNull
  public final TextView orderPaymerntChackEbtBalacnceText;

  @NonNull
  public final LinearLayout paymentInfoList;

  /**
   * A RadioGroup keeps at most one of its direct RadioButton children checked. Which of the radio
   * buttons bound here belong to it is decided by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup paymentRadioGroup;

  @NonNull
  public final TextView paymentWiaEbtTextView;

  @NonNull
  public final RadioButton paypalRadioButton;

  /**
   * Bound like any other view; no listener is attached here, so the screen that owns this binding
   * must set the click behaviour itself.
   */
  @NonNull
  public final Button placeOrderButton;

  @NonNull
  public final ImageView rightArrowImageView;

  @NonNull
  public final ImageView rightArrowImageView1;

  @NonNull
  public final ImageView rightArrowImageView3;

  @NonNull
  public final ImageView rightArrowImageView4;

  @NonNull
  public final Button sameAsDeliveryAddressButton;

  @NonNull
  public final CheckBox saveCardCheckBox;

  @NonNull
  public final LinearLayout saveCardLayout;

  @NonNull
  public final LinearLayout scanCardLayout;

  @NonNull
  public final LinearLayout selectSavedCardsLayout;

  @NonNull
  public final EditText stateEdittext;

  @NonNull
  public final LinearLayout taxesOrderLayout;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tipsValueTextView;

  @NonNull
  public final TextView totalAmountTextView;

  @NonNull
  public final EditText zipCodeEdittext;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view. Many parameters share a type, such as EditText, TextView
   * or LinearLayout. Swapping two of them here or in the call in bind would still compile but
   * would bind the wrong views, so the two lists must stay in the same order.
   */
  private ActivityOrderPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView addressEdittext, @NonNull EditText cardCvvEdittext,
      @NonNull TextView cardDateTextView, @NonNull EditText cardExpirationDateEbtEdittext,
      @NonNull EditText cardExpirationDateEdittext, @NonNull LinearLayout cardInputLayout,
      @NonNull View cardLine, @NonNull View cardLineEbt, @NonNull EditText cardNumberEbtEditText,
      @NonNull EditText cardNumberEditText, @NonNull TextView cardNumberTextView,
      @NonNull TextView cardTaxMessageTextView, @NonNull EditText cardholderNameEdittext,
      @NonNull RadioButton cashRadioButton, @NonNull LinearLayout choosedCardLayout,
      @NonNull EditText cityEdittext, @NonNull LinearLayout collectingFeesLayout,
      @NonNull AppCompatSpinner countryCode, @NonNull LinearLayout countryCodeLayout,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponNameTextView,
      @NonNull LinearLayout couponValueLayout, @NonNull TextView couponValueTextView,
      @NonNull LinearLayout creditCard, @NonNull RadioButton creditCardRadioButton,
      @NonNull LinearLayout curbsideLayout, @NonNull CheckBox curbsideSelect,
      @NonNull TextView curbsideText, @NonNull LinearLayout deliveringInfoLayout,
      @NonNull TextView deliveryInfoTxtView, @NonNull TextView deliveryValueTextView,
      @NonNull LinearLayout ebtId, @NonNull TextView ebtText, @NonNull ImageView isSelectedEbt,
      @NonNull TextView isStoreActiveText, @NonNull LinearLayout layoutEditText,
      @NonNull LinearLayout newCardLayout, @NonNull TextView newCardTextView,
      @NonNull TextView orderPaymentChangeEbtPriceCurrencyText,
      @NonNull EditText orderPaymentChangeEbtPriceEditText,
      @NonNull LinearLayout orderPaymentEbtLayout, @NonNull TextView orderPaymentEbtMaxValueText,
      @NonNull ConstraintLayout orderPaymerntChackEbtBalacnce,
      @NonNull ProgressBar orderPaymerntChackEbtBalacnceProgress,
      @NonNull TextView orderPaymerntChackEbtBalacnceText,
      @NonNull LinearLayout paymentInfoList, @NonNull RadioGroup paymentRadioGroup,
      @NonNull TextView paymentWiaEbtTextView, @NonNull RadioButton paypalRadioButton,
      @NonNull Button placeOrderButton, @NonNull ImageView rightArrowImageView,
      @NonNull ImageView rightArrowImageView1, @NonNull ImageView rightArrowImageView3,
      @NonNull ImageView rightArrowImageView4, @NonNull Button sameAsDeliveryAddressButton,
      @NonNull CheckBox saveCardCheckBox, @NonNull LinearLayout saveCardLayout,
      @NonNull LinearLayout scanCardLayout, @NonNull LinearLayout selectSavedCardsLayout,
      @NonNull EditText stateEdittext, @NonNull LinearLayout taxesOrderLayout,
      @NonNull LinearLayout tipsLayout, @NonNull TextView tipsValueTextView,
      @NonNull TextView totalAmountTextView, @NonNull EditText zipCodeEdittext) {
    // Straight stores with no checks. The non-null guarantee on each field rests entirely on the
    // null tests that bind runs before the call.
    this.rootView = rootView;
    this.addressEdittext = addressEdittext;
    this.cardCvvEdittext = cardCvvEdittext;
    this.cardDateTextView = cardDateTextView;
    this.cardExpirationDateEbtEdittext = cardExpirationDateEbtEdittext;
    this.cardExpirationDateEdittext = cardExpirationDateEdittext;
    this.cardInputLayout = cardInputLayout;
    this.cardLine = cardLine;
    this.cardLineEbt = cardLineEbt;
    this.cardNumberEbtEditText = cardNumberEbtEditText;
    this.cardNumberEditText = cardNumberEditText;
    this.cardNumberTextView = cardNumberTextView;
    this.cardTaxMessageTextView = cardTaxMessageTextView;
    this.cardholderNameEdittext = cardholderNameEdittext;
    this.cashRadioButton = cashRadioButton;
    this.choosedCardLayout = choosedCardLayout;
    this.cityEdittext = cityEdittext;
    this.collectingFeesLayout = collectingFeesLayout;
    this.countryCode = countryCode;
    this.countryCodeLayout = countryCodeLayout;
    this.couponLayout = couponLayout;
    this.couponNameTextView = couponNameTextView;
    this.couponValueLayout = couponValueLayout;
    this.couponValueTextView = couponValueTextView;
    this.creditCard = creditCard;
    this.creditCardRadioButton = creditCardRadioButton;
    this.curbsideLayout = curbsideLayout;
    this.curbsideSelect = curbsideSelect;
    this.curbsideText = curbsideText;
    this.deliveringInfoLayout = deliveringInfoLayout;
    this.deliveryInfoTxtView = deliveryInfoTxtView;
    this.deliveryValueTextView = deliveryValueTextView;
    this.ebtId = ebtId;
    this.ebtText = ebtText;
    this.isSelectedEbt = isSelectedEbt;
    this.isStoreActiveText = isStoreActiveText;
    this.layoutEditText = layoutEditText;
    this.newCardLayout = newCardLayout;
    this.newCardTextView = newCardTextView;
    this.orderPaymentChangeEbtPriceCurrencyText = orderPaymentChangeEbtPriceCurrencyText;
    this.orderPaymentChangeEbtPriceEditText = orderPaymentChangeEbtPriceEditText;
    this.orderPaymentEbtLayout = orderPaymentEbtLayout;
    this.orderPaymentEbtMaxValueText = orderPaymentEbtMaxValueText;
    this.orderPaymerntChackEbtBalacnce = orderPaymerntChackEbtBalacnce;
    this.orderPaymerntChackEbtBalacnceProgress = orderPaymerntChackEbtBalacnceProgress;
    this.orderPaymerntChackEbtBalacnceText = orderPaymerntChackEbtBalacnceText;
    this.paymentInfoList = paymentInfoList;
    this.paymentRadioGroup = paymentRadioGroup;
    this.paymentWiaEbtTextView = paymentWiaEbtTextView;
    this.paypalRadioButton = paypalRadioButton;
    this.placeOrderButton = placeOrderButton;
    this.rightArrowImageView = rightArrowImageView;
    this.rightArrowImageView1 = rightArrowImageView1;
    this.rightArrowImageView3 = rightArrowImageView3;
    this.rightArrowImageView4 = rightArrowImageView4;
    this.sameAsDeliveryAddressButton = sameAsDeliveryAddressButton;
    this.saveCardCheckBox = saveCardCheckBox;
    this.saveCardLayout = saveCardLayout;
    this.scanCardLayout = scanCardLayout;
    this.selectSavedCardsLayout = selectSavedCardsLayout;
    this.stateEdittext = stateEdittext;
    this.taxesOrderLayout = taxesOrderLayout;
    this.tipsLayout = tipsLayout;
    this.tipsValueTextView = tipsValueTextView;
    this.totalAmountTextView = totalAmountTextView;
    this.zipCodeEdittext = zipCodeEdittext;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, which is the type bind cast the root
   * to, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Short form for a view that is not yet added to a parent, for example one handed to an
   * activity's setContentView. With a null parent the inflater has nothing to build layout params
   * for the root from, so the container that later adds the root supplies them.
   */
  @NonNull
  public static ActivityOrderPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, lets the inflater build layout params for the root from its layout_
   * attributes. attachToParent only controls whether the root is added to that parent afterwards.
   */
  @NonNull
  public static ActivityOrderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. When the inflater itself attaches, it returns the
    // parent, not the layout's root, and bind needs the layout's root, so attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_order_payment, parent, false);
    // A caller that passes true must also pass a non-null parent, because this step calls addView
    // on it. The root is added before bind runs, so a missing id throws only after the view is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the freshly inflated root, so the ids are searched only within this
    // layout, not within the parent it may now be attached to.
    return bind(root);
  }

  /**
   * Works on any existing tree whose top view is this layout's LinearLayout root, for example one
   * inflated elsewhere. No view is created here; it only finds and checks views.
   */
  @NonNull
  public static ActivityOrderPaymentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A labelled block acts as a single exit for failures. Any break skips the return below and
    // lands on the error path at the end, with id still holding the id that found nothing. For
    // example, if the layout lacked cityEdittext, the earlier lookups would succeed, id would be
    // R.id.cityEdittext at the break, and the message would name that resource.
    missingId: {
      id = R.id.addressEdittext;
      // findViewById searches rootView and its descendants and returns the first match, or null.
      // The target type is inferred from the local variable, so a view of an unrelated class
      // throws a ClassCastException at this assignment instead of reaching the null check.
      AutoCompleteTextView addressEdittext = rootView.findViewById(id);
      if (addressEdittext == null) {
        break missingId;
      }

      id = R.id.cardCvvEdittext;
      EditText cardCvvEdittext = rootView.findViewById(id);
      if (cardCvvEdittext == null) {
        break missingId;
      }

      id = R.id.cardDateTextView;
      TextView cardDateTextView = rootView.findViewById(id);
      if (cardDateTextView == null) {
        break missingId;
      }

      id = R.id.cardExpirationDateEbtEdittext;
      EditText cardExpirationDateEbtEdittext = rootView.findViewById(id);
      if (cardExpirationDateEbtEdittext == null) {
        break missingId;
      }

      id = R.id.cardExpirationDateEdittext;
      EditText cardExpirationDateEdittext = rootView.findViewById(id);
      if (cardExpirationDateEdittext == null) {
        break missingId;
      }

      id = R.id.cardInputLayout;
      LinearLayout cardInputLayout = rootView.findViewById(id);
      if (cardInputLayout == null) {
        break missingId;
      }

      id = R.id.cardLine;
      // The type is View, so any widget with this id passes the check. Only a missing id stops the
      // binding here.
      View cardLine = rootView.findViewById(id);
      if (cardLine == null) {
        break missingId;
      }

      id = R.id.cardLineEbt;
      View cardLineEbt = rootView.findViewById(id);
      if (cardLineEbt == null) {
        break missingId;
      }

      id = R.id.cardNumberEbtEditText;
      EditText cardNumberEbtEditText = rootView.findViewById(id);
      if (cardNumberEbtEditText == null) {
        break missingId;
      }

      id = R.id.cardNumberEditText;
      EditText cardNumberEditText = rootView.findViewById(id);
      if (cardNumberEditText == null) {
        break missingId;
      }

      id = R.id.cardNumberTextView;
      TextView cardNumberTextView = rootView.findViewById(id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      id = R.id.cardTaxMessageTextView;
      TextView cardTaxMessageTextView = rootView.findViewById(id);
      if (cardTaxMessageTextView == null) {
        break missingId;
      }

      id = R.id.cardholderNameEdittext;
      EditText cardholderNameEdittext = rootView.findViewById(id);
      if (cardholderNameEdittext == null) {
        break missingId;
      }

      id = R.id.cashRadioButton;
      RadioButton cashRadioButton = rootView.findViewById(id);
      if (cashRadioButton == null) {
        break missingId;
      }

      id = R.id.choosedCardLayout;
      LinearLayout choosedCardLayout = rootView.findViewById(id);
      if (choosedCardLayout == null) {
        break missingId;
      }

      id = R.id.cityEdittext;
      EditText cityEdittext = rootView.findViewById(id);
      if (cityEdittext == null) {
        break missingId;
      }

      id = R.id.collectingFeesLayout;
      LinearLayout collectingFeesLayout = rootView.findViewById(id);
      if (collectingFeesLayout == null) {
        break missingId;
      }

      id = R.id.countryCode;
      // The view must be an AppCompatSpinner or a subclass of it. A view that only shares the id
      // but has another class fails at this assignment, not at the null test.
      AppCompatSpinner countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.countryCodeLayout;
      LinearLayout countryCodeLayout = rootView.findViewById(id);
      if (countryCodeLayout == null) {
        break missingId;
      }

      id = R.id.couponLayout;
      LinearLayout couponLayout = rootView.findViewById(id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.couponNameTextView;
      TextView couponNameTextView = rootView.findViewById(id);
      if (couponNameTextView == null) {
        break missingId;
      }

      id = R.id.couponValueLayout;
      LinearLayout couponValueLayout = rootView.findViewById(id);
      if (couponValueLayout == null) {
        break missingId;
      }

      id = R.id.couponValueTextView;
      TextView couponValueTextView = rootView.findViewById(id);
      if (couponValueTextView == null) {
        break missingId;
      }

      id = R.id.creditCard;
      LinearLayout creditCard = rootView.findViewById(id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.creditCardRadioButton;
      RadioButton creditCardRadioButton = rootView.findViewById(id);
      if (creditCardRadioButton == null) {
        break missingId;
      }

      id = R.id.curbsideLayout;
      LinearLayout curbsideLayout = rootView.findViewById(id);
      if (curbsideLayout == null) {
        break missingId;
      }

      id = R.id.curbsideSelect;
      CheckBox curbsideSelect = rootView.findViewById(id);
      if (curbsideSelect == null) {
        break missingId;
      }

      id = R.id.curbsideText;
      TextView curbsideText = rootView.findViewById(id);
      if (curbsideText == null) {
        break missingId;
      }

      id = R.id.deliveringInfoLayout;
      LinearLayout deliveringInfoLayout = rootView.findViewById(id);
      if (deliveringInfoLayout == null) {
        break missingId;
      }

      id = R.id.deliveryInfoTxtView;
      TextView deliveryInfoTxtView = rootView.findViewById(id);
      if (deliveryInfoTxtView == null) {
        break missingId;
      }

      id = R.id.deliveryValueTextView;
      TextView deliveryValueTextView = rootView.findViewById(id);
      if (deliveryValueTextView == null) {
        break missingId;
      }

      id = R.id.ebtId;
      LinearLayout ebtId = rootView.findViewById(id);
      if (ebtId == null) {
        break missingId;
      }

      id = R.id.ebtText;
      TextView ebtText = rootView.findViewById(id);
      if (ebtText == null) {
        break missingId;
      }

      id = R.id.isSelectedEbt;
      ImageView isSelectedEbt = rootView.findViewById(id);
      if (isSelectedEbt == null) {
        break missingId;
      }

      id = R.id.isStoreActiveText;
      TextView isStoreActiveText = rootView.findViewById(id);
      if (isStoreActiveText == null) {
        break missingId;
      }

      // The id uses underscores while the local variable and field use camel case. Code that
      // refers to this view by id must use R.id.layout_edit_text, not the field name.
      id = R.id.layout_edit_text;
      LinearLayout layoutEditText = rootView.findViewById(id);
      if (layoutEditText == null) {
        break missingId;
      }

      id = R.id.newCardLayout;
      LinearLayout newCardLayout = rootView.findViewById(id);
      if (newCardLayout == null) {
        break missingId;
      }

      id = R.id.newCardTextView;
      TextView newCardTextView = rootView.findViewById(id);
      if (newCardTextView == null) {
        break missingId;
      }

      // Another snake-case id bound to a camel-case field. Renaming the id in the layout means
      // changing both this reference and the field so they still match.
      id = R.id.order_payment_change_ebt_price_currency_text;
      TextView orderPaymentChangeEbtPriceCurrencyText = rootView.findViewById(id);
      if (orderPaymentChangeEbtPriceCurrencyText == null) {
        break missingId;
      }

      id = R.id.order_payment_change_ebt_price_edit_text;
      EditText orderPaymentChangeEbtPriceEditText = rootView.findViewById(id);
      if (orderPaymentChangeEbtPriceEditText == null) {
        break missingId;
      }

      id = R.id.order_payment_ebt_layout;
      LinearLayout orderPaymentEbtLayout = rootView.findViewById(id);
      if (orderPaymentEbtLayout == null) {
        break missingId;
      }

      id = R.id.order_payment_ebt_max_value_text;
      TextView orderPaymentEbtMaxValueText = rootView.findViewById(id);
      if (orderPaymentEbtMaxValueText == null) {
        break missingId;
      }

      // The field names are built from these ids exactly as written, so renaming either side means
      // changing the constant here, the local, the constructor parameter and the field together.
      id = R.id.order_paymernt_chack_ebt_balacnce;
      ConstraintLayout orderPaymerntChackEbtBalacnce = rootView.findViewById(id);
      if (orderPaymerntChackEbtBalacnce == null) {
        break missingId;
      }

      id = R.id.order_paymernt_chack_ebt_balacnce_progress;
      ProgressBar orderPaymerntChackEbtBalacnceProgress = rootView.findViewById(id);
      if (orderPaymerntChackEbtBalacnceProgress == null) {
        break missingId;
      }

      id = R.id.order_paymernt_chack_ebt_balacnce_text;
      TextView orderPaymerntChackEbtBalacnceText = rootView.findViewById(id);
      if (orderPaymerntChackEbtBalacnceText == null) {
        break missingId;
      }

      id = R.id.paymentInfoList;
      LinearLayout paymentInfoList = rootView.findViewById(id);
      if (paymentInfoList == null) {
        break missingId;
      }

      id = R.id.paymentRadioGroup;
      RadioGroup paymentRadioGroup = rootView.findViewById(id);
      if (paymentRadioGroup == null) {
        break missingId;
      }

      id = R.id.payment_wia_ebt_text_view;
      TextView paymentWiaEbtTextView = rootView.findViewById(id);
      if (paymentWiaEbtTextView == null) {
        break missingId;
      }

      id = R.id.paypalRadioButton;
      RadioButton paypalRadioButton = rootView.findViewById(id);
      if (paypalRadioButton == null) {
        break missingId;
      }

      id = R.id.placeOrderButton;
      Button placeOrderButton = rootView.findViewById(id);
      if (placeOrderButton == null) {
        break missingId;
      }

      // The numbered arrow fields each map to an id with exactly the same suffix. Adding one means
      // a new lookup here plus a matching parameter and field in the constructor.
      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = rootView.findViewById(id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView1;
      ImageView rightArrowImageView1 = rootView.findViewById(id);
      if (rightArrowImageView1 == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView3;
      ImageView rightArrowImageView3 = rootView.findViewById(id);
      if (rightArrowImageView3 == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView4;
      ImageView rightArrowImageView4 = rootView.findViewById(id);
      if (rightArrowImageView4 == null) {
        break missingId;
      }

      id = R.id.sameAsDeliveryAddressButton;
      Button sameAsDeliveryAddressButton = rootView.findViewById(id);
      if (sameAsDeliveryAddressButton == null) {
        break missingId;
      }

      id = R.id.saveCardCheckBox;
      CheckBox saveCardCheckBox = rootView.findViewById(id);
      if (saveCardCheckBox == null) {
        break missingId;
      }

      id = R.id.saveCardLayout;
      LinearLayout saveCardLayout = rootView.findViewById(id);
      if (saveCardLayout == null) {
        break missingId;
      }

      id = R.id.scanCardLayout;
      LinearLayout scanCardLayout = rootView.findViewById(id);
      if (scanCardLayout == null) {
        break missingId;
      }

      id = R.id.selectSavedCardsLayout;
      LinearLayout selectSavedCardsLayout = rootView.findViewById(id);
      if (selectSavedCardsLayout == null) {
        break missingId;
      }

      id = R.id.stateEdittext;
      EditText stateEdittext = rootView.findViewById(id);
      if (stateEdittext == null) {
        break missingId;
      }

      id = R.id.taxesOrderLayout;
      LinearLayout taxesOrderLayout = rootView.findViewById(id);
      if (taxesOrderLayout == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tipsValueTextView;
      TextView tipsValueTextView = rootView.findViewById(id);
      if (tipsValueTextView == null) {
        break missingId;
      }

      id = R.id.totalAmountTextView;
      TextView totalAmountTextView = rootView.findViewById(id);
      if (totalAmountTextView == null) {
        break missingId;
      }

      // Last check in the sequence. If several ids are missing at once, only the first one in this
      // order is reported, so fixing it can expose the next missing id on the following run.
      id = R.id.zipCodeEdittext;
      EditText zipCodeEdittext = rootView.findViewById(id);
      if (zipCodeEdittext == null) {
        break missingId;
      }

      // Reached only when none of the checks above has broken out, so every argument is non-null.
      // The cast to LinearLayout is the one point where the root's type is checked.
      return new ActivityOrderPaymentBinding((LinearLayout) rootView, addressEdittext,
          cardCvvEdittext, cardDateTextView, cardExpirationDateEbtEdittext,
          cardExpirationDateEdittext, cardInputLayout, cardLine, cardLineEbt, cardNumberEbtEditText,
          cardNumberEditText, cardNumberTextView, cardTaxMessageTextView, cardholderNameEdittext,
          cashRadioButton, choosedCardLayout, cityEdittext, collectingFeesLayout, countryCode,
          countryCodeLayout, couponLayout, couponNameTextView, couponValueLayout,
          couponValueTextView, creditCard, creditCardRadioButton, curbsideLayout, curbsideSelect,
          curbsideText, deliveringInfoLayout, deliveryInfoTxtView, deliveryValueTextView, ebtId,
          ebtText, isSelectedEbt, isStoreActiveText, layoutEditText, newCardLayout, newCardTextView,
          orderPaymentChangeEbtPriceCurrencyText, orderPaymentChangeEbtPriceEditText,
          orderPaymentEbtLayout, orderPaymentEbtMaxValueText, orderPaymerntChackEbtBalacnce,
          orderPaymerntChackEbtBalacnceProgress, orderPaymerntChackEbtBalacnceText, paymentInfoList,
          paymentRadioGroup, paymentWiaEbtTextView, paypalRadioButton, placeOrderButton,
          rightArrowImageView, rightArrowImageView1, rightArrowImageView3, rightArrowImageView4,
          sameAsDeliveryAddressButton, saveCardCheckBox, saveCardLayout, scanCardLayout,
          selectSavedCardsLayout, stateEdittext, taxesOrderLayout, tipsLayout, tipsValueTextView,
          totalAmountTextView, zipCodeEdittext);
    }
    // The failure path runs only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows which view is missing, not an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with only some views
    // filled in. Code that calls bind on a tree of uncertain shape has to catch this exception
    // itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
