/*
 * Hands VideoEncoder its frames one by one: how many there are, the next one (null when none is
 * ready), and the encoding progress from 0 to 1, or -1 on failure.
 */
package ui

interface FrameProvider<T> {
    fun size(): Int
    fun next(): T?
    fun progress(progress: Float)
}
