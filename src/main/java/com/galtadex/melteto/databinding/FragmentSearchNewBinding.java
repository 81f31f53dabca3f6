/*
 * Binds the newer search layout, rooted at a ConstraintLayout, to typed fields, including two
 * included sub-layouts that get binding objects of their own. Both inflate overloads create the
 * tree and defer to bind. bind checks twelve IDs in sequence and throws a NullPointerException
 * naming the first one that is absent. For each included view, the plain view is found first and
 * then handed to the sub-binding's bind, and the resulting binding, not the view, is stored.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class FragmentSearchNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barcodeScan;

  @NonNull
  public final View delimeter1;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyTextView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout searchCancelLayout;

  @NonNull
  public final RecyclerView searchDepartmentRecycler;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ConstraintLayout searchLayout;

  /**
   * Holds the binding built from the view found under R.id.search_layout_loading, not that view
   * itself.
   */
  @NonNull
  public final LayoutLoadingBinding searchLayoutLoading;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final RecyclerView searchSuggestionsRecyclerView;

  /**
   * Likewise a nested binding, built from the view under R.id.toolbarSearch.
   */
  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarSearch;

  private FragmentSearchNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barcodeScan, @NonNull View delimeter1,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView emptyTextView,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout searchCancelLayout,
      @NonNull RecyclerView searchDepartmentRecycler, @NonNull EditText searchEditText,
      @NonNull ConstraintLayout searchLayout, @NonNull LayoutLoadingBinding searchLayoutLoading,
      @NonNull RecyclerView searchRecyclerView, @NonNull RecyclerView searchSuggestionsRecyclerView,
      @NonNull LayoutStoreDetailsToolbarBinding toolbarSearch) {
    this.rootView = rootView;
    this.barcodeScan = barcodeScan;
    this.delimeter1 = delimeter1;
    this.emptyLayout = emptyLayout;
    this.emptyTextView = emptyTextView;
    this.rootLayout = rootLayout;
    this.searchCancelLayout = searchCancelLayout;
    this.searchDepartmentRecycler = searchDepartmentRecycler;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.searchLayoutLoading = searchLayoutLoading;
    this.searchRecyclerView = searchRecyclerView;
    this.searchSuggestionsRecyclerView = searchSuggestionsRecyclerView;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only supplies layout parameters; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNewBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the message names the failing view; if search_edit_text
    // is missing, for instance, the eight lookups before it succeed and id is still
    // R.id.search_edit_text when the break fires.
    int id;
    missingId: {
      id = R.id.barcodeScan;
      ImageView barcodeScan = rootView.findViewById(id);
      if (barcodeScan == null) {
        break missingId;
      }

      id = R.id.delimeter1;
      View delimeter1 = rootView.findViewById(id);
      if (delimeter1 == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = rootView.findViewById(id);
      if (emptyTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; there is no
      // lookup here and so no break.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.search_cancel_layout;
      FrameLayout searchCancelLayout = rootView.findViewById(id);
      if (searchCancelLayout == null) {
        break missingId;
      }

      id = R.id.search_department_recycler;
      RecyclerView searchDepartmentRecycler = rootView.findViewById(id);
      if (searchDepartmentRecycler == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_layout_loading;
      // Kept as a plain View because only the nested binding interprets its contents.
      View searchLayoutLoading = rootView.findViewById(id);
      if (searchLayoutLoading == null) {
        break missingId;
      }
      // Runs only after the null check, so LayoutLoadingBinding.bind never gets null here; how
      // missing inner views are handled is up to that method.
      LayoutLoadingBinding binding_searchLayoutLoading = LayoutLoadingBinding.bind(searchLayoutLoading);

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = rootView.findViewById(id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_suggestions_recycler_view;
      RecyclerView searchSuggestionsRecyclerView = rootView.findViewById(id);
      if (searchSuggestionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      View toolbarSearch = rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }
      // Same pattern as the loading layout: the null check above guarantees a non-null view is
      // passed to the toolbar binding.
      LayoutStoreDetailsToolbarBinding binding_toolbarSearch = LayoutStoreDetailsToolbarBinding.bind(toolbarSearch);

      return new FragmentSearchNewBinding((ConstraintLayout) rootView, barcodeScan, delimeter1,
          emptyLayout, emptyTextView, rootLayout, searchCancelLayout, searchDepartmentRecycler,
          searchEditText, searchLayout, binding_searchLayoutLoading, searchRecyclerView,
          searchSuggestionsRecyclerView, binding_toolbarSearch);
    }
    // Only the break path reaches here; the resource name of the last assigned id makes up the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
