package server

import app.constants.BuildConfig
import graphic.HomeRepository2
import java.net.URI
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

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
