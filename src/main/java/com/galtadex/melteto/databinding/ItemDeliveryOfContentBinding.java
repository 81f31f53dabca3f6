/*
 * Binds the item_delivery_of_content layout, whose root is a LinearLayout, to eighteen child
 * views: a button, two spinners, three checkboxes, a switch, an edit field, text views and the
 * layouts that group them. inflate builds the view tree and calls bind. bind checks each ID in
 * declaration order and either passes every reference to the private constructor or throws an
 * exception naming the first missing ID. All fields are final and non-null once an instance
 * exists, so callers can use them without null checks.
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
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemDeliveryOfContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button applyThisOptionForAllMarketButton;

  @NonNull
  public final LinearLayout deliveryDateLayout;

  /**
   * A Spinner, so the selected value is read through its selection and adapter. Populating it is
   * left to the caller, because bind only locates the view.
   */
  @NonNull
  public final Spinner deliveryDateSpinner;

  @NonNull
  public final TextView deliveryDateTextView;

  /**
   * The one free-text input in this layout. Its content is whatever the user typed at the moment
   * it is read.
   */
  @NonNull
  public final EditText deliveryInstructionsEdittext;

  @NonNull
  public final TextView deliveryNoDate;

  @NonNull
  public final LinearLayout deliveryTimeLayout;

  @NonNull
  public final Spinner deliveryTimeSpinner;

  @NonNull
  public final TextView deliveryTimeTextView;

  /**
   * This is one of three CheckBox fields, with phoneCallCheckBox and smsCheckBox. They are
   * independent views, so nothing here stops several from being checked at once.
   */
  @NonNull
  public final CheckBox emailCheckBox;

  @NonNull
  public final LinearLayout emailNotificationLayout;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final CheckBox phoneCallCheckBox;

  @NonNull
  public final LinearLayout phoneCallNotificationLayout;

  /**
   * Declared as a Switch even though its name says CheckBox. Code using it must treat it as a
   * Switch, and bind casts the found view to Switch.
   */
  @NonNull
  public final Switch rushDeliveryCheckBox;

  @NonNull
  public final LinearLayout rushDeliveryLayout;

  @NonNull
  public final CheckBox smsCheckBox;

  @NonNull
  public final LinearLayout smsNotificationLayout;

  /**
   * Private, so the only way to get an instance is through bind, which supplies nineteen verified
   * references in the order of these parameters.
   */
  private ItemDeliveryOfContentBinding(@NonNull LinearLayout rootView,
      @NonNull Button applyThisOptionForAllMarketButton,
      @NonNull LinearLayout deliveryDateLayout, @NonNull Spinner deliveryDateSpinner,
      @NonNull TextView deliveryDateTextView, @NonNull EditText deliveryInstructionsEdittext,
      @NonNull TextView deliveryNoDate, @NonNull LinearLayout deliveryTimeLayout,
      @NonNull Spinner deliveryTimeSpinner, @NonNull TextView deliveryTimeTextView,
      @NonNull CheckBox emailCheckBox, @NonNull LinearLayout emailNotificationLayout,
      @NonNull ImageView infoImageView, @NonNull CheckBox phoneCallCheckBox,
      @NonNull LinearLayout phoneCallNotificationLayout, @NonNull Switch rushDeliveryCheckBox,
      @NonNull LinearLayout rushDeliveryLayout, @NonNull CheckBox smsCheckBox,
      @NonNull LinearLayout smsNotificationLayout) {
    this.rootView = rootView;
    this.applyThisOptionForAllMarketButton = applyThisOptionForAllMarketButton;
    this.deliveryDateLayout = deliveryDateLayout;
    this.deliveryDateSpinner = deliveryDateSpinner;
    this.deliveryDateTextView = deliveryDateTextView;
    this.deliveryInstructionsEdittext = deliveryInstructionsEdittext;
    this.deliveryNoDate = deliveryNoDate;
    this.deliveryTimeLayout = deliveryTimeLayout;
    this.deliveryTimeSpinner = deliveryTimeSpinner;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.emailCheckBox = emailCheckBox;
    this.emailNotificationLayout = emailNotificationLayout;
    this.infoImageView = infoImageView;
    this.phoneCallCheckBox = phoneCallCheckBox;
    this.phoneCallNotificationLayout = phoneCallNotificationLayout;
    this.rushDeliveryCheckBox = rushDeliveryCheckBox;
    this.rushDeliveryLayout = rushDeliveryLayout;
    this.smsCheckBox = smsCheckBox;
    this.smsNotificationLayout = smsNotificationLayout;
  }

  /**
   * Returns the LinearLayout root that wraps all eighteen bound children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryOfContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root therefore gets no LayoutParams until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryOfContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching LayoutParams. Passing false keeps the
    // returned view as the layout root instead of parent.
    View root = inflater.inflate(R.layout.item_delivery_of_content, parent, false);
    // Attaching after inflation keeps bind's input the same whether or not the view is attached. A
    // true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryOfContentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Falling out of this labeled block is the only way to reach the throw, and it happens only
    // through one of the breaks below.
    missingId: {
      // Because this lookup runs first, if several views are absent it is this ID that the
      // exception reports.
      id = R.id.applyThisOptionForAllMarketButton;
      Button applyThisOptionForAllMarketButton = rootView.findViewById(id);
      if (applyThisOptionForAllMarketButton == null) {
        break missingId;
      }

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

      id = R.id.emailNotificationLayout;
      LinearLayout emailNotificationLayout = rootView.findViewById(id);
      if (emailNotificationLayout == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = rootView.findViewById(id);
      if (infoImageView == null) {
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

      id = R.id.rushDeliveryCheckBox;
      // findViewById's generic result is cast to Switch. A view with this ID that is not a Switch
      // raises ClassCastException instead of reaching the missing-view path.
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

      id = R.id.smsNotificationLayout;
      LinearLayout smsNotificationLayout = rootView.findViewById(id);
      if (smsNotificationLayout == null) {
        break missingId;
      }

      // Every lookup has succeeded when this line runs. The cast to LinearLayout is the last
      // check, and it throws if the root is of another type.
      return new ItemDeliveryOfContentBinding((LinearLayout) rootView,
          applyThisOptionForAllMarketButton, deliveryDateLayout, deliveryDateSpinner,
          deliveryDateTextView, deliveryInstructionsEdittext, deliveryNoDate, deliveryTimeLayout,
          deliveryTimeSpinner, deliveryTimeTextView, emailCheckBox, emailNotificationLayout,
          infoImageView, phoneCallCheckBox, phoneCallNotificationLayout, rushDeliveryCheckBox,
          rushDeliveryLayout, smsCheckBox, smsNotificationLayout);
    }
    // id still holds the last ID assigned before the break, so the resource name identifies the
    // exact missing view, for example one ending in id/smsNotificationLayout if only the final
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is all or nothing: any single absent view aborts construction, so callers never
    // see an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
