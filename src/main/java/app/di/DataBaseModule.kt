/*
 * Registers the Room database as a single entry, built with the two schema migrations, and each
 * of its four DAOs as a single entry taken from it.
 */
package app.di

import androidx.room.Room
import com.quanotra.photoeditor.data.room.LiCoWaDatabase
import migrations.MyStripesMigration
import migrations.RecentStickerMigration
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val dataBaseModule = module {
    single {
        Room.databaseBuilder(androidContext(), LiCoWaDatabase::class.java, "licowa.db")
            .addMigrations(RecentStickerMigration(), MyStripesMigration())
            .build()
    }
    single { get<LiCoWaDatabase>().draftDao() }
    single { get<LiCoWaDatabase>().recentStickerDao() }
    single { get<LiCoWaDatabase>().stripeDao() }
    single { get<LiCoWaDatabase>().pbHDPhotoDao() }
}
