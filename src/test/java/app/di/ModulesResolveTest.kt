package app.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Every definition of the app's Koin modules that are in the build resolves, with all it gets. */
@RunWith(RobolectricTestRunner::class)
class ModulesResolveTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = startKoin { androidContext(app); modules(appModule, dataBaseModule, remoteDataSourceModule, networkModule, repositoryModule, useCaseModule) }.koin
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.isNotEmpty())
        definitions.forEach { koin.get<Any>(it.primaryType, it.qualifier) }
    }
}
