/*
 * The length of the canvas's Lottie animation: its last frame and its frame rate.
 */
package animation

data class AnimationFrameSize(val maxFrame: Int, val frameRate: Int)
