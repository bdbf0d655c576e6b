/*
 * Loads a JSON-backed value of type T, first from KeyValueStore and then from the subclass's
 * fetchFromNetwork, publishing it through data. The fetch method calls onFetchStart, delivers any
 * cached value, then queries the network; parsed responses are saved and emitted, and failures
 * reach onError and onFetchError. The status flow moves from FavoriteFilter to DefaultFilter
 * (cache), CustomFilter (network) or RecentFilter (error).
 */
package graphic

import app.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import storage.KeyValueStore
import java.lang.reflect.Type
import com.blankj.utilcode.util.GsonUtils

abstract class CacheRepository<T> {

    /**
     * Used both as log tag and as the KeyValueStore key, so each concrete subclass keeps one
     * cached JSON entry.
     */
    val tag: String = this::class.java.name

    val data = MutableStateFlow<T?>(null)

    open val coroutineScope: CoroutineScope = GlobalScope

    val status: MutableStateFlow<IconFilter> = MutableStateFlow(
        IconFilter.FavoriteFilter

    )

    /**
     * Falls back to defaultData while data is still null.
     */
    val safeData: T?
        get() = data.value ?: defaultData

    var defaultData: T? = null

    abstract val type: Type

    /**
     * 单次请求
     */
    fun fetch(
        skipCache: Boolean = false,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) {
        onFetchStart()
        // A cache hit calls onSuccess at once, yet the network is still queried, so callers may
        // get two results.
        if (!skipCache) {
            val cached = getCache()
            if (cached != null) {
                onSuccess?.invoke(cached)
                coroutineScope.launch {
                    data.emit(cached)
                    onFetchSuccess(true)
                }
            }

        }
        fetchFromNetwork({ json ->
            val parsed = convertJson(json)
            if (parsed != null) {
                // Only JSON that parsed is stored, so a bad response never replaces the last good
                // cache.
                saveJsonToCache(json)
                onSuccess?.invoke(parsed)
                coroutineScope.launch {
                    data.emit(parsed)
                    onFetchSuccess(false)
                }
            } else {
                val err = Throwable("解析失败")
                onError?.invoke(err)
                // While status is DefaultFilter, set after a cache hit, failures reach only the
                // caller.
                if (status.value !is IconFilter.DefaultFilter) {
                    onFetchError(err)
                }
            }
        }, {
            onError?.invoke(it)
            if (status.value !is IconFilter.DefaultFilter) {
                onFetchError(it)
            }

        })
    }

    open fun onFetchStart() {
        Logger.d(tag, "onFetchStart")
        coroutineScope.launch {
            status.emit(IconFilter.FavoriteFilter)

        }
    }

    open fun onFetchSuccess(isCache: Boolean) {
        Logger.d(tag, "onFetchSuccess")
        coroutineScope.launch {
            status.emit(
                if (isCache) IconFilter.DefaultFilter
                else IconFilter.CustomFilter
            )

        }
    }

    open fun onFetchError(error: Throwable) {
        Logger.d(tag, "onFetchError: $error")
        coroutineScope.launch {
            status.emit(IconFilter.RecentFilter)
        }
    }

    abstract fun fetchFromNetwork(
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    )

    open fun getCache(): T? =
        convertJson(KeyValueStore.decodeString(tag))

    fun saveJsonToCache(json: String) {
        KeyValueStore.encodeString(tag, json)
    }

    /**
     * Any parse exception is logged and becomes null, which fetch treats as failure.
     */
    open fun convertJson(json: String?): T? {
        try {
            return GsonUtils.fromJson<T>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(tag, "convertJson error: $e")
        }
        return null
    }
}
