/*
 * First start-up step of the Application. The third-party SDKs it would start are not in this
 * build (analytics, attribution and ads are stand-ins that start themselves), so it only logs.
 */
package u7

import app.util.Logger

object SdkInitializer {
    fun init() {
        Logger.d("SdkInitializer", "init")
    }
}
