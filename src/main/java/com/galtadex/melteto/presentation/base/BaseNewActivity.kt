/*
 * Base activity that pins its screens to portrait by setting requestedOrientation after the
 * superclass has created the activity, in both onCreate variants, and exposes a settable listener
 * slot.
 */
package com.galtadex.melteto.presentation.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PersistableBundle

import androidx.appcompat.app.AppCompatActivity

abstract class BaseNewActivity : AppCompatActivity() {

    var baseListener: BaseNewFragment.EventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Android calls this variant only for activities declared with a persistable mode; the last
     * assignment wins, so the orientation ends up portrait.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
