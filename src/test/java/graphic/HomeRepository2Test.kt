/*
 * Tests HomeRepository2.fetch first against a port with nothing listening and then against a
 * StandInServer, collecting callbacks through CompletableFutures. Offline, a fetch must both
 * deliver data once and report an error. The second test serves a data folder holding only the
 * home videos module, to check what homeVideos becomes.
 */
package graphic

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.model.ResourceConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import storage.KeyValueStore
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The home configuration: the bundled config.json while the server is unreachable, the server's reply from the cache after one fetch. */
@RunWith(RobolectricTestRunner::class)
class HomeRepository2Test {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Blocks for up to ten seconds until onError fires, then requires that exactly one non-null
     * delivery has already happened.
     */
    private fun fetchOffline(): List<Int> {
        val delivered = mutableListOf<List<ResourceConfig>?>()
        val failed = CompletableFuture<Throwable>()
        HomeRepository2.fetch(onSuccess = { delivered += it }, onError = { failed.complete(it) })
        failed.get(10, TimeUnit.SECONDS)
        return delivered.single()!!.map { it.moduleId }
    }

    @Test
    fun bundledConfigWhileServerIsUnreachableThenCachedReply() {
        KeyValueStore.initialize(app)
        // Binds port 0 to learn a free port and closes it again, so the URL points at a port with
        // nothing listening.
        BuildConfig.SERVER_URL = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }
        // The app's own start fetched with the address an earlier test left; start from no cache.
        KeyValueStore.remove(HomeRepository2.tag)
        // With no cache and no server, the bundled config gives these four module ids.
        assertEquals(listOf(564, 694, 632, 574), fetchOffline())

        val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
        BuildConfig.SERVER_URL = server.url()
        val fetched = CompletableFuture<List<ResourceConfig>?>()
        HomeRepository2.fetch(skipCache = true, onSuccess = { fetched.complete(it) })
        val served = fetched.get(10, TimeUnit.SECONDS)!!.map { it.moduleId }
        server.stop()

        // The stub data yields 13 modules. Offline afterwards, the same ids come back from the
        // cache.
        assertEquals(13, served.size)
        assertEquals(served, fetchOffline())
        // The configs are java.io.Serializable, rows (filters, backgrounds, templates, upgrade) included.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(ArrayList(HomeRepository2.safeData!!))
    }

    @Test
    fun homeVideosComeWithTheHomeFetch() {
        KeyValueStore.initialize(app)
        // A temp data root containing a modules folder. The parent of that folder is the root
        // passed to the server.
        val data = Files.createDirectories(Files.createTempDirectory("data").resolve("modules")).parent
        // The only module file is the home videos one, and its rows array is empty.
        Files.writeString(data.resolve("modules/${BuildConfig.CODE_HOME_VIDEOS}.json"), """{"moudleId":${BuildConfig.CODE_HOME_VIDEOS},"rows":[],
            "appMoudleName":"videos","filterName":"","moudleFilterId":0,"tableCode":"","tableName":"","titleId":0,"updateTime":0}""")
        val server = StandInServer(0, data, Files.createTempDirectory("stand-in"))
        BuildConfig.SERVER_URL = server.url()
        val fetched = CompletableFuture<List<ResourceConfig>?>()
        HomeRepository2.fetch(skipCache = true, onSuccess = { fetched.complete(it) })
        fetched.get(10, TimeUnit.SECONDS)
        server.stop()

        // Empty rows give an empty homeVideos list.
        assertEquals(emptyList<Any>(), HomeRepository2.homeVideos)
    }
}
