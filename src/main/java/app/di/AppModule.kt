/*
 * App-wide singletons the view models ask Koin for: the key-value store (over the same file as
 * KeyValueStore's companion), the resource downloader, the layout and template parsers, the draft
 * converter and the photo booth's frame converter.
 */
package app.di

import app.template.LayoutParser
import app.template.SvgTemplateProvider
import app.template.path.TemplateParser
import app.template.path.TemplatePathParser
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.ResourceDownloader
import draft.DraftConverter
import frameconfig.FrameConverter
import draft.IOSDraftConverter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import storage.KeyValueStore

val appModule = module {
    single { KeyValueStore(androidContext()) }
    single<ResourceDownloader> { FilterCacheChecker }
    single<LayoutParser> { SvgTemplateProvider }
    single<TemplateParser> { TemplatePathParser }
    single<DraftConverter> { IOSDraftConverter(get(), get()) }
    single { FrameConverter(get()) }
}
