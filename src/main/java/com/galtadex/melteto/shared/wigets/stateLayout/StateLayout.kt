/*
 * Swaps this frame's visible child between its original content and reusable error, no-connection,
 * loading and empty views, driven by RequestState values from a LiveData or by the load states of
 * a paging adapter. The LiveData path replaces all children on each state, while the paging path
 * only overlays or removes its loading and empty views above the content. A restore to content
 * after SUCCESS runs as a delayed coroutine kept in _job, which the other states cancel. setEmpty
 * fills the shared empty view, and the binding adapters route XML attributes to the instance
 * methods.
 */
package com.galtadex.melteto.shared.wigets.stateLayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.LayoutErrorViewBinding
import com.galtadex.melteto.databinding.LayoutLoadingBinding
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.wigets.loadingButton.LoadingButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {


    /**
     * Called with every non-null state before the children are swapped; a later
     * setOnStateChangeListener call replaces it.
     */
    private var _listener: ((RequestState) -> Unit)? = null
    private var _stateLiveData: LiveData<RequestState>? = null
    /**
     * Holds the content view that SUCCESS brings back, because removeAllViews detaches it from
     * this layout.
     */
    var _content: View? = null
    /**
     * Pending restore from SUCCESS; error, no-connection, loading and empty states cancel it so a
     * late restore cannot cover a newer view.
     */
    private var _job: Job? = null
    /**
     * Inflated without attaching, so it joins the layout only when a state asks for it; the single
     * instance is reused each time.
     */
    private val _loadingBinding: LayoutLoadingBinding =
        LayoutLoadingBinding.inflate(LayoutInflater.from(context), this, false)

    private val _errorBinding = LayoutErrorViewBinding.inflate(
        LayoutInflater.from(context), this, false
    ).also {
        it.viewImage.visibility = View.VISIBLE
        it.title.text = context.getString(R.string.error)
        it.title.visibility = View.VISIBLE
        it.subtitle.text = context.resources.getString(R.string.error_while_processing)
        it.subtitle.visibility = View.VISIBLE
    }

    /**
     * Same layout as the server error view, plus the wifi-off icon and a visible background.
     */
    private val _networkErrorBinding = LayoutErrorViewBinding.inflate(
        LayoutInflater.from(context), this, false
    ).also {
        it.viewImage.setImageResource(R.drawable.ic_baseline_wifi_off_24)
        it.viewImage.visibility = View.VISIBLE
        it.title.text = context.getString(R.string.error)
        it.title.visibility = View.VISIBLE
        it.subtitle.text = context.resources.getString(R.string.no_internet_connection)
        it.subtitle.visibility = View.VISIBLE
        it.background.visibility=View.VISIBLE
    }
    /**
     * Starts with the layout's defaults until setEmpty fills it.
     */
    private val _emptyBinding =
        LayoutErrorViewBinding.inflate(LayoutInflater.from(context), this, false)

    private val _stateObserver: Observer<RequestState> = Observer {
        // Runs on the first delivery, before anything is removed, so index 0 is still the content
        // the layout was built with.
        if (_content == null) {
            _content = getChildAt(0)
        }
        // A null state is ignored entirely, so the listener is not called either.
        if (it != null) {
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
            _listener?.invoke(it)
            if (it == RequestState.SERVER_ERROR) {
                _job?.cancel()
                removeAllViews()
                addView(_errorBinding.root, params)
            } else if (it == RequestState.NETWORK_ERROR) {
                _job?.cancel()
                removeAllViews()
                addView(_networkErrorBinding.root, params)
            } else if (it == RequestState.LOADING) {
                _job?.cancel()
                // A repeated LOADING keeps the spinner that is already showing instead of removing
                // and adding it again.
                if (_loadingBinding.root != getChildAt(0)) {
                    removeAllViews()
                    addView(_loadingBinding.root, params)
                }
            } else if (it == RequestState.SUCCESS) {
                // Restore the original content after a short delay; a later state cancels this
                _job = CoroutineScope(Dispatchers.Main).launch {
                    delay(200)
                    removeAllViews()
                    addView(_content, params)
                }
            } else if (it == RequestState.EMPTY) {
                _job?.cancel()
                removeAllViews()
                addView(_emptyBinding.root, params)
            }
        }

    }

    /**
     * Match-parent in both directions; the paging path reuses these same params for the views it
     * overlays.
     */
    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        this.requestLayout()
    }

    fun setStateHandler(stateHandler: LiveData<RequestState>) {
        // The same observer instance is reused, so detaching it from the previous LiveData keeps a
        // single subscription when the handler is swapped.
        _stateLiveData?.removeObserver(_stateObserver)
        _stateLiveData = stateHandler
        // observeForever is not tied to a lifecycle, so the observer stays registered until
        // another handler replaces it or this layout leaves the window.
        stateHandler.observeForever(_stateObserver)
    }

    // The observer is released while this layout is off the window, so a destroyed screen's
    // layout isn't held by data that outlives it, and it follows the data again when attached.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        _stateLiveData?.observeForever(_stateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _stateLiveData?.removeObserver(_stateObserver)
    }

    fun setStateHandler(adapter: PagingDataAdapter<*, *>) {
        adapter.addLoadStateListener { loadState ->
            // The spinner or empty view from an earlier state goes first, so a repeated refresh
            // doesn't add a view that already has a parent and a finished one leaves no spinner.
            removeView(_loadingBinding.root)
            removeView(_emptyBinding.root)
            // Example: with prepend.endOfPaginationReached true and 5 items, nothing is added and
            // the content stays visible; with 0 items the refresh state is still checked.
            if (!loadState.prepend.endOfPaginationReached || adapter.itemCount == 0) {
                when (loadState.refresh) {
                    is LoadState.Loading ->
                        addView(_loadingBinding.root, layoutParams)
                    // Matches only a finished refresh whose endOfPaginationReached is false;
                    // NotLoading(true) and Error fall through and add nothing.
                    LoadState.NotLoading(false) -> {
                        if (adapter.itemCount == 0) {
                            addView(_emptyBinding.root, layoutParams)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun setEmpty(emptyModel: EmptyModel?) {
        // A null model changes nothing, and each null field leaves whatever the view already
        // showed, so a later model overrides only the fields it sets.
        if (emptyModel != null) {
            emptyModel.emptyDescription?.let {
                _emptyBinding.subtitle.text = context.getString(it)
                _emptyBinding.subtitle.visibility = View.VISIBLE
            }
            emptyModel.emptyTitle?.let {
                _emptyBinding.title.text = context.getString(it)
                _emptyBinding.title.visibility = View.VISIBLE
            }
            emptyModel.imageRes?.let {
                _emptyBinding.viewImage.setImageResource(it)
                _emptyBinding.viewImage.visibility = View.VISIBLE
            }
            emptyModel.actionButtonText?.let {
                _emptyBinding.action.setText(context.getString(it))
                _emptyBinding.action.visibility = View.VISIBLE
                // Hands the button itself to the action; the listener is set only when button text
                // is given.
                _emptyBinding.action.setOnClickListener {
                    emptyModel.action?.invoke(this._emptyBinding.action)
                }
                _emptyBinding.action.setButtonBackgroundDrawable(
                    DynamicResources.getGradientDrawable(
                        R.drawable.bg_button, context
                    )
                )
            }
        }

    }

    fun setOnStateChangeListener(listener: (RequestState) -> Unit) {
        _listener = listener
    }

    companion object {

        /**
         * Lets a layout XML bind a LiveData of RequestState through the stateHandler attribute.
         */
        @JvmStatic
        @BindingAdapter("stateHandler")
        fun setStateHandler(view: StateLayout, stateHandler: LiveData<RequestState>) {
            view.setStateHandler(stateHandler)
        }

        /**
         * Lets a layout XML pass an EmptyModel, or null, through the setEmpty attribute.
         */
        @JvmStatic
        @BindingAdapter("setEmpty")
        fun setEmpty(view: StateLayout, emptyModel: EmptyModel?) {
            view.setEmpty(emptyModel)
        }

    }

    /**
     * The Int fields are resource ids: string ids for the title, description and button text, and
     * a drawable id for the image.
     */
    data class EmptyModel(
        val imageRes: Int? = null, val emptyTitle: Int? = null, val emptyDescription: Int? = null, val actionButtonText: Int? = null, val action: ((LoadingButton) -> Unit)? = null
    )

}
