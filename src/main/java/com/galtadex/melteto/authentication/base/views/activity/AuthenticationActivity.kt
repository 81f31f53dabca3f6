/*
 * Hosts the authentication screens. start() opens it with a plain explicit intent that carries no
 * extras or flags. setupView places LoginFragment in authenticationFrameLayout through a Helper
 * call, under LoginFragment.TAG. onActivityResult passes every result to each fragment the support
 * fragment manager holds. The toolbar-icon and cart-update hooks do nothing here.
 */
package com.galtadex.melteto.authentication.base.views.activity

import android.content.Context
import android.content.Intent
import android.view.Menu
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.login.views.fragment.LoginFragment
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo

class AuthenticationActivity : BaseActivity() {
    // ----------------------------------------------------------------------------------------------
    // Companion Object. WhereStatic Declarations are placed
    // ----------------------------------------------------------------------------------------------

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    AuthenticationActivity::class.java
                )
            )
        }
    }
    // ----------------------------------------------------------------------------------------------
    // Override Methods. WhereSystem/Library Callbacks are placed
    // ----------------------------------------------------------------------------------------------

    override fun getContentView(): Int {
        return R.layout.activity_authentication
    }

    override fun setupView() {
        // The fragment is registered under LoginFragment.TAG, so later lookups by that tag find
        // it.
        Helper.createNewFragmentNotAddingToBackStack(LoginFragment.newInstance(), R.id.authenticationFrameLayout, supportFragmentManager, LoginFragment.TAG)
    }

    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every hosted fragment gets every result, including request codes it never issued, so
        // each fragment must check requestCode itself.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {
    }

}
