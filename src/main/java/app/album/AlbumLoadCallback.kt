/*
 * Receives album loading events: the start, the finished cursor, and a loader reset.
 */
package app.album

import android.database.Cursor

interface AlbumLoadCallback {

    public fun onLoadStart()

    public fun onLoadFinished(cursor: Cursor)

    public fun onReset()
}
