package server

import android.os.Looper
import app.constants.BuildConfig
import graphic.HomeRepository2
import java.net.URI
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in servers of a test run on one port: GraphicHttp builds its client once, for the first server's address. */
object StandIn {
    private var port = 0

    fun start(store: Path): StandInServer = StandInServer(port, Paths.get("stubs/server/data"), store).also {
        port = URI(it.url()).port
        BuildConfig.SERVER_URL = it.url()
    }

    /** Fetches the module data and waits until the repository holds it: its onSuccess comes before its own (background) emit. */
    fun fetchModules() {
        val fetched = CompletableFuture<Any?>()
        HomeRepository2.fetch(skipCache = true, onSuccess = { fetched.complete(it) })
        val data = fetched.get(10, TimeUnit.SECONDS)
        val end = System.currentTimeMillis() + 10_000
        while (HomeRepository2.safeData !== data && System.currentTimeMillis() < end) Thread.sleep(10)
    }
}

/** Runs the main looper until the condition holds (at most 10 s), then asserts it. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(condition())
}
