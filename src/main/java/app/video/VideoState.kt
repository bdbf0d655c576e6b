/*
 * Closed set of states a VideoStateListener receives; only VideoError carries data, a message.
 */
package app.video

sealed class VideoState{
    data object VideoPrepared : VideoState()
    data object VideoPlaying : VideoState()
    data object VideoBuffering : VideoState()
    data object VideoEnded : VideoState()
    data class VideoError(val msg:String):VideoState()
    data object VideoPaused:VideoState()
    data object VideoStop:VideoState()
    data object VideoReleased:VideoState()
    data object FirstFrameRendered:VideoState()
}
