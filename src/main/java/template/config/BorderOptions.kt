/*
 * Serializable line-drawing options whose arrow-head, line-end and line-join strings all default
 * to null.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * dashPattern is Transient, so encoding skips it and decoding always leaves it at its null
 * default.
 */
@Serializable
@SerialName("com.quanotra.template.config.BorderOptions")
data class BorderOptions(
    var startArrowHead: String? = null,
    var endArrowHead: String? = null,
    @Transient
    var dashPattern: List<Any>? = null,
    var lineEnd: String? = null,
    var lineJoin: String? = null
)
