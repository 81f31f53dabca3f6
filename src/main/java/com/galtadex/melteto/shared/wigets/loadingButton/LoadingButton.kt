/*
 * Wraps an inflated button and progress indicator in a frame that switches between a text state
 * and a loading state. Styled attributes are read once in init into private fields, makeButton
 * applies them to the inner views, and each setter updates a field and rebuilds through
 * invalidateInternal. Loading is driven by isLoading or by a RequestState LiveData from
 * setStateHandler, and the frame forwards its own clicks to the stored listener.
 */
package com.galtadex.melteto.shared.wigets.loadingButton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.LayoutLoadingButtonBinding
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.helper.extensions.convertDpToPixel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val mBinding: LayoutLoadingButtonBinding

    private var onClickListener: OnClickListener? = null

    /**
     * Kept apart from the inner button's text because showLoading blanks that text and hideLoading
     * restores it from here.
     */
    private var _text: CharSequence = ""

    /**
     * Paddings and text size hold pixels, since makeButton applies them as pixel values.
     */
    private var _paddingStart: Float = 0F
    private var _paddingEnd: Float = 0F
    private var _paddingTop: Float = 0F
    private var _paddingBottom: Float = 0F

    private var _textColor: Int = 0
    private var _textSize: Float = 0F
    private var _loadingColor: Int = 0
    private var backgroundDrawable: Int = R.drawable.background_button

    private var stateLiveData: MutableLiveData<RequestState>? = null

    /**
     * Pending delayed restore from hideLoading, cancelled by showLoading so an earlier restore
     * cannot end a newer loading phase.
     */
    private var _job: Job? = null


    companion object {

        /**
         * Lets a layout bind the stateHandler attribute to a LiveData; it just hands it to
         * setStateHandler.
         */
        @BindingAdapter("stateHandler")
        @JvmStatic
        fun setStateHandler(button: LoadingButton, stateHandler: MutableLiveData<RequestState>){
            button.setStateHandler(stateHandler)
        }

    }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // Not attached here; makeButton adds the root so that rebuilds can remove and re-add it.
        mBinding = LayoutLoadingButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )

        //region handleAttrs
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton).apply {


                _text = getText(R.styleable.LoadingButton_text) ?: ""

                _paddingStart = getDimension(R.styleable.LoadingButton_paddingStart ,convertDpToPixel(context,30F) )
                _paddingEnd = getDimension(R.styleable.LoadingButton_paddingEnd , convertDpToPixel(context,30F))
                _paddingTop = getDimension(R.styleable.LoadingButton_paddingTop , convertDpToPixel(context,15F))
                _paddingBottom = getDimension(R.styleable.LoadingButton_paddingBottom , convertDpToPixel(context,15F))

                _textColor = getColor(R.styleable.LoadingButton_textColor , ContextCompat.getColor(context,
                    android.R.color.white))
                _textSize = getDimension(R.styleable.LoadingButton_textSize , convertDpToPixel(context,15F))
                _loadingColor = getColor(R.styleable.LoadingButton_loadingColor , ContextCompat.getColor(context,
                    android.R.color.white))

                backgroundDrawable = getResourceId(
                    R.styleable.LoadingButton_backgroundDrawable,
                    R.drawable.background_button
                )

            }
        //endregion
        makeButton()
        // Calls the super version because the override below only stores the listener; this makes
        // the frame route its own clicks to onClick.
        super.setOnClickListener(this)
        // Recycled only after makeButton, though every value was already copied into fields inside
        // apply.
        attributes.recycle()
    }

    private fun makeButton(){
        mBinding.button.apply {
            text = _text
            setTextColor(_textColor) // Set text color
            setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize) // Set text size in pixels
            setPadding(_paddingStart.toInt(),_paddingTop.toInt(), _paddingEnd.toInt(), _paddingBottom.toInt()) // Set padding
        }

        mBinding.progress.indeterminateTintList = ColorStateList.valueOf(_loadingColor)

        // Calling this again without removeAllViews would fail, since the root already has this
        // frame as parent.
        addView(mBinding.root)
    }

    private fun showLoading(){

        _job?.cancel()
        isEnabled = false
        mBinding.progress.visibility = View.VISIBLE
        mBinding.button.text = ""
    }

    private fun hideLoading(){
        // Waits 2000 ms before enabling the view and restoring the saved text; a LOADING state
        // arriving within that time cancels the job and keeps the loading look.
        _job = CoroutineScope(Dispatchers.Main).launch {
            delay(2000L)
            isEnabled = true
            mBinding.apply {
                progress.visibility = View.GONE
                button.text = _text
            }
        }
    }

    fun setText(text: String){
        _text = text
        invalidateInternal()
    }

    /**
     * Takes pixels: makeButton applies the value with COMPLEX_UNIT_PX, so 30F means 30 px. An Int
     * argument goes to the resource overload below instead.
     */
    fun setTextSize(size: Float){
        _textSize = size
        invalidateInternal()
    }

    fun setTextSize(resId: Int){
        _textSize = context.resources.getDimension(resId)
        invalidateInternal()
    }

    fun setTextColor(color: Int){
        _textColor = color
        invalidateInternal()
    }

    fun setLoadingColor(color: Int){
        _loadingColor = color
        invalidateInternal()
    }

    fun setBackgroundDrawable(resId: Int){
        backgroundDrawable = resId
        invalidateInternal()
    }

    /**
     * The drawable is set on the inner button directly and survives the rebuild, because the same
     * binding is re-added.
     */
    fun setButtonBackgroundDrawable(drawable: Drawable?){
        mBinding.button.background = drawable
        invalidateInternal()
    }

    fun isLoading(isLoading: Boolean){
        if (isLoading) showLoading() else hideLoading()
    }

    private fun invalidateInternal() {
        removeAllViews()
        makeButton()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        this.onClickListener = l
    }

    fun setStateHandler(liveData: MutableLiveData<RequestState>){
        this.stateLiveData = liveData
        // observeForever ignores lifecycle. The observer stays for every later request, and it
        // fires at once if the LiveData already holds a value.
        this.stateLiveData?.observeForever(stateObserver)
    }



    override fun onClick(p0: View?) {
        // Passes this frame, not the inner view, to the listener.
        onClickListener?.onClick(this)
    }

    fun setImageTintList(valueOf: ColorStateList) {
        mBinding.button.backgroundTintList = valueOf
        invalidateInternal()
    }

    /**
     * Every state other than LOADING, including the first one delivered, leads to the delayed
     * restore in hideLoading.
     */
    private val stateObserver=  Observer<RequestState> { state->
        if( state == RequestState.LOADING){
            showLoading()
        }else{
            hideLoading()
        }
    }

}
