/*
 * Base of the app's Application. Koin is global to the process while a test host builds a new
 * Application per test, so the container is stopped when the Application terminates.
 */
package e3

import android.app.Application
import org.koin.core.context.stopKoin

open class BaseApplication : Application() {
    override fun onTerminate() {
        super.onTerminate()
        stopKoin()
    }
}
