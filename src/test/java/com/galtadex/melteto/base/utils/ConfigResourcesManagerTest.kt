package com.galtadex.melteto.base.utils

import com.galtadex.melteto.base.net.utils.NetworkConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every server call is built from these settings: the base URL comes from the app's resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MelteToApplication is still on the left-out list
class ConfigResourcesManagerTest {
    @Test
    fun settingsComeFromTheResources() {
        ConfigResourcesManager.initResources(RuntimeEnvironment.getApplication())
        assertEquals("http://localhost:8765/", NetworkConstants.BASE_URL)
        assertEquals("http://localhost:8765/api", NetworkConstants.BASE_URL + NetworkConstants.RELATIVE_URL_PATH)
        assertFalse(ConfigResourcesManager.IS_BASE_APP)
    }
}
