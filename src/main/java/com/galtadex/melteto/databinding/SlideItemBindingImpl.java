/*
 * Implements the slide binding with a bitmask of pending changes. Setting the adapter or slide
 * stores it, raises a dirty bit and requests a rebind. executeBindings later takes and clears the
 * bits and updates only what they cover. Any set dirty bit redraws the slide image, while the
 * title and text colours and strings are redrawn only for the slide bit or a full invalidate.
 * mDirtyFlags is read and written only while holding this object's lock.
 */
package com.galtadex.melteto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.melteto.organicbasicfood.BR;

public class SlideItemBindingImpl extends SlideItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView imageView;

    public SlideItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array of views mapBindings collects for this layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SlideItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 becomes text and index 2 becomes title, while index 0 is the card root and index
        // 1 the image.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing the tags once the views are mapped means they no longer hold binding markers.
        this.cardView.setTag(null);
        this.imageView = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.imageView.setTag(null);
        this.text.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside both test masks, 0x7 and 0x6, so a full invalidate redraws
                // the image and the text views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.galtadex.melteto.stores.view.adapter.BannerAdapter) variable);
        }
        else if (BR.slide == variableId) {
            setSlide((com.galtadex.melteto.stores.model.Slide) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.galtadex.melteto.stores.view.adapter.BannerAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x1 matches mask 0x7 but not 0x6, so a new adapter redraws only the image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        // The rebind is requested, not run, so several setter calls can share one executeBindings
        // pass.
        super.requestRebind();
    }
    public void setSlide(@Nullable com.galtadex.melteto.stores.model.Slide Slide) {
        this.mSlide = Slide;
        synchronized(this) {
            // 0x2 matches both masks, so a new slide redraws the image and both text views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.slide);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding watches no observable fields (its local field count is 0), so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A setter called while bindings run
            // then raises fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galtadex.melteto.stores.view.adapter.BannerAdapter adapter = mAdapter;
        com.galtadex.melteto.stores.model.Slide slide = mSlide;
        java.lang.String slideText = null;
        boolean adapterIsTablet = false;
        java.lang.String slideTitle = null;
        int slideTextColor = 0;
        int slideShadowColor = 0;

        // A null adapter leaves isTablet false.
        if ((dirtyFlags & 0x7L) != 0) {

                if (adapter != null) {
                    // read adapter.isTablet()
                    adapterIsTablet = adapter.isTablet();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null slide leaves both strings null and both colours 0.
                if (slide != null) {
                    // read slide.title
                    slideTitle = slide.getTitle();
                    // read slide.text
                    slideText = slide.getText();
                    // read slide.textColor
                    slideTextColor = slide.getTextColor();
                    // read slide.shadowColor
                    slideShadowColor = slide.getShadowColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // slide, the tablet flag and adapter are passed straight through, including nulls.
            com.galtadex.melteto.stores.view.adapter.BannerAdapterKt.setSlideImage(this.imageView, slide, adapterIsTablet, adapter);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both views get the same text colour and shadow colour taken from the slide.
            this.text.setTextColor(slideTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setShadowColor(this.text, slideShadowColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, slideText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, slideTitle);
            this.title.setTextColor(slideTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setShadowColor(this.title, slideShadowColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): slide
        flag 2 (0x4L): null
    flag mapping end*/
}
