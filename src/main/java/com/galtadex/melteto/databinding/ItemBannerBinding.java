/*
 * Binds one banner card, holding its title and description text views, its image and the card
 * itself. inflate loads the layout and passes its root to bind, which finds the three children by
 * id and otherwise throws naming the first one absent.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final MaterialTextView itemBannerDescriptionTextView;

  @NonNull
  public final AppCompatImageView itemBannerImageView;

  @NonNull
  public final MaterialTextView itemBannerTitleTextView;

  private ItemBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardView,
      @NonNull MaterialTextView itemBannerDescriptionTextView,
      @NonNull AppCompatImageView itemBannerImageView,
      @NonNull MaterialTextView itemBannerTitleTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemBannerDescriptionTextView = itemBannerDescriptionTextView;
    this.itemBannerImageView = itemBannerImageView;
    this.itemBannerTitleTextView = itemBannerTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params during inflation. The view is attached afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // cardView is the root itself, so it and getRoot return the same object. This cast comes
      // before any lookup, so a root that is not a FrameLayout throws ClassCastException before
      // any id is checked.
      FrameLayout cardView = (FrameLayout) rootView;

      id = R.id.item_banner_description_text_view;
      // The lookup result is cast to MaterialTextView, so a view of another class under this id
      // throws ClassCastException rather than reaching the null check.
      MaterialTextView itemBannerDescriptionTextView = rootView.findViewById(id);
      if (itemBannerDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.item_banner_image_view;
      AppCompatImageView itemBannerImageView = rootView.findViewById(id);
      if (itemBannerImageView == null) {
        break missingId;
      }

      id = R.id.item_banner_title_text_view;
      MaterialTextView itemBannerTitleTextView = rootView.findViewById(id);
      if (itemBannerTitleTextView == null) {
        break missingId;
      }

      return new ItemBannerBinding((FrameLayout) rootView, cardView, itemBannerDescriptionTextView,
          itemBannerImageView, itemBannerTitleTextView);
    }
    // id here is whichever of the three lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
