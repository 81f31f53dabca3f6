/*
 * Builds and immediately shows a dialog with an optional image, title, description and up to two
 * buttons. Callers fill a nested Builder, either by chaining its setters or through the companion
 * build with a lambda, and Builder.build passes its fields through the private constructor and
 * calls show. The init block runs at construction, before show leads to onCreate. onCreate then
 * inflates the layout, hides each view whose value is null or empty, and wires both buttons to
 * dismiss before running their callbacks.
 */
package com.galtadex.melteto.shared.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.DialogBuilderBinding
import com.galtadex.melteto.shared.helper.extensions.convertDpToPixel

/**
 * When both mImage and mDrawableImage are set, the string image loaded with Glide wins and the
 * drawable resource is ignored.
 */
class DialogBuilder(
    context: Context,
    private var mDrawableImage: Int?,
    private var mImage: String?,
    private var mImagePercentWidth: Float?,
    private val mTitle: String?,
    private val mDescription: String?,
    private val mPositiveSingleButton: Boolean?,
    private val mNegativeSingleButton: Boolean?,
    private val mNegativeButtonText: String?,
    private val mPositiveButtonText: String?,
    private var mOnNegativeButtonClick: (()-> Unit)?,
    private var mOnPositiveButtonClick : (()-> Unit)?
): Dialog(context) {


    /**
     * Assigned only in onCreate, so any access before the dialog is first shown throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding:DialogBuilderBinding

    /**
     * Arguments must follow the primary constructor's order, where the negative button text comes
     * before the positive one; both are Strings, so a swap would still compile.
     */
    private constructor(builder: Builder):this(
        builder.context,
        builder.mDrawableImage,
        builder.mImage,
        builder.mImagePercentWidth,
        builder.mTitle,
        builder.mDescription,
        builder.mPositiveSingleButton,
        builder.mNegativeSingleButton,
        builder.mNegativeButtonText,
        builder.mPositiveButtonText,
        builder.mOnNegativeButtonClick,
        builder.mOnPositiveButtonClick

    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogBuilderBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)

        // The logo is hidden only when neither image source is set.
        if (mImage == null && mDrawableImage == null){


           mBinding.logo.visibility = View.GONE

        }else{

            // Evaluates to null only when mImage is null, because let is skipped; otherwise it
            // holds the target returned by into.
            val glideTarget= mImage?.let {  it ->
                Glide.with(context).load(it).into(mBinding.logo)

            }

            // The drawable resource is therefore applied only when no image string was given.
            if (glideTarget == null){
                mDrawableImage?.let {
                    mBinding.logo.setImageResource(it)
                }
            }

            // Connections to id 0 (ConstraintSet.PARENT_ID) centre the logo horizontally in the
            // parent. With percent 0.5f the logo takes half the parent's width, and the 1:1 ratio
            // makes its height equal that width.
            mImagePercentWidth?.let { percent ->
                ConstraintSet().apply {
                    this.constrainPercentWidth(R.id.logo, percent)
                    this.connect(R.id.logo,ConstraintSet.START,0,ConstraintSet.START, 0)
                    this.connect(R.id.logo,ConstraintSet.END,0,ConstraintSet.END, 0)
                    this.setDimensionRatio(R.id.logo, "1:1")
                    this.applyTo(mBinding.constraintLayout)
                }
            }

        }


        // Null and "" are treated alike here and in the checks below, so an empty string hides the
        // view.
        if (mTitle.isNullOrEmpty()){
            mBinding.title.visibility = View.GONE
        }else{
            mBinding.title.text = mTitle
        }


        if (mDescription.isNullOrEmpty()){
            mBinding.description.visibility = View.GONE
        }else{
            mBinding.description.text = mDescription
        }

        if (mPositiveButtonText.isNullOrEmpty()){
            mBinding.positiveButton.visibility = View.GONE
        }else{
            mBinding.positiveButton.text = mPositiveButtonText
        }

        if (mNegativeButtonText.isNullOrEmpty()){
            mBinding.negativeButton.visibility = View.GONE
        }else{
            mBinding.negativeButton.text =mNegativeButtonText
        }


        // dismiss runs before the callback, so the callback can safely open another dialog or
        // screen.
        mBinding.negativeButton.setOnClickListener {
            dismiss()
            mOnNegativeButtonClick?.invoke()

        }
        mBinding.positiveButton.setOnClickListener {
            dismiss()
            mOnPositiveButtonClick?.invoke()

        }

        // Runs after the text checks, so it hides the other button even if that button has text.
        // The single button gets 50dp horizontal and 10dp vertical padding. If both single-button
        // flags are true, both buttons end up hidden.
        mPositiveSingleButton?.let {
            if (it){
                mBinding.negativeButton.visibility = View.GONE
               val hPadding = context.convertDpToPixel(50)
               val vPadding = context.convertDpToPixel(10)
                mBinding.positiveButton.setPadding(hPadding,vPadding,hPadding,vPadding)
            }
        }

        mNegativeSingleButton?.let {
            if (it){
                mBinding.positiveButton.visibility = View.GONE
                val hPadding = context.convertDpToPixel(50)
                val vPadding = context.convertDpToPixel(10)
                mBinding.negativeButton.setPadding(hPadding,vPadding,hPadding,vPadding)
            }
        }


        // Replaces the positive button's background every time, whichever buttons are shown.
        mBinding.positiveButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context)




    }


     /**
      * Every field starts as null, and each setter returns this through apply so calls can be
      * chained. The single-button and text setters accept only non-null values.
      */
     class Builder(c : Context) {
        var context: Context=c
        var mDrawableImage: Int?=null
        var mImage:String?=null
        var mImagePercentWidth: Float?=null
        var mTitle:String?=null
        var mDescription:String?=null
        var mPositiveSingleButton: Boolean?=null
        var mNegativeSingleButton: Boolean?=null
        var mNegativeButtonText:String?=null
        var mPositiveButtonText:String?=null
        var mOnNegativeButtonClick: (()-> Unit)?=null
        var mOnPositiveButtonClick: (()-> Unit)?=null


        fun imageRes(image: Int?) = apply { mDrawableImage= image }
        fun image(image: String?) = apply { mImage= image }
        fun imagePercentWidth(imagePercentWidth: Float?) = apply { mImagePercentWidth= imagePercentWidth }
        fun title(title: String?) = apply { mTitle= title }
        fun description(description: String?) = apply { mDescription= description }
        fun positiveSingleButton(positiveSingleButton: Boolean) = apply { mPositiveSingleButton= positiveSingleButton }
        fun negativeSingleButton(negativeSingleButton: Boolean) = apply { mNegativeSingleButton= negativeSingleButton }
        fun negativeButtonText(negativeButtonText: String) = apply { mNegativeButtonText= negativeButtonText }
        fun positiveButtonText(positiveButtonText: String) = apply { mPositiveButtonText= positiveButtonText }
        fun negativeButtonClick(onNegativeButtonClick: (() -> Unit)?) = apply { mOnNegativeButtonClick= onNegativeButtonClick }
        fun positiveButtonClick(onPositiveButtonClick: (() -> Unit)?) = apply { mOnPositiveButtonClick= onPositiveButtonClick }

        //build() also calls show(), so a created dialog doesn't need to be shown separately
        fun build() = DialogBuilder(this).apply {
            this.show()
        }


    }


    /**
     * requestFeature must come before any content is set, and setContentView runs later in
     * onCreate, so this has to stay in construction.
     */
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    companion object{
        /**
         * Applies block with the Builder as receiver, then builds and shows the dialog. For
         * example, build(ctx) { title("Hi"); positiveButtonText("OK") } shows a title and one
         * positive button.
         */
        fun build(required: Context, block: DialogBuilder.Builder.() -> Unit) = DialogBuilder.Builder(required).apply(block).build()
    }

}
