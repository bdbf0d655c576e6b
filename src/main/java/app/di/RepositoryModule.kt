/*
 * Registers FenreLioRepositoryImpl as a factory entry built from one resolved dependency, found
 * also as FenreLioRepository, and HomeRepository2 as the single HomeRepository.
 */
package app.di

import graphic.FenreLioRepository
import graphic.HomeRepository
import graphic.HomeRepository2
import graphic.FenreLioRepositoryImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val repositoryModule = module {

    // Factory instance of ShareRepository
    factory {
        FenreLioRepositoryImpl(get())
    } bind FenreLioRepository::class
    //shared preference constant interface
    single<HomeRepository> {
        HomeRepository2
    }
}
