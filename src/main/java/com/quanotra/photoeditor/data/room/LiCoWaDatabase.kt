/*
 * Declares the Room database type whose four abstract accessors each return one DAO; a concrete
 * subclass supplies them and the schema.
 */
package com.quanotra.photoeditor.data.room

import androidx.room.RoomDatabase
import app.draft.db.DraftDao
import app.draft.db.PrivaRioHDPhotoDao
import app.draft.db.StickerDao
import app.draft.db.StripeDao

abstract class LiCoWaDatabase : RoomDatabase() {
    abstract fun draftDao(): DraftDao
    abstract fun recentStickerDao(): StickerDao
    abstract fun stripeDao(): StripeDao
    abstract fun pbHDPhotoDao(): PrivaRioHDPhotoDao
}
