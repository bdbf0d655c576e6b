/*
 * Receives a system screen the wallpaper step needs started (the live wallpaper chooser).
 */
package ui

import android.content.Intent

interface IntentListener {
    fun onIntent(intent: Intent)
}
