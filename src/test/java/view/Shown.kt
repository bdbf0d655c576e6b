package view

import android.graphics.Rect
import android.view.View
import org.junit.Assert.assertTrue

/** Asserts that each view is shown, has a size and lies in full inside its window: not cut by a parent or the window's edge. */
fun assertShownInFull(vararg views: View) = views.forEach {
    val visible = Rect()
    assertTrue("$it is not shown in full ($visible)", it.isShown && it.width > 0 && it.height > 0 &&
        it.getGlobalVisibleRect(visible) && visible.width() == it.width && visible.height() == it.height)
}
