/*
 * Stand-in for the AppsFlyer deep-link callback (not available here): the flow of deep links
 * (content, parameters) that the main screen collects. Without the SDK nothing emits.
 */
package app.appsflyer

import kotlinx.coroutines.flow.MutableSharedFlow

object DeepLinkHandler {
    val deepLinkEvent = MutableSharedFlow<Pair<String, Map<String, Any?>>>()
}
