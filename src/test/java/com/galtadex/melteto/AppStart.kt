package com.galtadex.melteto

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test (the build's test run leaves it out): the stand-in shop
 * server, then the app from the manifest's launcher as Android starts it. It prints the screen the
 * app reaches with its visible texts, and draws it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * Marked as a test so that the Robolectric runner can start it.
     */
    @Test
    fun start() {
        // The base URL must point at the server before the app makes its first request.
        println("Stand-in shop server at ${AppHost.useServer().baseUrl()}")
        // Returns only once the app is quiet or 30 s have passed.
        val screen = AppHost.launch()
        println("Screen: ${screen.javaClass.name}")
        AppHost.visibleTexts(screen).forEach { println("  $it") }
        // The path is relative to the working directory of the run.
        AppHost.screenshot(screen, File("target/start-screen.png"))
        println("Picture: target/start-screen.png")
    }
}
