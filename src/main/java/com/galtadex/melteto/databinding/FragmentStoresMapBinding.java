/*
 * Binds the stores-map layout, a ConstraintLayout root holding a map, a list, a guideline and
 * empty-state views. The inflate overloads create the tree and pass it to bind. bind looks up six
 * IDs in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.galtadex.melteto.R;

public final class FragmentStoresMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout guideline; bind requires it by ID just like the visible views.
   */
  @NonNull
  public final Guideline centerGuideline;

  /**
   * The Google Maps MapView; this binding only finds it, and MapView needs its host to forward
   * lifecycle calls, which nothing here does.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Looked up under R.id.recyclerView, a different resource from the R.id.recycler_view used by
   * the saved-cards and stores bindings.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView storeListEmptyImageView;

  @NonNull
  public final ScrollView storeListEmptyLayout;

  @NonNull
  public final TextView storeListEmptyTextView;

  private FragmentStoresMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull MapView mapView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView storeListEmptyImageView,
      @NonNull ScrollView storeListEmptyLayout, @NonNull TextView storeListEmptyTextView) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.storeListEmptyImageView = storeListEmptyImageView;
    this.storeListEmptyLayout = storeListEmptyLayout;
    this.storeListEmptyTextView = storeListEmptyTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; attaching getRoot is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters; a non-null parent is needed when
    // attachToParent is true, because addView attaches it.
    View root = inflater.inflate(R.layout.fragment_stores_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresMapBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the exception below names the view that failed; a
    // missing map, for instance, stops at R.id.mapView after the guideline has been found.
    int id;
    missingId: {
      id = R.id.center_guideline;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.store_list_empty_image_view;
      ImageView storeListEmptyImageView = rootView.findViewById(id);
      if (storeListEmptyImageView == null) {
        break missingId;
      }

      id = R.id.store_list_empty_layout;
      ScrollView storeListEmptyLayout = rootView.findViewById(id);
      if (storeListEmptyLayout == null) {
        break missingId;
      }

      id = R.id.store_list_empty_text_view;
      TextView storeListEmptyTextView = rootView.findViewById(id);
      if (storeListEmptyTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top element is not a ConstraintLayout.
      return new FragmentStoresMapBinding((ConstraintLayout) rootView, centerGuideline, mapView,
          recyclerView, storeListEmptyImageView, storeListEmptyLayout, storeListEmptyTextView);
    }
    // Only the break path reaches here; the message carries the resource name of the last assigned
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
