/*
 * Shows the LiqPay checkout widget in a full-height bottom sheet and reports a Boolean result when
 * the sheet closes. initView builds an HTML page from the data and signature of the "model"
 * argument and loads it into the WebView. The WebView client watches every resource request for an
 * order_id query parameter and sets _isSuccess once one appears. onDismiss hands that flag to the
 * callback registered through callback().
 */
package com.galtadex.melteto.ui.activities.payment.ui

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galtadex.melteto.databinding.FragmentLiqPayWebViewBinding
import com.galtadex.melteto.model.createOrderModels.LiqPayModel
import com.galtadex.melteto.shared.helper.extensions.getActionBarHeight
import com.galtadex.melteto.ui.base.BaseBottomSheetDialogFragment

class LiqPayWebViewFragment :
    BaseBottomSheetDialogFragment<FragmentLiqPayWebViewBinding>()
{

    /**
     * Invoked once per dismissal from onDismiss; if callback() was never called, the result is
     * dropped.
     */
    private var _callback: ((Boolean) -> Unit)? = null

    /**
     * Resolved on first use in initView; if the entry is missing, Kotlin templates in data and
     * signature as the text "null".
     */
    private val _liqPayModel by lazy {
        arguments?.getParcelable<LiqPayModel>("model")
    }

    /**
     * Latches: once true it stays true, because it is only reassigned while still false.
     */
    private var _isSuccess = false

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLiqPayWebViewBinding get() {
        return FragmentLiqPayWebViewBinding::inflate
    }

    override val isLockable: Boolean get() {
        return false
    }

    override val marginTop: Int get() {
        return requireActivity().getActionBarHeight()
    }

    override val isMatchParent: Boolean get() {
        return true
    }

    override fun initView(binding: FragmentLiqPayWebViewBinding) {
        val data = _liqPayModel?.data
        val signature = _liqPayModel?.signature
        // The external script loads asynchronously and then calls window.LiqPayCheckoutCallback,
        // which embeds the widget into the liqpay_checkout div.
        val htmlData = """
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1, maximum-scale=1"> </head>
<body>
<div id="liqpay_checkout">
</div>
<script> window.LiqPayCheckoutCallback = function () {
LiqPayCheckout.init({ data: "$data",
signature: "$signature",
embedTo: "#liqpay_checkout", language: "ru", mode: "embed" }).on("liqpay.callback", function (data) { console.log(data.status); console.log(data); })
.on("liqpay.ready", function (data) { })
.on("liqpay.close", function (data) { window.location = 'le_internal://liqpay/close'; }); };
</script> <script src="https://static.liqpay.ua/libjs/checkout.js" async></script>
</body>
</html>
""".trimIndent()

        binding.webPageContainer.webViewClient = object : WebViewClient() {
            // The widget's close handler navigates to le_internal://liqpay/close; that closes the
            // sheet instead of loading.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Any other scheme returns false, so the WebView loads it normally.
                if (request?.url?.scheme != "le_internal") return false
                dismiss()
                return true
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                val response = super.shouldInterceptRequest(view, request)

                try {
                    // Uri.getQueryParameter throws UnsupportedOperationException for
                    // non-hierarchical URIs, which the catch absorbs.
                    val id = request?.url?.getQueryParameter("order_id")

                    // A request to "...?order_id=42" sets true; later requests without the
                    // parameter leave it true.
                    if (!_isSuccess) {
                        _isSuccess = id != null
                    }
                } catch (ex: UnsupportedOperationException) {
                    print(ex.message)
                }

                return response
            }
        }

        with(binding.webPageContainer) {
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            settings.javaScriptEnabled = true
            loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs for every way the sheet closes, including the le_internal close URL.
        _callback?.invoke(_isSuccess)
    }

    /**
     * Replaces any earlier callback; register before the sheet is dismissed.
     */
    fun callback(callback: ((Boolean) -> Unit)) {
        _callback = callback
    }
}
