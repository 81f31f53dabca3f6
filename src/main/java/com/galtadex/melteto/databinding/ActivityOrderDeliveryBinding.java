/*
 * Binds R.layout.activity_order_delivery into an object holding its content LinearLayout, its
 * next-step Button and its ScrollView, under a LinearLayout root. inflate inflates the layout and
 * passes the root to bind. bind finds the three ids in order and builds the binding only if all
 * exist; otherwise it throws a NullPointerException naming the first missing one. The ids match
 * those of ActivityOrderAddressesBinding except that there is no pickReplacementButton.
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

public final class ActivityOrderDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private ActivityOrderDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button nextStepButton,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nextStepButton = nextStepButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false and done next with addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_order_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDeliveryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id holds the id being looked up, so after a break it names the missing view; contentLayout
    // is checked first, then nextStepButton, then scrollView.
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

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Runs only when all three views exist; the cast then requires the root to be a
      // LinearLayout.
      return new ActivityOrderDeliveryBinding((LinearLayout) rootView, contentLayout,
          nextStepButton, scrollView);
    }
    // getResourceName gives the full package:type/entry name for the int id that failed, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
