/*
 * Converts a Draft under a directory name into a returned string, and rebuilds a Draft from a
 * path.
 */
package draft

import android.content.Context
import java.io.File
import java.io.IOException

interface DraftConverter {

    suspend fun convert(
        context: Context,
        draft: Draft,
        draftDirName: String,
    ): String

    /**
     * The caller passes mutable sets for fonts and filters to download, which the implementation
     * can fill.
     */
    suspend fun revert(
        context: Context,
        draftPath: String,
        fontsToDownload: MutableSet<String>,
        filtersToDownload: MutableSet<String>,
    ): Draft?

    @Throws(IOException::class)
    suspend fun parserTemplateConfig(
        configFile: File,
        hasAnimation: Boolean,
    ): TemplateConfig?

}
