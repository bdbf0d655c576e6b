/*
 * Locates a Lottie animation's JSON file and an optional images folder, serializable through both
 * kotlinx and Java serialization.
 */
package layer

import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
@SerialName("com.quanotra.template.layer.Lottie")
data class Lottie(
    val jsonPath:String,
    var imagesFolderPath: String? = null,
) : Serializable
