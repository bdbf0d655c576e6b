/*
 * Describes path-building steps as serializable values, and the sealed parent lets
 * kotlinx.serialization encode mixed steps polymorphically, tagging each with its fixed serial
 * name.
 */
package app.template.path

import android.graphics.RectF
import serializer.RectFSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * These serial names, not the Kotlin names, become the stored type tags, so renaming a class keeps
 * old data readable but editing a string breaks it.
 */
@Serializable
@SerialName("com.quanotra.template.PathAction")
sealed class PathAction {

    @Serializable
    @SerialName("com.quanotra.template.PathAction.MoveTo")
    data class MoveTo(val x: Float, val y: Float) : PathAction()

    @Serializable
    @SerialName("com.quanotra.template.PathAction.LineTo")
    data class LineTo(val x: Float, val y: Float) : PathAction()

    @Serializable
    @SerialName("com.quanotra.template.PathAction.QuadTo")
    data class QuadTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float) : PathAction()

    @Serializable
    @SerialName("com.quanotra.template.PathAction.AddRoundRect")
    data class AddRoundRect(
        @Serializable(RectFSerializer::class) val rect: RectF,
        @SerialName("cx") val rx: Float,
        @SerialName("cy") val ry: Float
    ) : PathAction()
    @Serializable
    @SerialName("com.quanotra.template.PathAction.RMoveTo")
    data class RMoveTo(val dx: Float, val dy: Float) : PathAction()

    @Serializable
    @SerialName("com.quanotra.template.PathAction.RQuadTo")
    data class RQuadTo(
        val dx1: Float,
        val dy1: Float,
        val dx2: Float,
        val dy2: Float
    ) : PathAction()

    @Serializable
    @SerialName("com.quanotra.template.PathAction.AddCircle")
    data class AddCircle(
        val cx: Float,
        val cy: Float,
        @SerialName("r") val radius: Float
    ) : PathAction()

}
