/*
 * Kind of a session event.
 */
package session

enum class EventType {
    SESSION_START,
}
