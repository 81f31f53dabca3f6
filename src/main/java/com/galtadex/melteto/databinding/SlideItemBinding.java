/*
 * Declares the bound contract for a banner slide layout: two text views, plus bindable adapter and
 * slide variables whose setters a subclass implements. The inflate and bind overloads all resolve
 * to the slide_item layout through ViewDataBinding. The deprecated overloads take an explicit
 * binding component, and the others pass the default one.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;
import com.galtadex.melteto.stores.model.Slide;
import com.galtadex.melteto.stores.view.adapter.BannerAdapter;

public abstract class SlideItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final MaterialTextView title;

  /**
   * Read through getAdapter; a subclass setter fills it and marks it for rebinding.
   */
  @Bindable
  protected BannerAdapter mAdapter;

  /**
   * Read through getSlide; a subclass setter fills it and marks it for rebinding.
   */
  @Bindable
  protected Slide mSlide;

  protected SlideItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView text, MaterialTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.title = title;
  }

  /**
   * Setting the adapter is left abstract so the implementing class can record what changed before
   * the next rebind.
   */
  public abstract void setAdapter(@Nullable BannerAdapter adapter);

  @Nullable
  public BannerAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setSlide(@Nullable Slide slide);

  @Nullable
  public Slide getSlide() {
    return mSlide;
  }

  @NonNull
  public static SlideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates slide_item into root and returns the binding built for that layout.
    return ViewDataBinding.<SlideItemBinding>inflateInternal(inflater, R.layout.slide_item, root, attachToRoot, component);
  }

  @NonNull
  public static SlideItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SlideItemBinding>inflateInternal(inflater, R.layout.slide_item, null, false, component);
  }

  public static SlideItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind from ViewDataBinding returns a general binding for slide_item, so it is cast
    // to this type.
    return (SlideItemBinding)bind(component, view, R.layout.slide_item);
  }
}
