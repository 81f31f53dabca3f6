/*
 * Binds the store tabs screen: the inflate overloads create the activity_store_tabs tree and bind
 * searches the root for sixteen views, including an app bar with a collapsing toolbar, a
 * ViewPager2 banner, a CustomViewPager, bottom navigation and an info area, then passes them to
 * the private constructor. Lookups run in a fixed order and stop at the first id with no match,
 * whose resource name goes into a NullPointerException. Nested containers such as the coordinator
 * are found by id like any leaf view, so bind doesn't depend on where they sit in the hierarchy.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;
import com.galtadex.melteto.base.views.components.CustomViewPager;

public final class ActivityStoreTabsBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout; bind casts the inflated root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialTextView availableTextView;

  @NonNull
  public final ViewPager2 banner;

  /**
   * A ConstraintLayout helper held alongside barrierView, which is typed only as View; both ids
   * are required, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View barrierView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView storeImageBackground;

  @NonNull
  public final MaterialTextView textView2;

  @NonNull
  public final MaterialTextView titleTextView1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * bind requires the view under this id to be a CustomViewPager; another class fails the
   * assignment with ClassCastException.
   */
  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Assigns the views bind has already checked, without further checks of its own.
   */
  private ActivityStoreTabsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialTextView availableTextView, @NonNull ViewPager2 banner,
      @NonNull Barrier barrier, @NonNull View barrierView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView imageView1, @NonNull Button infoButton,
      @NonNull ConstraintLayout infoLayout, @NonNull ImageView storeImageBackground,
      @NonNull MaterialTextView textView2, @NonNull MaterialTextView titleTextView1,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.availableTextView = availableTextView;
    this.banner = banner;
    this.barrier = barrier;
    this.barrierView = barrierView;
    this.bottomNavigationView = bottomNavigationView;
    this.coordinator = coordinator;
    this.imageView1 = imageView1;
    this.infoButton = infoButton;
    this.infoLayout = infoLayout;
    this.storeImageBackground = storeImageBackground;
    this.textView2 = textView2;
    this.titleTextView1 = titleTextView1;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching while still letting the inflater derive the root's layout
    // params from a given parent.
    View root = inflater.inflate(R.layout.activity_store_tabs, parent, false);
    // A true attachToParent requires a non-null parent, since parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreTabsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids mix snake_case, as app_bar and toolbar_layout, with camelCase, while every field name
      // is camelCase, so a field's id can't always be read from its name.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.availableTextView;
      MaterialTextView availableTextView = rootView.findViewById(id);
      if (availableTextView == null) {
        break missingId;
      }

      id = R.id.banner;
      ViewPager2 banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierView;
      View barrierView = rootView.findViewById(id);
      if (barrierView == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The coordinator is a descendant found by id, not the root, which bind casts to
      // ConstraintLayout instead.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.infoButton;
      Button infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      // infoLayout shares the root's ConstraintLayout type but is a separate view under its own
      // id.
      id = R.id.infoLayout;
      ConstraintLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.storeImageBackground;
      ImageView storeImageBackground = rootView.findViewById(id);
      if (storeImageBackground == null) {
        break missingId;
      }

      id = R.id.textView2;
      MaterialTextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.titleTextView1;
      MaterialTextView titleTextView1 = rootView.findViewById(id);
      if (titleTextView1 == null) {
        break missingId;
      }

      // Example: if only toolbar's id is absent, the thirteen lookups before it succeed, the break
      // leaves id on toolbar, and toolbar_layout and viewPager are never searched.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new ActivityStoreTabsBinding((ConstraintLayout) rootView, appBar, availableTextView,
          banner, barrier, barrierView, bottomNavigationView, coordinator, imageView1, infoButton,
          infoLayout, storeImageBackground, textView2, titleTextView1, toolbar, toolbarLayout,
          viewPager);
    }
    // getResourceName turns the failing id into its package:type/entry name so the message points
    // at the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
