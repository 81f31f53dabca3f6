/*
 * Gives typed, final access to the widgets of the pickup and delivery screen so callers can reach
 * each one without looking it up again. Instances come only from inflate or bind. inflate builds
 * the view tree from the layout resource and passes its root to bind. bind looks up each required
 * id in turn and either builds the binding or throws, naming the first id it could not find. The
 * loading overlay and the toolbar are held as their own binding objects rather than as raw views.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

/**
 * Every field is final and is set once in the private constructor, so a binding always reflects
 * the single view tree that was passed to bind.
 */
public final class ActivityPickupDeliveryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout deliveryDateLayout;

  @NonNull
  public final Spinner deliveryDateSpinner;

  @NonNull
  public final TextView deliveryDateTextView;

  @NonNull
  public final LinearLayout deliveryDateTimeLayout;

  @NonNull
  public final LinearLayout deliveryTimeLayout;

  @NonNull
  public final Spinner deliveryTimeSpinner;

  @NonNull
  public final TextView deliveryTimeTextView;

  @NonNull
  public final CheckBox emailCheckBox;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final LinearLayout emailNotificationLayout;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final EditText lastNameEdittext;

  /**
   * Holds the binding built from the included loading layout's root, not the raw View, so callers
   * reach its children through this object.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoading;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final RecyclerView orderPickupRecyclerView;

  @NonNull
  public final CheckBox phoneCallCheckBox;

  @NonNull
  public final LinearLayout phoneCallNotificationLayout;

  @NonNull
  public final EditText phoneEdittext;

  @NonNull
  public final Button pickReplacementButton;

  @NonNull
  public final TextView pickupAtAddressTextView;

  @NonNull
  public final TextView pickupNoDate;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CheckBox smsCheckBox;

  @NonNull
  public final LinearLayout smsNotificationLayout;

  /**
   * Like layoutLoading, this holds the binding of an included layout rather than the toolbar's
   * root View.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar;

  /**
   * Private so that instances come only from bind, after every view has been found. The arguments
   * follow the order in which the fields are declared.
   */
  private ActivityPickupDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout deliveryDateLayout, @NonNull Spinner deliveryDateSpinner,
      @NonNull TextView deliveryDateTextView, @NonNull LinearLayout deliveryDateTimeLayout,
      @NonNull LinearLayout deliveryTimeLayout, @NonNull Spinner deliveryTimeSpinner,
      @NonNull TextView deliveryTimeTextView, @NonNull CheckBox emailCheckBox,
      @NonNull EditText emailEdittext, @NonNull LinearLayout emailNotificationLayout,
      @NonNull EditText firstNameEdittext, @NonNull EditText lastNameEdittext,
      @NonNull LayoutLoadingBinding layoutLoading, @NonNull Button nextStepButton,
      @NonNull RecyclerView orderPickupRecyclerView, @NonNull CheckBox phoneCallCheckBox,
      @NonNull LinearLayout phoneCallNotificationLayout, @NonNull EditText phoneEdittext,
      @NonNull Button pickReplacementButton, @NonNull TextView pickupAtAddressTextView,
      @NonNull TextView pickupNoDate, @NonNull ScrollView scrollView,
      @NonNull CheckBox smsCheckBox, @NonNull LinearLayout smsNotificationLayout,
      @NonNull ToolbarLayoutBackBinding toolbar) {
    this.rootView = rootView;
    this.deliveryDateLayout = deliveryDateLayout;
    this.deliveryDateSpinner = deliveryDateSpinner;
    this.deliveryDateTextView = deliveryDateTextView;
    this.deliveryDateTimeLayout = deliveryDateTimeLayout;
    this.deliveryTimeLayout = deliveryTimeLayout;
    this.deliveryTimeSpinner = deliveryTimeSpinner;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.emailCheckBox = emailCheckBox;
    this.emailEdittext = emailEdittext;
    this.emailNotificationLayout = emailNotificationLayout;
    this.firstNameEdittext = firstNameEdittext;
    this.lastNameEdittext = lastNameEdittext;
    this.layoutLoading = layoutLoading;
    this.nextStepButton = nextStepButton;
    this.orderPickupRecyclerView = orderPickupRecyclerView;
    this.phoneCallCheckBox = phoneCallCheckBox;
    this.phoneCallNotificationLayout = phoneCallNotificationLayout;
    this.phoneEdittext = phoneEdittext;
    this.pickReplacementButton = pickReplacementButton;
    this.pickupAtAddressTextView = pickupAtAddressTextView;
    this.pickupNoDate = pickupNoDate;
    this.scrollView = scrollView;
    this.smsCheckBox = smsCheckBox;
    this.smsNotificationLayout = smsNotificationLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed from View to ConstraintLayout, which is valid because bind casts
    // the root to that type.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the root itself, for
   * example by passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityPickupDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickupDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false and applied by hand below. The
    // inflater then returns the inflated root itself rather than the parent, which is what bind
    // needs. The parent can still supply layout parameters.
    View root = inflater.inflate(R.layout.activity_pickup_delivery, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads and any caller holding an existing view end up in this same lookup
    // path.
    return bind(root);
  }

  @NonNull
  public static ActivityPickupDeliveryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path, with id still holding the lookup that failed. Reaching the return means every view was
    // found.
    missingId: {
      // Lookups run in field order and stop at the first missing view, so only one id is reported
      // even when several are absent.
      id = R.id.deliveryDateLayout;
      LinearLayout deliveryDateLayout = rootView.findViewById(id);
      if (deliveryDateLayout == null) {
        break missingId;
      }

      id = R.id.deliveryDateSpinner;
      Spinner deliveryDateSpinner = rootView.findViewById(id);
      if (deliveryDateSpinner == null) {
        break missingId;
      }

      id = R.id.deliveryDateTextView;
      TextView deliveryDateTextView = rootView.findViewById(id);
      if (deliveryDateTextView == null) {
        break missingId;
      }

      id = R.id.deliveryDateTimeLayout;
      LinearLayout deliveryDateTimeLayout = rootView.findViewById(id);
      if (deliveryDateTimeLayout == null) {
        break missingId;
      }

      id = R.id.deliveryTimeLayout;
      LinearLayout deliveryTimeLayout = rootView.findViewById(id);
      if (deliveryTimeLayout == null) {
        break missingId;
      }

      id = R.id.deliveryTimeSpinner;
      Spinner deliveryTimeSpinner = rootView.findViewById(id);
      if (deliveryTimeSpinner == null) {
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

      id = R.id.emailNotificationLayout;
      LinearLayout emailNotificationLayout = rootView.findViewById(id);
      if (emailNotificationLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEdittext;
      EditText firstNameEdittext = rootView.findViewById(id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = rootView.findViewById(id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout. It is then handed
      // to LayoutLoadingBinding.bind, and that result is stored.
      id = R.id.layout_loading;
      View layout_loading = rootView.findViewById(id);
      if (layout_loading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_layoutLoading = LayoutLoadingBinding.bind(layout_loading);

      id = R.id.nextStepButton;
      Button nextStepButton = rootView.findViewById(id);
      if (nextStepButton == null) {
        break missingId;
      }

      // The resource id is written in snake_case while the field is camelCase. Callers use the
      // field name.
      id = R.id.order_pickup_recycler_view;
      RecyclerView orderPickupRecyclerView = rootView.findViewById(id);
      if (orderPickupRecyclerView == null) {
        break missingId;
      }

      id = R.id.phoneCallCheckBox;
      CheckBox phoneCallCheckBox = rootView.findViewById(id);
      if (phoneCallCheckBox == null) {
        break missingId;
      }

      id = R.id.phoneCallNotificationLayout;
      LinearLayout phoneCallNotificationLayout = rootView.findViewById(id);
      if (phoneCallNotificationLayout == null) {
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

      id = R.id.pickupAtAddressTextView;
      TextView pickupAtAddressTextView = rootView.findViewById(id);
      if (pickupAtAddressTextView == null) {
        break missingId;
      }

      id = R.id.pickupNoDate;
      TextView pickupNoDate = rootView.findViewById(id);
      if (pickupNoDate == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smsCheckBox;
      CheckBox smsCheckBox = rootView.findViewById(id);
      if (smsCheckBox == null) {
        break missingId;
      }

      id = R.id.smsNotificationLayout;
      LinearLayout smsNotificationLayout = rootView.findViewById(id);
      if (smsNotificationLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Like layout_loading, the included toolbar is found as a plain View and wrapped by
      // ToolbarLayoutBackBinding.bind.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding binding_toolbar = ToolbarLayoutBackBinding.bind(toolbar);

      // The cast requires the root passed in to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ActivityPickupDeliveryBinding((ConstraintLayout) rootView, deliveryDateLayout,
          deliveryDateSpinner, deliveryDateTextView, deliveryDateTimeLayout, deliveryTimeLayout,
          deliveryTimeSpinner, deliveryTimeTextView, emailCheckBox, emailEdittext,
          emailNotificationLayout, firstNameEdittext, lastNameEdittext, binding_layoutLoading,
          nextStepButton, orderPickupRecyclerView, phoneCallCheckBox, phoneCallNotificationLayout,
          phoneEdittext, pickReplacementButton, pickupAtAddressTextView, pickupNoDate, scrollView,
          smsCheckBox, smsNotificationLayout, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // scrollView gives a message ending in com.galtadex.melteto:id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers of inflate and bind do not have to declare or
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
