/*
 * Binds R.layout.activity_order_addresses into an object holding four required views: a content
 * LinearLayout, two Buttons and a ScrollView, under a LinearLayout root. inflate inflates the
 * layout and hands the root to bind. bind looks each id up in field order and builds the binding
 * only when all four exist; otherwise it throws a NullPointerException naming the first id not
 * found.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityOrderAddressesBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a root of any other type fails with a
   * ClassCastException once the lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final Button pickReplacementButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityOrderAddressesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button nextStepButton,
      @NonNull Button pickReplacementButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nextStepButton = nextStepButton;
    this.pickReplacementButton = pickReplacementButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams; attachToParent true then
    // calls parent.addView, so it needs a non-null parent, and bind runs after that.
    View root = inflater.inflate(R.layout.activity_order_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderAddressesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is stored before its lookup, so after a break id names the first missing view; for
    // example, with nextStepButton and scrollView both absent, only nextStepButton is reported.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.nextStepButton;
      Button nextStepButton = rootView.findViewById(id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.pickReplacementButton;
      Button pickReplacementButton = rootView.findViewById(id);
      if (pickReplacementButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the LinearLayout cast is the one
      // check left.
      return new ActivityOrderAddressesBinding((LinearLayout) rootView, contentLayout,
          nextStepButton, pickReplacementButton, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
