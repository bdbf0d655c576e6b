/*
 * Registers Koin factories that build each screen's view model, pulling repositories, DAOs,
 * parsers and services from other Koin definitions by type. Koin resolves each get() call only
 * when that view model is first requested, so every dependency must be declared in a loaded module
 * before its screen opens.
 */
package app.di

import app.privario.viewmodel.MyPrivaRioViewModel
import app.search.SearchViewModel
import app.fenrelio.MyFenreLioViewModel
import app.fenrelio.FenreLioDetailViewModel
import app.template.SvgTemplateProvider
import app.template.path.TemplateParser
import app.util.OssUploadService
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.common.ResourceDownloader
import com.quanotra.photoeditor.ui.draft.MyDraftsViewModel
import com.quanotra.photoeditor.ui.editor.StitchingEditorViewModel
import com.quanotra.photoeditor.ui.privario.ChoosePrivaRioTemplateViewModel
import com.quanotra.photoeditor.ui.privario.PrivaRioViewModel
import draft.DraftConverter
import feedback.FeedbackViewModel
import graphic.HomeRepository
import graphic.FenreLioRepository
import graphic2.GraphicViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import sticker.RecentStickerViewModel
import storage.KeyValueStore

/**
 * Each viewModel block ties its instance to the requesting ViewModelStoreOwner's lifetime instead
 * of making it a singleton.
 */
val viewModelModule: Module = module {
    // MyDraftsViewModel
    viewModel {
        MyDraftsViewModel(draftDao = get())
    }

    // StitchingEditorViewModel
    viewModel {
        // Explicit type arguments such as get<HomeRepository>() fix the lookup type, while plain
        // get() calls take their type from the matching constructor parameter.
        StitchingEditorViewModel(
            draftDao = get(),
            stripeDao = get(),
            pbHDPhotoDao = get(),
            homeRepository = get<HomeRepository>(),
            downloadHelper = get<ResourceDownloader>(),
            templateParser = get<TemplateParser>(),
            layoutParser = get(),
            iosDraftConverter = get<DraftConverter>(),
        )
    }

    viewModel {
        // Arguments are positional, so the second get() takes its type from FontViewModel's second
        // constructor parameter.
        FontViewModel(get<HomeRepository>(), get())
    }

    // SearchViewModel
    viewModel {
        SearchViewModel(get<FenreLioRepository>(), get<KeyValueStore>())
    }

    viewModel {
        // Takes no constructor arguments, so it needs no other definitions.
        GraphicViewModel()
    }

    viewModel {
        MyFenreLioViewModel(repository = get<FenreLioRepository>())
    }

    viewModel {
        FenreLioDetailViewModel(
            fenreLioRepository = get<FenreLioRepository>(),
            ossUploadInterface = get<OssUploadService>(),
        )
    }

    viewModel { RecentStickerViewModel(get()) }

    // PrivaRioViewModel
    viewModel {
        PrivaRioViewModel(
            converter = get(),
            downloadHelper = get(),
        )
    }

    // ChoosePrivaRioTemplateViewModel
    viewModel {
        ChoosePrivaRioTemplateViewModel(
            homeRepository = get<HomeRepository>(),
            templateParser = get<TemplateParser>(),
        )
    }

    // MyPrivaRioViewModel
    viewModel {
        MyPrivaRioViewModel(
            stripeDao = get(),
            pbHDPhotoDao = get(),
        )
    }

    viewModel {
        // Uses the same KeyValueStore definition as SearchViewModel; whether both get one
        // instance depends on how that store is declared.
        FeedbackViewModel(kv = get<KeyValueStore>())
    }

}
