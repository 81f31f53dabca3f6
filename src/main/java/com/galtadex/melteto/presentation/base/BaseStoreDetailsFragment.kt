/*
 * Base for store detail screens that wires a shared toolbar once the view exists: a back control,
 * a cart badge and toolbar colors. onViewCreated looks up the views by id and attaches click
 * handlers that go to the previous destination, the store list, sign-in or the cart. It also
 * starts collecting cart events so the badge count follows the cart repository. Subclasses should
 * call setupToolbarColors only after onViewCreated, because the views it touches are null before
 * then.
 */
package com.galtadex.melteto.presentation.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.custom_view.CartView
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class BaseStoreDetailsFragment : BaseNewFragment() {

    /**
     * Set in onViewCreated; it stays null before that or when the layout has no such id, and the
     * safe calls then do nothing.
     */
    private var toolbar: View? = null
    private var toolbarTitle: TextView? = null
    var toolbarCartView: CartView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.toolbarTitle)

        // navigateUp returns false when the back stack has nothing to pop, and only then does the
        // click leave the screen. A single-store setup finishes the activity; otherwise the
        // remembered store is cleared and the store list opens.
        view.findViewById<TextView>(R.id.text_view_back)?.apply {
            setOnClickListener {
                if (!findNavController().navigateUp()) {
                    if (Prefs.getBoolean("pref_partner_is_one_store", false)) {
                        requireActivity().finish()
                    } else {
                        MelteToPrefs.setLastSelectedStoreId(null)
                        startActivity(Intent(requireContext(), StoresListNewActivity::class.java))
                    }
                }
            }
            // When the single-store preference is set there is no list to return to, so the back
            // control is hidden.
            visibility = if (Prefs.getBoolean("pref_partner_is_one_store", false)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        toolbarCartView = view.findViewById(R.id.toolbarCartView)
        toolbarCartView?.setOnClickListener {
            // A null or empty access token counts as signed out, so the user is sent to sign in
            // instead of the cart.
            if(MelteToPrefs.getAccessToken().isNullOrEmpty()){
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
            }
            else{
                CartActivityNew.start(requireContext())
            }
        }

        // Collection runs in the fragment's lifecycleScope until that lifecycle is destroyed. Only
        // CartInfoChanged updates the badge, and a null cartInfo passes a null count.
        lifecycleScope.launch {
            CartRepository.listenChanges().collect {
                when (it) {
                    is CartEvent.CartInfoChanged -> {
                        toolbarCartView?.setProductCount(it.cartInfo?.totalCount)
                    }

                    is CartEvent.ProductNotAdded -> {

                    }

                    is CartEvent.ProductNotRemoved -> {

                    }
                    else -> {}
                }
            }
        }
    }

    fun setupToolbarColors(mainColor: Int, linkColor: Int) {
        // Both are color values. Failures, such as a detached fragment, are swallowed and the
        // toolbar keeps its colors.
        try {
            toolbar?.setBackgroundColor(mainColor)
            toolbarTitle?.setTextColor(linkColor)
        } catch (_: Exception) {

        }
    }

    fun setAppBarTitle(title: String) {
        // do nothing
    }
}
