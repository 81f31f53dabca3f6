/*
 * Inflates or binds the activity_stores layout and keeps typed references to its required child
 * views, so callers reach them as fields instead of through repeated lookups. Both inflate
 * overloads end in bind, which resolves every id under the root and builds a nested
 * ToolbarLayoutBinding for the toolbar view. Only then does bind call the private constructor.
 * After that the object just hands the references out, and getRoot returns the RelativeLayout they
 * all sit under.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.galtadex.melteto.R;
import com.galtadex.melteto.base.views.components.CustomViewPager;

public final class ActivityStoresBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it is given to
   * RelativeLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkAllImageView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final ImageView reorderImageView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A nested binding rather than a raw view, so the toolbar's own children are reached through
   * this field's fields.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final CustomViewPager viewpager;

  private ActivityStoresBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkAllImageView, @NonNull TextView doneTextView,
      @NonNull LinearLayout panelLayout, @NonNull ImageView reorderImageView,
      @NonNull TabLayout tabLayout, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.checkAllImageView = checkAllImageView;
    this.doneTextView = doneTextView;
    this.panelLayout = panelLayout;
    this.reorderImageView = reorderImageView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, and attaching is done by addView below, so the returned root
    // is the inflated layout itself; attachToParent true with a null parent throws at
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoresBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A null lookup breaks out with id still holding the id that failed. For example, a layout
    // lacking doneTextView leaves id equal to R.id.doneTextView, and the return inside is skipped.
    missingId: {
      id = R.id.checkAllImageView;
      ImageView checkAllImageView = rootView.findViewById(id);
      if (checkAllImageView == null) {
        break missingId;
      }

      id = R.id.doneTextView;
      TextView doneTextView = rootView.findViewById(id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.panelLayout;
      LinearLayout panelLayout = rootView.findViewById(id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.reorderImageView;
      ImageView reorderImageView = rootView.findViewById(id);
      if (reorderImageView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before viewpager is checked, so any failure it raises comes ahead of
      // a missing viewpager.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.viewpager;
      CustomViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityStoresBinding((RelativeLayout) rootView, checkAllImageView, doneTextView,
          panelLayout, reorderImageView, tabLayout, binding_toolbar, viewpager);
    }
    // getResourceName gives the package:type/name form, so the message reads "Missing required
    // view with ID: " followed by something like <package>:id/doneTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
