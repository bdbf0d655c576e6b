/*
 * Declares remoteDataSourceModule with no entries, so it registers nothing.
 */
package app.di

import org.koin.dsl.module

val remoteDataSourceModule = module {

}
