/*
 * Sets up process-wide services when the app process starts and publishes them through companion
 * fields: a shared Gson, an analytics wrapper over Firebase Analytics, the application context and
 * the connectivity manager. attachBaseContext installs MultiDex before onCreate runs. onCreate
 * then starts Firebase, Places, the config resources and EasyPrefs, and logs the signing-key
 * hashes. Two LiveData fields carry the cart contents and the cart count for any observer holding
 * the application object.
 */
package com.galtadex.melteto

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.ArrayMap
import android.util.Base64
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.firebace.AnalyticsUtility
import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer

open class MelteToApplication : MultiDexApplication() {
    /**
     * Cart products keyed by String; it holds no value until something posts a map.
     */
    val productInCartLiveData = MutableLiveData<ArrayMap<String, RecognizeProductModel>>()
    val cartCountLiveData = MutableLiveData<Int>()

    override fun onCreate() {
        super.onCreate()
        // Firebase has to be initialized before Firebase.analytics is read for the
        // AnalyticsUtility below.
        FirebaseApp.initializeApp(applicationContext)

        // Only the first onCreate of the process sets instance and appContext, because the
        // companion fields outlive a single object.
        if (instance == null) {
            appContext = this
            instance = this
        }

        gson = Gson()

        analyticsUtility = AnalyticsUtility(Firebase.analytics)
        Places.initialize(applicationContext, getString(R.string.google_maps_key))

        ConfigResourcesManager.initResources(this)
        connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // Preferences are named after the package and private to the app; they must be built here
        // before any Prefs read elsewhere.
        Prefs.Builder()
            .setContext(this)
            .setMode(MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        printFbKeyHash()
    }

    /**
     *  Method printFbKeyHash used for printing out the Base64 SHA hash key of each signature of the app.
     */
    private fun printFbKeyHash() {
        // If the package lookup or the digest algorithm fails, nothing is logged and startup goes
        // on.
        try {
            val info: PackageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (signature in info.signatures) {
                // A fresh digest is made for each signature, so each logged hash covers one
                // certificate only.
                val md: MessageDigest = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("FbKeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, loads the secondary dex files before classes in them
        // are needed.
        MultiDex.install(this)
    }

    companion object {
        lateinit var gson: Gson
        lateinit var analyticsUtility: AnalyticsUtility
        lateinit var appContext: Context
        lateinit var connectivityManager: ConnectivityManager

        /**
         * Starts null; nothing in this class assigns it.
         */
        var timer: Timer? = null

        var instance: MelteToApplication? = null

        /**
         * The Basic credential sent with image requests; the same placeholder MelteToApiServices
         * sends with its calls.
         */
        const val keyAuth = "API_USER:API_PASSWORD"
    }
}
