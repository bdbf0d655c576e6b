/*
 * The photo booth's frame packages: reads a package's capture config (PrivaRioFrameConfig) and
 * turns an edited frame draft into its share package through the app's draft converter.
 */
package frameconfig

import android.content.Context
import draft.Draft
import draft.DraftConverter
import java.io.File
import kotlinx.serialization.json.Json
import privario.converter.PrivaRioFrameConfig

class FrameConverter(private val draftConverter: DraftConverter) {

    private val json = Json { ignoreUnknownKeys = true }

    /** Null when the package has no readable config. */
    fun parseConfig(configPath: String): PrivaRioFrameConfig? = try {
        json.decodeFromString(PrivaRioFrameConfig.serializer(), File(configPath).readText())
    } catch (e: Exception) {
        null
    }

    suspend fun convert(context: Context, draft: Draft, name: String): String =
        draftConverter.convert(context, draft, name)
}
