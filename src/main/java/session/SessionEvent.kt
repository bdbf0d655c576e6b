/*
 * Bundles an event type with its session data and application information.
 */
package session

import android.content.pm.ApplicationInfo

data class SessionEvent(
    val eventType: EventType,
    val sessionData: SessionDetails,
    val applicationInfo: ApplicationInfo,
)
