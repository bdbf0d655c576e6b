/*
 * Immutable frame record whose status, update time and ratio default to zero or empty.
 */
package app.canvas

data class FrameEntity(
    val code:Int,
    val path:String,
    val preview:String,
    val status:Int=0,
    val updateTime:Long=0,
    val ratio:String=""
) {

}
