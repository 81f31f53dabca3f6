/*
 * Binds the item_transaction layout, a ConstraintLayout root with six children exposed as public
 * final fields: a text view, a Barrier, a plain View, an image view and two linear layouts.
 * inflate creates the tree and calls bind. bind finds each child by ID in a fixed order and
 * constructs the binding only when all six exist. Otherwise it throws with the name of the first
 * missing ID.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * Typed as the constraint library's Barrier, so the layout element with this ID must be that
   * class or the assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as plain View, so any widget class in the layout satisfies this lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout refundedInfoLayout;

  /**
   * Private and reached only from bind, after all six lookups returned non-null views.
   */
  private ItemTransactionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull Barrier barrier, @NonNull View divider, @NonNull ImageView icon,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout refundedInfoLayout) {
    this.rootView = rootView;
    this.amount = amount;
    this.barrier = barrier;
    this.divider = divider;
    this.icon = icon;
    this.infoLayout = infoLayout;
    this.refundedInfoLayout = refundedInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the layout params. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // Declared before the label so its last value survives the break and identifies the failed
    // lookup.
    int id;
    // Checks run top to bottom and stop at the first miss. For example, if divider and icon are
    // both absent, amount and barrier succeed, the break happens at divider, and only divider is
    // reported.
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.refunded_info_layout;
      LinearLayout refundedInfoLayout = rootView.findViewById(id);
      if (refundedInfoLayout == null) {
        break missingId;
      }

      // Only reached when all six children exist. A root other than ConstraintLayout makes this
      // cast throw ClassCastException.
      return new ItemTransactionBinding((ConstraintLayout) rootView, amount, barrier, divider,
          icon, infoLayout, refundedInfoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception, not a null result, is how a missing child is reported, so every returned
    // binding has all six fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
