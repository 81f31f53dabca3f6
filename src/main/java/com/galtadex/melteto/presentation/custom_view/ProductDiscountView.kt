package com.galtadex.melteto.presentation.custom_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.galtadex.melteto.databinding.ProductDiscountLayoutBinding
import com.galtadex.melteto.stores.model.RecognizeProductModel

class ProductDiscountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Layout binding.
     */
    private val binding: ProductDiscountLayoutBinding by lazy {
        // Inflating with this as the parent attaches the layout to this FrameLayout. The first
        // access happens in init through setListeners, so the layout exists before any setter
        // runs.
        ProductDiscountLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Listener that would be called while user interaction on product view occurred.
     */
    private var listener: EventListener? = null
    /**
     * Stored by setModel but not read anywhere in this class.
     */
    private  var mRestaurantModel: RecognizeProductModel? =null
    /**
     * Click handlers are attached once at construction. They look up listener when clicked, so
     * setOnEventListener can be called later or called again to replace the listener.
     */
    init {
        setListeners()
    }

    /**
     * Apply the color to the add-to-cart border and the counter background.
     */
    fun setBackground(color: Int){

        // The add-to-cart layout background must be a GradientDrawable, or this cast throws
        // ClassCastException. The stroke width is 1 pixel, not dp.
        val drawable: Drawable = binding.layoutAddToCart.background
        (drawable as GradientDrawable).setStroke(1, color)
        binding.addToCartCounterLayout.setBackgroundColor(color)
    }
    /**
     * A null or empty text shows the add button, and any other text shows the counter with that
     * text.
     */
    fun setText(text: String?){
        updateItemCount(text)
    }

    /**
     * Set listener that would be called while user interaction on product view occurred.
     */
    fun setOnEventListener(_listener: EventListener) {
        this.listener = _listener
    }

    /**
     * Initialize listeners.
     */
    private fun setListeners() {
        // The text and its enclosing layout both report onAddButtonClicked, so a tap on either one
        // counts as an add.
        binding.textAddToCart.setOnClickListener { listener?.onAddButtonClicked() }
        binding.layoutAddToCart.setOnClickListener {
            listener?.onAddButtonClicked()
        }
        binding.minusImageView.setOnClickListener {
            listener?.onDecrease()
        }
        binding.plusImageView.setOnClickListener {
            listener?.onIncrease()
        }
        binding.itemCountTextView.setOnClickListener {
            listener?.onTextItemClicked()
        }
    }

    /**
     * Shows the add button when there is no count, otherwise the counter.
     */
    private fun updateItemCount(text: String?) {
        // An empty string counts the same as null and leaves the counter hidden. The text is still
        // assigned afterwards, so the hidden counter holds the same value.
        if (text.isNullOrEmpty()) {
            binding.layoutAddToCart.visibility = View.VISIBLE
            binding.addToCartCounterLayout.visibility = View.GONE
        } else {
            binding.layoutAddToCart.visibility = View.GONE
            binding.addToCartCounterLayout.visibility = View.VISIBLE
        }
        binding.itemCountTextView.text = text
    }

    /**
     * Product view event listener.
     */
    interface EventListener {
        /**
         * Add button clicked.
         */
        fun onAddButtonClicked()

        fun onIncrease()
        fun onDecrease()
        fun onTextItemClicked()
    }

    /**
     * Only stores the model. Nothing on screen changes.
     */
    fun setModel(item: RecognizeProductModel) {
        this.mRestaurantModel = item

    }

}
