/*
 * Binds the store filter screen: inflate builds the activity_store_filters tree and bind resolves
 * two buttons, two check boxes and a RecyclerView by id before constructing the binding. Lookups
 * run in a fixed order, and the first id with no matching view stops the rest and is reported by
 * resource name in a NullPointerException. The fields are public and final, so the views are read
 * directly once bind returns.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ActivityStoreFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final CheckBox openNowCheckbox;

  @NonNull
  public final Button resetFiltersButton;

  /**
   * Named in camelCase while its id, stores_filter_categories_recycler_view, is snake_case, so the
   * field name alone won't locate the id.
   */
  @NonNull
  public final RecyclerView storesFilterCategoriesRecyclerView;

  @NonNull
  public final CheckBox todayDeliveryCheckbox;

  private ActivityStoreFiltersBinding(@NonNull LinearLayout rootView, @NonNull Button applyButton,
      @NonNull CheckBox openNowCheckbox, @NonNull Button resetFiltersButton,
      @NonNull RecyclerView storesFilterCategoriesRecyclerView,
      @NonNull CheckBox todayDeliveryCheckbox) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.openNowCheckbox = openNowCheckbox;
    this.resetFiltersButton = resetFiltersButton;
    this.storesFilterCategoriesRecyclerView = storesFilterCategoriesRecyclerView;
    this.todayDeliveryCheckbox = todayDeliveryCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_store_filters, parent, false);
    // With attachToParent true a non-null parent is required, as parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreFiltersBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Example: if only resetFiltersButton's id is absent, applyButton and openNowCheckbox are
    // found, the third lookup breaks with id still on resetFiltersButton, and the last two are
    // never searched.
    missingId: {
      id = R.id.applyButton;
      Button applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.openNowCheckbox;
      CheckBox openNowCheckbox = rootView.findViewById(id);
      if (openNowCheckbox == null) {
        break missingId;
      }

      id = R.id.resetFiltersButton;
      Button resetFiltersButton = rootView.findViewById(id);
      if (resetFiltersButton == null) {
        break missingId;
      }

      id = R.id.stores_filter_categories_recycler_view;
      RecyclerView storesFilterCategoriesRecyclerView = rootView.findViewById(id);
      if (storesFilterCategoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.todayDeliveryCheckbox;
      CheckBox todayDeliveryCheckbox = rootView.findViewById(id);
      if (todayDeliveryCheckbox == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ActivityStoreFiltersBinding((LinearLayout) rootView, applyButton, openNowCheckbox,
          resetFiltersButton, storesFilterCategoriesRecyclerView, todayDeliveryCheckbox);
    }
    // The exception names the id through getResourceName rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
