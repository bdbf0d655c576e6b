/*
 * One resource download: the file's url, the caller's tag, and its size once known.
 */
package download

class Task(val url: String, val tag: Any, var totalBytes: Long = 0)
