/*
 * Debounces clicks with one shared timestamp. Each check reports a repeat when less than its
 * window (500, 100, 200 or 300 ms) has passed since the last accepted click; otherwise it records
 * the current time as that click.
 */
package app.util

object ClickUtils {
    /**
     * Shared by all four checks, so a click accepted by one shortens the window for the others;
     * starting at 0 means the first call is accepted.
     */
    private var lastClickTime: Long = 0

    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        // A rejected click leaves the timestamp alone, so rapid tapping is measured from the last
        // accepted click.
        return if (time - lastClickTime < 500) {
            true
        } else {
            lastClickTime = time
            false
        }
    }

    fun isFastDoubleClick100(): Boolean {
        val time = System.currentTimeMillis()
        if (time - lastClickTime < 100) {
            return true
        } else {
            lastClickTime = time
            return false
        }
    }

    fun isFastDoubleClick200(): Boolean {
        val time = System.currentTimeMillis()
        if (time - lastClickTime < 200) {
            return true
        } else {
            lastClickTime = time
            return false
        }
    }

    fun isFastDoubleClick300(): Boolean {
        val time = System.currentTimeMillis()
        if (time - lastClickTime < 300) {
            return true
        } else {
            lastClickTime = time
            return false
        }
    }
}
