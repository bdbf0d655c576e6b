/*
 * Serializable sticker record; c_2 tags each field with its key name, and omitted arguments
 * default to empty strings or zero.
 */
package app.model

import java.io.Serializable

import nf.c_2

data class Sticker(
    @c_2("preview")
    val preview: String = "",
    @c_2("resourceUrl")
    val resourceUrl: String = "",
    @c_2("resourceName")
    val resourceName: String = "",
    @c_2("resourceType")
    val resourceType: String = "",
    @c_2("id")
    val id: Int = 0,
    @c_2("status")
    val status: Int = 0
) : Serializable
