package com.galtadex.melteto

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtadex.melteto.base.net.utils.NetworkConstants
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import stub.server.ShopServer

/**
 * Robolectric as the app's host: it starts the activities the app asks for, as Android would, and
 * lets the main thread run while the app's network calls reach the stand-in shop server.
 */
object AppHost {
    /** Started once per test JVM; the app's base URL points at it, as its setting would. */
    val server: ShopServer by lazy { ShopServer.start(Integer.getInteger("stub.port", 0)) }
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val answered = HashSet<ShadowActivity.PermissionsRequest>()

    fun useServer(): ShopServer = server.also { NetworkConstants.BASE_URL = it.baseUrl() }

    /** The manifest's launcher activity (or the given intent), then every screen it hands on to. */
    fun launch(intent: Intent? = null): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The screens of an earlier launch close, with their listeners, as Android's would.
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        stack.clear()
        start(intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return settle()
    }

    /** Runs the main thread until the app is quiet, starting activities it asked for on the way. */
    fun settle(quietMillis: Long = 1500, maxMillis: Long = 30000): Activity {
        val end = System.currentTimeMillis() + maxMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            val looper = shadowOf(Looper.getMainLooper())
            var busy = !looper.isIdle
            // The main thread's clock moves with real time, so delayed steps (debounces, reveals) run.
            looper.idleFor(Duration.ofMillis(20))
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                val done = stack.removeAt(stack.size - 1).pause().stop().destroy().get()
                // The screen that started it for a result gets that result, as Android delivers it.
                stack.lastOrNull()?.let { runCatching { shadowOf(it.get()).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) } }
                stack.lastOrNull()?.restart()?.resume()
                busy = true
            }
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { start(it); busy = true }
            if (busy) quietSince = System.currentTimeMillis()
            else if (System.currentTimeMillis() - quietSince > quietMillis) break
            Thread.sleep(20)
        }
        return stack.last().get()
    }

    /** The device turns: the top screen is made again over its view models, as Android does. */
    fun rotate(): Activity {
        stack.last().recreate()
        return settle()
    }

    /** Android opens the screen the intent names, or the app's one that answers it; others are outside the app. */
    private fun start(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            // The system's permission dialog: no one answers it on this host, and it has no
            // location provider anyway, so the request comes back as dismissed, to the screen that
            // asked (the store list asks as it opens, then may reopen the last store on top).
            val activity = stack.map { it.get() }.last { shadowOf(it).lastRequestedPermission?.let(answered::add) == true }
            val request = shadowOf(activity).lastRequestedPermission
            println("Permission request dismissed: ${request.requestedPermissions.joinToString()}")
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(0))
            return
        }
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null) {
            println("Outside the app: $intent")
            return
        }
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        stack.add(Robolectric.buildActivity(type, intent).setup())
    }

    /** Android's finishAffinity: the screens below [activity] in its task (here all the app's) close with it. */
    fun finishAffinity(activity: Activity) {
        val below = stack.subList(0, stack.indexOfFirst { it.get() === activity }.coerceAtLeast(0))
        below.asReversed().forEach { runCatching { it.destroy() } }
        below.clear()
    }

    /** The texts a person sees on the screen, top to bottom. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Robolectric's finishAffinity finishes only the screen that calls it; the host closes the ones below (robolectric.properties). */
@Implements(Activity::class)
class AffinityShadowActivity : ShadowActivity() {
    @Implementation
    override fun finishAffinity() {
        AppHost.finishAffinity(realActivity)
        super.finishAffinity()
    }
}

/** A person taps or types only into what is shown. */
fun <T : View> T.shown(): T = also { check(it.isShown) { "not shown: $it" } }
