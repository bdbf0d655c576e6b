/*
 * Registers FenreLioRepositoryImpl as a factory entry built from one resolved dependency, and
 * HomeRepository2.instance as a single entry.
 */
package app.di

import graphic.HomeRepository2
import graphic.FenreLioRepositoryImpl
import org.koin.dsl.module

val repositoryModule = module {

    // Factory instance of ShareRepository
    factory {
        FenreLioRepositoryImpl(get())
    }
    //shared preference constant interface
    single {
        HomeRepository2.instance
    }
}
