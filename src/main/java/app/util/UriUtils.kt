/*
 * Extension helpers for content URIs and path strings: display-name lookup, base-name extraction,
 * and a request for the unredacted media that falls back to the same uri.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile

fun Uri.getFilename(context: Context): String? =
    DocumentFile.fromSingleUri(context, this)?.name

fun String.nameWithoutExtension(): String =
    substringAfterLast(('/')).substringBeforeLast(".")

/**
 * Requests the original media via [MediaStore.setRequireOriginal]; falls back to this uri if that fails.
 */
fun Uri.tryRequireOriginal(context: Context): Uri =
    runCatching {
        MediaStore.setRequireOriginal(this).also {
            // Opening the descriptor makes failures show up here, and runCatching turns them into
            // the plain uri.
            context.contentResolver.openFileDescriptor(it, "r")?.close()
        }
    }.getOrNull() ?: this
