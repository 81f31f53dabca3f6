/*
 * Binds a layout that is inflated straight into a caller-supplied parent rather than producing a
 * root of its own. The only inflate overload attaches the layout's views to parent and then binds
 * against parent itself. As a result, getRoot returns that parent, and the three required views
 * are searched for among its descendants. Because the root is held as plain View, bind makes no
 * cast and accepts any container that holds the IDs.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

import java.util.Objects;

/** View binding for R.layout.cart_item_layout. */
public final class CartItemLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cartItemTextview;

  @NonNull
  public final ConstraintLayout cartViewBackground;

  @NonNull
  public final ImageView cartViewImage;

  private CartItemLayoutBinding(@NonNull View rootView, @NonNull TextView cartItemTextview,
      @NonNull ConstraintLayout cartViewBackground, @NonNull ImageView cartViewImage) {
    this.rootView = rootView;
    this.cartItemTextview = cartItemTextview;
    this.cartViewBackground = cartViewBackground;
    this.cartViewImage = cartViewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent is offered, and requireNonNull rejects a null parent up front
   * with a NullPointerException carrying the message parent. The two-argument inflate attaches the
   * inflated views to parent; its return value is ignored because bind is called on parent
   * directly.
   */
  @NonNull
  public static CartItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.cart_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CartItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run cart_item_textview, cart_view_background, cart_view_image; the first null
    // ends the block with id naming that ID.
    missingId: {
      id = R.id.cart_item_textview;
      TextView cartItemTextview = rootView.findViewById(id);
      if (cartItemTextview == null) {
        break missingId;
      }

      id = R.id.cart_view_background;
      ConstraintLayout cartViewBackground = rootView.findViewById(id);
      if (cartViewBackground == null) {
        break missingId;
      }

      id = R.id.cart_view_image;
      ImageView cartViewImage = rootView.findViewById(id);
      if (cartViewImage == null) {
        break missingId;
      }

      // No cast is applied: rootView is stored exactly as given, so any View subclass works as the
      // root.
      return new CartItemLayoutBinding(rootView, cartItemTextview, cartViewBackground,
          cartViewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
