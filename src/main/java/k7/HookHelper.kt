/*
 * Last start-up step of the Application: hooks the named target. The app passes no target, so
 * nothing is hooked.
 */
package k7

import app.util.Logger

object HookHelper {
    fun hook(target: String) {
        if (target.isNotEmpty()) Logger.d("HookHelper", "no hook for $target")
    }
}
