/*
 * Declares the typed fields and factory methods for the layout_error_view data-binding layout: a
 * LoadingButton, a background image, two text views and an AppCompatImageView. The class is
 * abstract. Every inflate overload goes through ViewDataBinding.inflateInternal with this layout's
 * ID, and both bind overloads go through ViewDataBinding's bind, which return the concrete
 * binding. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.loadingButton.LoadingButton;

public abstract class LayoutErrorViewBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButton action;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView viewImage;

  /**
   * Protected, so only subclasses supply the views; the base ViewDataBinding receives the binding
   * component, root and _localFieldCount.
   */
  protected LayoutErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingButton action, ImageView background, TextView subtitle, TextView title,
      AppCompatImageView viewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.background = background;
    this.subtitle = subtitle;
    this.title = title;
    this.viewImage = viewImage;
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated component overload with the default component. The
    // non-deprecated entry points therefore share a single inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded to the inflation call, so the parent-handling rules of
    // LayoutInflater apply here unchanged.
    return ViewDataBinding.<LayoutErrorViewBinding>inflateInternal(inflater, R.layout.layout_error_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, null and false are passed down, so the returned root is detached and carries
    // no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutErrorViewBinding>inflateInternal(inflater, R.layout.layout_error_view, null, false, component);
  }

  public static LayoutErrorViewBinding bind(@NonNull View view) {
    // Uses the default component so callers never have to pass one themselves.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_error_view, since that layout ID is what
    // bind is given.
    return (LayoutErrorViewBinding)bind(component, view, R.layout.layout_error_view);
  }
}
