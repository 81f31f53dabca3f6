/*
 * Gives typed access to the store-list layout: its list, its pull-to-refresh container and its
 * empty-state views under a ConstraintLayout root. The inflate overloads build the tree and call
 * bind. bind looks up six IDs in order and throws a NullPointerException naming the first absent
 * one. All six are required, so a layout variant missing any of them cannot be bound.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galtadex.melteto.R;

public final class FragmentStoresListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it is given, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView storeListEmptyImageView;

  @NonNull
  public final ScrollView storeListEmptyLayout;

  /**
   * A ShimmerFrameLayout from the Facebook Shimmer library; bind requires it like every other
   * view.
   */
  @NonNull
  public final ShimmerFrameLayout storeListEmptyShimmer;

  @NonNull
  public final TextView storeListEmptyTextView;

  @NonNull
  public final RecyclerView storeListRecyclerView;

  /**
   * The AndroidX SwipeRefreshLayout; the binding only finds it, and no refresh listener is set
   * here.
   */
  @NonNull
  public final SwipeRefreshLayout storeListRefreshLayout;

  private FragmentStoresListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView storeListEmptyImageView, @NonNull ScrollView storeListEmptyLayout,
      @NonNull ShimmerFrameLayout storeListEmptyShimmer, @NonNull TextView storeListEmptyTextView,
      @NonNull RecyclerView storeListRecyclerView,
      @NonNull SwipeRefreshLayout storeListRefreshLayout) {
    this.rootView = rootView;
    this.storeListEmptyImageView = storeListEmptyImageView;
    this.storeListEmptyLayout = storeListEmptyLayout;
    this.storeListEmptyShimmer = storeListEmptyShimmer;
    this.storeListEmptyTextView = storeListEmptyTextView;
    this.storeListRecyclerView = storeListRecyclerView;
    this.storeListRefreshLayout = storeListRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot wherever it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses parent only for layout parameters; addView attaches afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stores_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id on the failing view; if only the refresh
    // layout is missing, for example, five lookups succeed and id is
    // R.id.store_list_refresh_layout.
    int id;
    missingId: {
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

      id = R.id.store_list_empty_shimmer;
      ShimmerFrameLayout storeListEmptyShimmer = rootView.findViewById(id);
      if (storeListEmptyShimmer == null) {
        break missingId;
      }

      id = R.id.store_list_empty_text_view;
      TextView storeListEmptyTextView = rootView.findViewById(id);
      if (storeListEmptyTextView == null) {
        break missingId;
      }

      id = R.id.store_list_recycler_view;
      RecyclerView storeListRecyclerView = rootView.findViewById(id);
      if (storeListRecyclerView == null) {
        break missingId;
      }

      id = R.id.store_list_refresh_layout;
      SwipeRefreshLayout storeListRefreshLayout = rootView.findViewById(id);
      if (storeListRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all six lookups succeed.
      return new FragmentStoresListBinding((ConstraintLayout) rootView, storeListEmptyImageView,
          storeListEmptyLayout, storeListEmptyShimmer, storeListEmptyTextView, storeListRecyclerView,
          storeListRefreshLayout);
    }
    // Only a break reaches this point; getResourceName yields the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
