/*
 * Holds typed references to the ten required views of the store_info_fragment layout, which is
 * rooted in a NestedScrollView. The inflate overloads build that tree and pass its root to bind.
 * bind finds each view by id and stops at the first that is missing, throwing with its resource
 * name; otherwise it hands all ten to the private constructor.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class StoreInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneNumberTitle;

  @NonNull
  public final LinearLayout storeInfo;

  @NonNull
  public final TextView title;

  /**
   * Typed as LinearLayout, so callers can add child views to it directly; bind only checks that it
   * exists, not what it holds.
   */
  @NonNull
  public final LinearLayout workPeriods;

  private StoreInfoFragmentBinding(@NonNull NestedScrollView rootView, @NonNull TextView address,
      @NonNull TextView addressTitle, @NonNull TextView description, @NonNull TextView email,
      @NonNull TextView emailTitle, @NonNull TextView phoneNumber, @NonNull TextView phoneNumberTitle,
      @NonNull LinearLayout storeInfo, @NonNull TextView title, @NonNull LinearLayout workPeriods) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.description = description;
    this.email = email;
    this.emailTitle = emailTitle;
    this.phoneNumber = phoneNumber;
    this.phoneNumberTitle = phoneNumberTitle;
    this.storeInfo = storeInfo;
    this.title = title;
    this.workPeriods = workPeriods;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the scroll container rather than the storeInfo content, so attaching getRoot()
    // brings in the whole scrolling page.
    return rootView;
  }

  @NonNull
  public static StoreInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false so the returned view
    // is the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.store_info_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreInfoFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so breaking out leaves it naming the first view not found.
    // For example, if email and title are both absent, email is reported because it is checked
    // first.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = rootView.findViewById(id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_title;
      TextView phoneNumberTitle = rootView.findViewById(id);
      if (phoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.store_info;
      LinearLayout storeInfo = rootView.findViewById(id);
      if (storeInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.workPeriods;
      LinearLayout workPeriods = rootView.findViewById(id);
      if (workPeriods == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only after all lookups pass, so a root of another
      // type throws ClassCastException instead of the missing-view error.
      return new StoreInfoFragmentBinding((NestedScrollView) rootView, address, addressTitle,
          description, email, emailTitle, phoneNumber, phoneNumberTitle, storeInfo, title,
          workPeriods);
    }
    // getResourceName maps the int id back to its package:type/entry name, so the exception text
    // identifies the absent view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
