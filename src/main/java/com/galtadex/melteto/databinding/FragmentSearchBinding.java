/*
 * Holds typed references to the views of the search layout, whose root is a FrameLayout. Either
 * inflate overload creates the tree and passes it to bind. bind looks up eleven IDs in a fixed
 * order, stops at the first one it cannot find, and throws a NullPointerException that names it.
 * All fields are final and set once in the private constructor, so a binding keeps pointing at the
 * tree it was built from.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView barcodeScan;

  @NonNull
  public final View delimeter1;

  @NonNull
  public final ScrollView emptyLayout;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final RadioGroup filterRadioGroup;

  @NonNull
  public final HorizontalScrollView horizontalView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so this field and getRoot share
   * one object.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ScrollView searchSuggestionLayout;

  @NonNull
  public final LinearLayout searchSuggestions;

  private FragmentSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView barcodeScan,
      @NonNull View delimeter1, @NonNull ScrollView emptyLayout, @NonNull TextView emptyTextView,
      @NonNull RadioGroup filterRadioGroup, @NonNull HorizontalScrollView horizontalView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout rootLayout,
      @NonNull EditText searchField, @NonNull ConstraintLayout searchLayout,
      @NonNull ScrollView searchSuggestionLayout, @NonNull LinearLayout searchSuggestions) {
    this.rootView = rootView;
    this.barcodeScan = barcodeScan;
    this.delimeter1 = delimeter1;
    this.emptyLayout = emptyLayout;
    this.emptyTextView = emptyTextView;
    this.filterRadioGroup = filterRadioGroup;
    this.horizontalView = horizontalView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.searchField = searchField;
    this.searchLayout = searchLayout;
    this.searchSuggestionLayout = searchSuggestionLayout;
    this.searchSuggestions = searchSuggestions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, leaving the caller to add getRoot to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attaching are kept apart: the inflater uses parent only for layout parameters,
    // and addView below does the attaching, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a null check breaks out of the
    // labeled block, the code after it knows which view was absent; a layout without the filter
    // group, for example, leaves id at R.id.filterRadioGroup.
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
      ScrollView emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = rootView.findViewById(id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.filterRadioGroup;
      RadioGroup filterRadioGroup = rootView.findViewById(id);
      if (filterRadioGroup == null) {
        break missingId;
      }

      id = R.id.horizontalView;
      HorizontalScrollView horizontalView = rootView.findViewById(id);
      if (horizontalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout; it involves
      // no lookup, so it cannot trigger the break.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.searchField;
      EditText searchField = rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchSuggestionLayout;
      ScrollView searchSuggestionLayout = rootView.findViewById(id);
      if (searchSuggestionLayout == null) {
        break missingId;
      }

      id = R.id.searchSuggestions;
      LinearLayout searchSuggestions = rootView.findViewById(id);
      if (searchSuggestions == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; two parameters are ScrollViews,
      // so swapping them would still compile.
      return new FragmentSearchBinding((FrameLayout) rootView, barcodeScan, delimeter1, emptyLayout,
          emptyTextView, filterRadioGroup, horizontalView, recyclerView, rootLayout, searchField,
          searchLayout, searchSuggestionLayout, searchSuggestions);
    }
    // Reached only through a break, because the successful path returns inside the block;
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
