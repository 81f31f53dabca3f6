/*
 * Binds the item_child_replace_list layout, rooted in a LinearLayout, to thirteen typed fields,
 * one of them an editable note field. inflate creates the view tree and delegates to bind. bind
 * resolves each ID in a fixed order and either constructs the binding or throws, naming the first
 * ID it could not find. The fields are final, so a binding stays tied to one inflated tree for its
 * whole life.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class ItemChildReplaceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText, so this is the only view here whose text a user can edit. Reading it returns
   * whatever has been typed at the time of the call.
   */
  @NonNull
  public final EditText addNoteEdittext;

  @NonNull
  public final TextView eachPriceOldTextView;

  @NonNull
  public final TextView eachPriceTextView;

  @NonNull
  public final TextView eachUnitTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView replaceItemImageView;

  @NonNull
  public final LinearLayout replaceItemLayout;

  @NonNull
  public final TextView replaceItemTitleTextView;

  @NonNull
  public final LinearLayout replaceOptionLayout;

  @NonNull
  public final TextView replaceOptionTextView;

  @NonNull
  public final ImageView rightArrowImageView;

  /**
   * The field name is the camel-case form of the snake-case ID text_view_replacement_message used
   * in bind. Renaming either side breaks the mapping.
   */
  @NonNull
  public final TextView textViewReplacementMessage;

  @NonNull
  public final TextView titleTextView;

  /**
   * Reached only from bind, after every reference has been found, so none of the stored fields can
   * be null.
   */
  private ItemChildReplaceListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addNoteEdittext, @NonNull TextView eachPriceOldTextView,
      @NonNull TextView eachPriceTextView, @NonNull TextView eachUnitTextView,
      @NonNull ImageView imageView, @NonNull ImageView replaceItemImageView,
      @NonNull LinearLayout replaceItemLayout, @NonNull TextView replaceItemTitleTextView,
      @NonNull LinearLayout replaceOptionLayout, @NonNull TextView replaceOptionTextView,
      @NonNull ImageView rightArrowImageView, @NonNull TextView textViewReplacementMessage,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addNoteEdittext = addNoteEdittext;
    this.eachPriceOldTextView = eachPriceOldTextView;
    this.eachPriceTextView = eachPriceTextView;
    this.eachUnitTextView = eachUnitTextView;
    this.imageView = imageView;
    this.replaceItemImageView = replaceItemImageView;
    this.replaceItemLayout = replaceItemLayout;
    this.replaceItemTitleTextView = replaceItemTitleTextView;
    this.replaceOptionLayout = replaceOptionLayout;
    this.replaceOptionTextView = replaceOptionTextView;
    this.rightArrowImageView = rightArrowImageView;
    this.textViewReplacementMessage = textViewReplacementMessage;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the LinearLayout root itself, which is the view to add to a parent or hand to a list
   * holder.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildReplaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is created detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildReplaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so the returned View is always
    // the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.item_child_replace_list, parent, false);
    if (attachToParent) {
      // Manual attachment after inflation. This line runs only when the flag is set, and parent
      // must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildReplaceListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // id is updated before each lookup, so on failure it identifies exactly which view was absent.
    missingId: {
      id = R.id.addNoteEdittext;
      EditText addNoteEdittext = rootView.findViewById(id);
      if (addNoteEdittext == null) {
        break missingId;
      }

      id = R.id.eachPriceOldTextView;
      TextView eachPriceOldTextView = rootView.findViewById(id);
      if (eachPriceOldTextView == null) {
        break missingId;
      }

      id = R.id.eachPriceTextView;
      TextView eachPriceTextView = rootView.findViewById(id);
      if (eachPriceTextView == null) {
        break missingId;
      }

      id = R.id.eachUnitTextView;
      TextView eachUnitTextView = rootView.findViewById(id);
      if (eachUnitTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.replaceItemImageView;
      ImageView replaceItemImageView = rootView.findViewById(id);
      if (replaceItemImageView == null) {
        break missingId;
      }

      id = R.id.replaceItemLayout;
      LinearLayout replaceItemLayout = rootView.findViewById(id);
      if (replaceItemLayout == null) {
        break missingId;
      }

      id = R.id.replaceItemTitleTextView;
      TextView replaceItemTitleTextView = rootView.findViewById(id);
      if (replaceItemTitleTextView == null) {
        break missingId;
      }

      id = R.id.replaceOptionLayout;
      LinearLayout replaceOptionLayout = rootView.findViewById(id);
      if (replaceOptionLayout == null) {
        break missingId;
      }

      id = R.id.replaceOptionTextView;
      TextView replaceOptionTextView = rootView.findViewById(id);
      if (replaceOptionTextView == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = rootView.findViewById(id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      // The only lookup in this binding whose ID is snake-case. The field it fills is named
      // textViewReplacementMessage.
      id = R.id.text_view_replacement_message;
      TextView textViewReplacementMessage = rootView.findViewById(id);
      if (textViewReplacementMessage == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with ClassCastException on a root of any
      // other type, even when all thirteen views are present.
      return new ItemChildReplaceListBinding((LinearLayout) rootView, addNoteEdittext,
          eachPriceOldTextView, eachPriceTextView, eachUnitTextView, imageView, replaceItemImageView,
          replaceItemLayout, replaceItemTitleTextView, replaceOptionLayout, replaceOptionTextView,
          rightArrowImageView, textViewReplacementMessage, titleTextView);
    }
    // Resolves the failed ID to its resource name so the exception message is readable, for
    // example one ending in id/addNoteEdittext if the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
