/*
 * Data class holding a picture list, an update time and a layout string, with id defaulting to 0.
 */
package app.entity

data class PbHDPhotoEntity(
    val id:Int = 0,

    val pics:List<String>,

    val updateTime:Long,

    val layout:String
)
