/*
 * Binds the store home tabs layout, activity_store_home_tabs, which holds an included loading
 * layout, a bottom navigation bar, a fragment container and a toolbar. bind looks these up by id
 * in order; for the loading layout it finds the view and then builds a LayoutLoadingBinding from
 * it, so that field holds a binding rather than a view. Any missing id ends the lookups and is
 * reported by resource name.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galtadex.melteto.R;

public final class ActivityStoreHomeTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view under loading_store_tabs_layout; its views are reached
   * through it rather than through fields of this class.
   */
  @NonNull
  public final LayoutLoadingBinding loadingStoreTabsLayout;

  @NonNull
  public final BottomNavigationView storeHoneBottomNavigation;

  @NonNull
  public final FragmentContainerView storeHoneContainer;

  @NonNull
  public final Toolbar toolbarMain;

  private ActivityStoreHomeTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLoadingBinding loadingStoreTabsLayout,
      @NonNull BottomNavigationView storeHoneBottomNavigation,
      @NonNull FragmentContainerView storeHoneContainer, @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.loadingStoreTabsLayout = loadingStoreTabsLayout;
    this.storeHoneBottomNavigation = storeHoneBottomNavigation;
    this.storeHoneContainer = storeHoneContainer;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreHomeTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreHomeTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_store_home_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreHomeTabsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading_store_tabs_layout;
      // Held as a plain View since it is only passed on to the nested bind, never stored itself.
      View loadingStoreTabsLayout = rootView.findViewById(id);
      if (loadingStoreTabsLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built before the navigation
      // bar, container and toolbar are searched for.
      LayoutLoadingBinding binding_loadingStoreTabsLayout = LayoutLoadingBinding.bind(loadingStoreTabsLayout);

      id = R.id.store_hone_bottom_navigation;
      BottomNavigationView storeHoneBottomNavigation = rootView.findViewById(id);
      if (storeHoneBottomNavigation == null) {
        break missingId;
      }

      id = R.id.store_hone_container;
      FragmentContainerView storeHoneContainer = rootView.findViewById(id);
      if (storeHoneContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_main;
      Toolbar toolbarMain = rootView.findViewById(id);
      if (toolbarMain == null) {
        break missingId;
      }

      // Reached only when all four ids were found; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ActivityStoreHomeTabsBinding((ConstraintLayout) rootView,
          binding_loadingStoreTabsLayout, storeHoneBottomNavigation, storeHoneContainer,
          toolbarMain);
    }
    // id still holds whichever lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
