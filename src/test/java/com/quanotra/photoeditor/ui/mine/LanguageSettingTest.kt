/*
 * Drives the main activity under Robolectric through the mine tab into the language setting
 * dialog, taps the "es" row, and waits until a query that carries the Spanish language reaches a
 * local socket server. recordQueries must run before the activity is built, because it opens that
 * server and points BuildConfig.SERVER_URL at it. The server answers every request with an empty
 * 500, and only the first Spanish query completes the returned future. waitFor links the test
 * thread to the server thread by moving the paused main looper forward until a condition holds.
 * Koin is stopped after each test so that the next application can start it again.
 */
package com.quanotra.photoeditor.ui.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.constants.BuildConfig
import app.network.crypt.decode
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/** Picking another language in the mine tab's language setting makes the main screen ask the server for the configuration in it. */
@RunWith(RobolectricTestRunner::class)
class LanguageSettingTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The helper gives up silently after ten seconds of real time, so the caller has to assert the
     * condition itself. Each round moves the looper clock 50 ms so that delayed posts run, then
     * sleeps 5 ms so that other threads can make progress.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** Answers every module query with an error and keeps the first one asked in Spanish. */
    private fun recordQueries(): CompletableFuture<String> {
        // Port 0 lets the system choose a free port, which is read back from localPort when the
        // URL is built.
        val server = ServerSocket(0)
        val spanish = CompletableFuture<String>()
        // This is a daemon thread, so its endless accept loop does not keep the test JVM alive
        // after the test ends.
        thread(isDaemon = true) {
            // Each connection is used for exactly one request, because use closes the socket after
            // the reply is written.
            while (true) server.accept().use { socket ->
                val input = socket.getInputStream().bufferedReader()
                // Header lines are read up to the blank line, and Content-Length is matched
                // without regard to case. For example, "content-length: 12" gives 12, and a
                // request without the header is read with an empty body.
                val length = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }.toList()
                    .firstOrNull { it.startsWith("Content-Length:", true) }?.substringAfter(':')?.trim()?.toInt() ?: 0
                // read may return fewer characters than were asked for, so the loop keeps reading
                // until length characters have been stored.
                val body = CharArray(length).also { var read = 0; while (read < length) read += input.read(it, read, length - read) }
                // Every request gets this same empty 500 reply, whatever it asks for, and the
                // reply is sent before the body is examined.
                socket.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\n\r\n".toByteArray())
                val query = String(body).decode("YOUR_MODULE_KEY")
                // The match is on the exact JSON fragment with no spaces. complete only takes
                // effect the first time, so later Spanish queries leave the recorded one
                // unchanged.
                if (query.contains("\"language\":\"es\"")) spanish.complete(query)
            }
        }
        // Every request made after this line goes to this server, including the ones the activity
        // sends when it starts.
        BuildConfig.SERVER_URL = "http://127.0.0.1:${server.localPort}/"
        return spanish
    }

    @Test
    fun languageChangeRefetchesTheConfiguration() {
        val spanish = recordQueries()
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.requireViewById<View>(R.id.T3).performClick()
        // I3 is looked up with a null-safe check because it may not be shown until the page behind
        // T3 has been laid out.
        waitFor { main.findViewById<View>(R.id.I3)?.isShown == true }
        main.requireViewById<View>(R.id.I3).performClick()
        // Showing the dialog goes through a fragment transaction, and its view exists only after
        // the looper has run that transaction.
        waitFor { main.supportFragmentManager.findFragmentByTag("LanguageSettingDialog")?.view != null }
        val list = main.supportFragmentManager.findFragmentByTag("LanguageSettingDialog")!!.requireView().requireViewById<ViewGroup>(R.id.D3)
        // every language row is laid out with room to be seen and tapped, not only the first; the current language's row is marked
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue(rows.size > 1 && rows.all { it.width > 0 && it.height > 0 })
        // Exactly one row is selected, and its tag is "en", the starting language.
        assertEquals(listOf("en"), rows.filter { it.isSelected }.map { it.tag })
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.tag == "es" }.performClick()

        // The query for the new language is sent asynchronously, so the looper keeps turning until
        // the server thread completes the future.
        waitFor { spanish.isDone }
        // This fails if ten seconds passed without a Spanish query, because waitFor itself does
        // not assert.
        assertTrue(spanish.isDone)
    }
}
