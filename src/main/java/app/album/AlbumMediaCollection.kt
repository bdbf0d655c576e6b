/*
 * Drives album media loading through the AndroidX LoaderManager and passes each resulting cursor
 * to an AlbumLoadCallback. onCreate must run first to bind the activity, loader manager and
 * callback. After that, load either initialises the loader or, once onCreateLoader has built one,
 * points it at the new album and restarts it. The delivered flag is cleared by every load call, so
 * onLoadFinished passes on only the first non-null cursor of that load. onDestroy tears the loader
 * down and drops the callback, but keeps the context and loader manager.
 */
package app.album

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.gallery.Album
import app.loader.AlbumLoader
import java.lang.ref.WeakReference

class AlbumMediaCollection : LoaderManager.LoaderCallbacks<Cursor> {

    companion object {
        private const val LOADER_ID = 2
        private const val TAG = "AlbumMediaCollection"
        private const val ARGS_ALBUM = "ARGS_ALBUM"
        private const val ARGS_ENABLE_CAPTURE = "ARGS_ENABLE_CAPTURE"

    }

    private var loadStartTime = 0L
    // the cursor is handed to the callback only once per load
    private var delivered = false
    /**
     * Set only by onCreateLoader and cleared by onDestroy; whether it is present decides between
     * restartLoader and initLoader.
     */
    private var loader: AlbumLoader? = null
    private var callback: AlbumLoadCallback? = null
    private var loaderManager: LoaderManager? = null
    private var contextRef: WeakReference<Context>? = null



    fun load(target: Album) {
        load(target, false)
    }

    /**
     * Packs the album into the args bundle that onCreateLoader reads back; before onCreate the
     * loaderManager is null, so no loader starts.
     */
    fun load(target: Album, enableCapture: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean(ARGS_ENABLE_CAPTURE, enableCapture)
        bundle.putParcelable(ARGS_ALBUM, target)
        delivered = false
        val currentLoader = loader
        // An existing loader means an earlier load already ran, so the loader is restarted instead
        // of initialised again.
        if (currentLoader != null) {
            currentLoader.setAlbum(target)
            Log.d(TAG, "load: restart loader $target")
            this.loaderManager?.restartLoader(LOADER_ID, bundle, this)
        } else {
            Log.d(TAG, "load: init loader $target")
            loadStartTime = System.currentTimeMillis()
            this.loaderManager?.initLoader(LOADER_ID, bundle, this)
        }

    }

    fun onCreate(context: FragmentActivity, callback: AlbumLoadCallback) {
        this.contextRef = WeakReference<Context>(context)
        this.loaderManager = LoaderManager.getInstance(context)
        this.callback = callback
    }

    /**
     * After this the loader is null, so the next load takes the initLoader path again.
     */
    fun onDestroy() {
        this.loaderManager?.destroyLoader(LOADER_ID)
        this.loader = null
        this.callback = null
    }

    /**
     * Needs both a live context and an album in args; if the activity has been collected or the
     * album is missing, the !! operators throw.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val context = this.contextRef?.get()
        val album = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args?.getParcelable(ARGS_ALBUM, Album::class.java)
        } else {
            args?.getParcelable<Album>(ARGS_ALBUM)
        }
        Log.d(TAG, "onCreateLoader: $album")

        loader = AlbumLoader.newInstance(context!!, album!!, false)
        return loader!!
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // Results that arrive after the activity has been garbage-collected are dropped.
        if (contextRef?.get() == null) {
            return
        }

        if (data != null && !delivered) {
            callback?.onLoadFinished(data)
            delivered = true
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        Log.d(TAG, "onLoaderReset: ")
        if (contextRef?.get() == null) {
            return
        }
        // A reset is forwarded even when no cursor was delivered for the current load.
        callback?.onReset()
    }
}
