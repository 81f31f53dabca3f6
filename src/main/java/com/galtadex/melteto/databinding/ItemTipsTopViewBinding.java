/*
 * Binds the item_tips_top_view layout, a LinearLayout root containing a TextView found by the ID
 * tipValueTextView. inflate builds the tree and calls bind. bind looks up that single child and
 * returns a binding holding the root and the child. If the child is absent, it throws with the
 * resource name instead.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemTipsTopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guaranteed non-null because bind only constructs the binding after finding this view.
   */
  @NonNull
  public final TextView tipValueTextView;

  private ItemTipsTopViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tipValueTextView) {
    this.rootView = rootView;
    this.tipValueTextView = tipValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipsTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipsTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attachment is the separate addView step, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tips_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipsTopViewBinding bind(@NonNull View rootView) {
    // Holds the last ID looked up, so the code after the block knows which view was missing.
    int id;
    missingId: {
      id = R.id.tipValueTextView;
      TextView tipValueTextView = rootView.findViewById(id);
      if (tipValueTextView == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other root type makes the cast throw ClassCastException.
      return new ItemTipsTopViewBinding((LinearLayout) rootView, tipValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers can rely on tipValueTextView always being set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
