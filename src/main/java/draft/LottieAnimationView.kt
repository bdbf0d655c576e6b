/*
 * Serializable config subtype carrying one animation file path under a fixed serial name.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("LottieAnimationView")
data class LottieAnimationView(
    val filepath: String
) : BaseConfig()
