package app.di

import androidx.test.core.app.ApplicationProvider
import com.quanotra.photoeditor.LiCoWaApp
import graphic.HomeRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The manifest's Application starts: its Koin modules resolve every definition, view models included, and the home configuration arrives. */
@RunWith(RobolectricTestRunner::class)
class ModulesResolveTest {
    @OptIn(KoinInternalApi::class)
    @Test
    fun appStartsWithEveryDefinitionResolvingAndTheHomeConfiguration() {
        val app = ApplicationProvider.getApplicationContext<LiCoWaApp>()
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.any { it.primaryType == com.quanotra.photoeditor.ui.editor.StitchingEditorViewModel::class })
        definitions.forEach { koin.get<Any>(it.primaryType, it.qualifier) }

        val home = runBlocking { withTimeout(10_000) { koin.get<HomeRepository>().dataFlow.filterNotNull().first() } }
        assertTrue(home.isNotEmpty())
        assertTrue(LiCoWaApp.appContext() === app)
    }
}
