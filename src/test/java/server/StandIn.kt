package server

import app.constants.BuildConfig
import java.net.URI
import java.nio.file.Path
import java.nio.file.Paths

/** Starts the stand-in servers of a test run on one port: GraphicHttp builds its client once, for the first server's address. */
object StandIn {
    private var port = 0

    fun start(store: Path): StandInServer = StandInServer(port, Paths.get("stubs/server/data"), store).also {
        port = URI(it.url()).port
        BuildConfig.SERVER_URL = it.url()
    }
}
