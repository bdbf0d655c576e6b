/*
 * Registers ShareLoginUseCase as a factory, resolving its repository explicitly as
 * FenreLioRepositoryImpl.
 */
package app.di

import graphic.FenreLioRepositoryImpl
import org.koin.dsl.module
import sharelogin.ShareLoginUseCase

val useCaseModule = module {
    factory { ShareLoginUseCase(get<FenreLioRepositoryImpl>()) }
}
