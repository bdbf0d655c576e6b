/*
 * Declares remoteDataSourceModule with no entries, so it registers nothing.
 */
package app.di

import ro.module

val remoteDataSourceModule = module {

}
