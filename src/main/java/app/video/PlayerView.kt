/*
 * Contract for a view that renders a VideoPlayer2 at a chosen scale type.
 */
package app.video

import android.widget.ImageView.ScaleType

interface PlayerView {

    var scaleType:ScaleType

    fun setVideoPlayer(player: VideoPlayer2?)

    fun setSize(width:Int,height:Int)

    fun clearPlayer()
}
