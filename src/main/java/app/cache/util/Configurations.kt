/*
 * Configuration helpers for the cache keyers.
 */
package app.cache.util

import android.content.res.Configuration

/**
 * The night-mode bits of uiMode: UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED.
 */
fun Configuration.getNightMode(): Int = uiMode and Configuration.UI_MODE_NIGHT_MASK
