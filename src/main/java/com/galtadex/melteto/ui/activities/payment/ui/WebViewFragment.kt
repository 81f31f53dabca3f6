/*
 * Shows a payment page in a WebView inside a dialog and reports the result to the hosting
 * OrderPaymentActivityNew. The WebView client watches each navigation for the success or failed
 * scheme URL. On a match it sets redirected, calls the matching activity callback and dismisses.
 * Any other dismissal reports "Cancelled". Build it with newInstance, because the lazy properties
 * read their values from the arguments bundle.
 */
package com.galtadex.melteto.ui.activities.payment.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.DialogFragment

import com.galtadex.melteto.R
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew

class WebViewFragment : DialogFragment() {
    /**
     * Set before dismiss() so that onDismiss does not also report a cancellation for the same
     * payment.
     */
    private var redirected = false
    private val data: CreateOrderResponseModel? by lazy { arguments?.getParcelable("data") }
    private val url: String? by lazy { arguments?.getString("url") }
    private val paymentType: PaymentType by lazy { PaymentType.findByValue(arguments?.getString("payment_type")) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)

        view!!.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        view!!.findViewById<WebView>(R.id.webview).webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Matching is by prefix, so a success or failed URL with a trailing path or query
                // still counts.
                url?.run {
                    if (startsWith("le://pay-secure/success")) {
                        redirected = true
                        (activity as OrderPaymentActivityNew).successWebEbt(paymentType, data)
                        dismiss()
                    } else if (startsWith("le://pay-secure/failed")) {
                        redirected = true
                        (activity as OrderPaymentActivityNew).errorWebEbt(data, "Request a different form of payment")
                        dismiss()
                    }
                }

                // Returning false lets the WebView load every URL itself, including the two
                // matched ones.
                return false
            }
        }

        // If there is no url argument, nothing is loaded and the dialog stays blank until it is
        // dismissed.
        url?.let { view!!.findViewById<WebView>(R.id.webview).loadUrl(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including back press, so the flag is what separates a cancel
        // from a reported outcome.
        if(!redirected) {
            (activity as OrderPaymentActivityNew).errorWebEbt(data, "Cancelled")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(paymentType: PaymentType, url: String, data: CreateOrderResponseModel): WebViewFragment {
            return WebViewFragment().apply {
                // These keys must match the ones read by the lazy properties above.
                arguments = Bundle().apply {
                    putString("payment_type", paymentType.value)
                    putString("url", url)
                    putParcelable("data", data)
                }
            }
        }
    }
}
