package com.galtadex.melteto

import android.content.pm.Signature
import org.robolectric.Shadows.shadowOf

/**
 * The host's part only: Robolectric installs the app unsigned, while Android always gives an
 * installed package its signing certificate, which MelteToApplication prints. Robolectric uses
 * this class (Test + the manifest's application class) in place of MelteToApplication.
 */
class TestMelteToApplication : MelteToApplication() {
    override fun onCreate() {
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures = arrayOf(Signature("3082"))
        super.onCreate()
    }
}
