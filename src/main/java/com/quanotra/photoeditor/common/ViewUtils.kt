/*
 * Kotlin extension helpers for the editor UI: converting measure specs and measuring or placing
 * views, toggling visibility, reading system bar insets, opening store pages or URLs, mapping
 * ratio strings to numbers, computing SVG path bounds and formatting debug strings. The measure
 * helpers build on measureSize and the spec properties, so a spec and a plain pixel size are
 * treated alike. The helpers share no state; each one works only on its receiver and arguments.
 */
package com.quanotra.photoeditor.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.live.wallpapercollage.R
import app.model.WallpaperInfo
import app.template.path.PathData
import com.caverock.androidsvg.SvgNodes
import app.util.Logger
import java.io.File

/**
 * Drops the mode bits and keeps only the size, so a plain pixel count like 300 comes back as 300.
 */
internal val Int.measureSize: Int
    get() = MeasureSpec.getSize(this)

/**
 * Keeps the size and forces EXACTLY mode, e.g. an AT_MOST spec of 500 becomes an EXACTLY spec of
 * 500.
 */
internal val Int.toExactlySpec: Int
    get() = MeasureSpec.makeMeasureSpec(measureSize, MeasureSpec.EXACTLY)

val Int.toAtMostSpec: Int
    get() = MeasureSpec.makeMeasureSpec(measureSize, MeasureSpec.AT_MOST)

val Int.measureMode: Int
    get() = MeasureSpec.getMode(this)

/**
 * Null-safe, so it can log a bitmap that may not have been loaded yet.
 */
fun Bitmap?.info(): String {
    if (this == null) {
        return "null"
    }
    return "[recycled: $isRecycled width: $width, height: $height, density:$density]"
}

fun RectF.info(): String {
    return "[left=$left, top=$top, right=$right, bottom=$bottom] w=${width()}, h=${height()}"
}

/** Builds the path of [svgPath], stores its bounds on it and returns the path. */
fun calBoundingRect(svgPath: SvgNodes.PathNode): PathData {
    val recorder = PathRecorder()
    // The recorder collects the path commands as the definition replays them, and getPath returns
    // them as one path.
    svgPath.enumeratePath(recorder)
    val path = recorder.path
    val bounding = RectF()
    // With exact set to true the bounds follow the curves rather than only their control points.
    path.computeBounds(bounding, true)
    // Bounds are stored as origin plus size, not right and bottom: a box from (10, 20) to (110,
    // 70) becomes Bounds(10, 20, 100, 50).
    svgPath.setBounds(
        bounding.left,
        bounding.top,
        bounding.width(),
        bounding.height()
    )
    return path
}

@Suppress("DEPRECATION", "UNCHECKED_CAST")
internal fun <T> Intent.get(name: String, clazz: Class<T>): T? {
    // From API 33 the typed overload is used; on older versions the untyped result is cast with
    // as?, so an extra of another type yields null instead of throwing.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(name, clazz)
    } else {
        getParcelableExtra<Parcelable>(name) as? T
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun String.toUri(): Uri {
    // A string starting with "/" is treated as an absolute file path and becomes a file URI; any
    // other string is parsed as it is.
    return if (startsWith("/")) {
        Uri.fromFile(File(this))
    } else {
        Uri.parse(this)
    }
}

internal fun FragmentActivity.getStatusBarHeight(): Int {
    // Returns 0 while the root view has no insets yet, for example before the content view is
    // attached to a window.
    val wic = windowInsetsCompat ?: return 0
    return wic.getInsets(WindowInsetsCompat.Type.statusBars()).top
}

internal val FragmentActivity.windowInsetsCompat: WindowInsetsCompat?
    get() = findViewById<View>(android.R.id.content)?.let { ViewCompat.getRootWindowInsets(it) }

internal fun FragmentActivity.getNavigationBarsHeight(): Int {
    val wic = windowInsetsCompat ?: return 0
    return wic.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
}

internal fun View.layout(left: Int, top: Int) {
    // Must follow a measure pass, since the right and bottom edges come from the measured width
    // and height.
    layout(left, top, left + measuredWidth, top + measuredHeight)
}

/**
 * Because measureSize also accepts plain sizes, this works with pixel counts such as
 * measureExactly(300, 200).
 */
internal inline fun View.measureExactly(widthSize: Int, heightSize: Int) {
    measure(widthSize.toExactlySpec, heightSize.toExactlySpec)
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun View.measureMatchParent(widthSpec: Int, heightSpec: Int) {
    measure(
        widthSpec.measureSize.toExactlySpec,
        heightSpec.measureSize.toExactlySpec
    )
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun View.measureWrapContent(widthSpec: Int, heightSpec: Int) {
    measure(
        widthSpec.measureSize.toAtMostSpec,
        heightSpec.measureSize.toAtMostSpec
    )
}

internal fun View.gone() {
    // The check skips the setter when the view already has this visibility.
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

internal fun View.invisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

internal fun View.visible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun openOnGooglePlay(context: Context) {
    val link = "market://details?id=com.example.app"
    val updateIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        // Uses the market scheme only if some app can handle it, and otherwise opens the store's
        // web page; any exception while starting either one is printed and swallowed.
        if (updateIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(updateIntent)
        } else {
            val sc =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                )
            sc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(sc)
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

internal fun openUrl(context: Context, url: String) {
    val updateIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // If no app can show the URL, a short toast is shown instead, with R.string.s2 formatted using
    // "Browser".
    if (updateIntent.resolveActivity(context.packageManager) != null) {
        context.startActivity(updateIntent)
    } else {
        Toast.makeText(
            context.applicationContext,
            context.resources.getString(R.string.s2).format("Browser"),
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Returns width divided by height, e.g. "16x9" gives about 1.778 and "9x16" gives 0.5625; null and
 * unknown strings fall through to 1f.
 */
fun String?.mapRatio(): Float {
    return try {
        return when (this) {
            "1x1" -> 1f
            "3x4" -> 0.75f
            "4x3" -> 4f / 3f
            "16x9" -> 16f / 9f
            "9x16" -> 0.5625f
            "4x5" -> 0.8f
            "1x2" -> 0.5f
            "2x1" -> 2f
            "3x2" -> 1.5f
            "2x3" -> 2f / 3f
            "375x812" -> 0.46182266f

            // These cases compare against the WallpaperInfo constants by value, in the same way as
            // the literal strings above.
            WallpaperInfo.WallpaperConstants.NOMAL_RATIO -> 0.562f

            WallpaperInfo.WallpaperConstants.LONG_RATIO -> 0.4615300f

            "280x840" -> 1f / 3f

            "560x840" -> 2f / 3f
            else -> 1f
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Logger.d("mapRatio error: ${this}  ${e.message}")
        1f
    }
}

fun BaseViewHolder.setSelected(viewId: Int, isSelected: Boolean) {
    val view: View = getView(viewId)
    view.isSelected = isSelected
}

fun TabLayout.TabView.setTypeface(isBold: Boolean) {
    // Only the first TextView child is restyled; the loop stops there and leaves the other
    // children alone.
    for (tabFont in children) {
        if (tabFont is TextView) {
            tabFont.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            break
        }
    }
}
