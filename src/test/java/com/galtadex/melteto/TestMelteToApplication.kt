package com.galtadex.melteto

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.pm.Signature
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part only, which Robolectric leaves out: Android gives an installed package its
 * signing certificate (MelteToApplication prints it) and creates the manifest's content providers
 * (the libraries' start-up entries) before the application's onCreate. Robolectric uses this class
 * (Test + the manifest's application class) in place of MelteToApplication.
 */
class TestMelteToApplication : MelteToApplication() {
    override fun onCreate() {
        // Set before super.onCreate, which reads the package's signatures.
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures = arrayOf(Signature("3082"))
        // PackageInfo.providers is null when the manifest declares none, hence orEmpty.
        for (provider in packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
        }
        // Android preloads its own drawables; here the spinner's is loaded once, as the platform's class
        // loader can't read it through BaseActivity's NewResources (whose loader is the system one).
        getDrawable(resources.getIdentifier("progress_medium_material", "drawable", "android"))
        // Last, so the signature and the providers exist before the application's own start-up
        // runs.
        super.onCreate()
    }
}
