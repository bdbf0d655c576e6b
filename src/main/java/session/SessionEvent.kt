/*
 * Bundles an event type with its session data and application information.
 */
package session

data class SessionEvent(
    val eventType: EventType,
    val sessionData: SessionData,
    val applicationInfo: ApplicationInfo,
)
