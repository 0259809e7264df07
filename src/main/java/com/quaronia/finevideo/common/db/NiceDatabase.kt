/*
 * Keeps one NiceDatabase per process and implements by hand the hooks that Room's builder needs:
 * creating the table, the identity row Room checks on open, the invalidation tracker and clearing.
 * NiceDatabase_Impl owns a single NiceDao_Impl bound to itself, so every niceDao call shares one
 * DAO whose flows see this database's writes.
 */
package com.quaronia.finevideo.common.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.blankj.utilcode.util.Utils

/**
 * The app's own database: the user's local face photos. Written by hand, as Room's annotation
 * processor would: Room builds [NiceDatabase_Impl], found by its name.
 */
abstract class NiceDatabase : RoomDatabase() {

    abstract fun niceDao(): NiceDao

    companion object {
        private const val NAME = "nice_database"

        @Volatile
        private var instance: NiceDatabase? = null

        @JvmStatic
        fun getInstance(): NiceDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(Utils.getApp(), NiceDatabase::class.java, NAME).build()
                .also { instance = it }
        }
    }
}

@Suppress("ClassName")
class NiceDatabase_Impl : NiceDatabase() {

    private val dao by lazy { NiceDao_Impl(this) }

    override fun niceDao(): NiceDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_LOCAL_FACE)
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                // Stores IDENTITY_HASH in Room's master table when the file is first created, so
                // later opens have a value to compare against.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `${NiceDao_Impl.TABLE}`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) = Unit

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                // Both steps must run on open. mDatabase gives RoomDatabase its connection, and
                // the second call starts the tracker that allLocalFaces depends on.
                internalInitInvalidationTracker(db)
            }

            // Reports the schema as valid without inspecting the tables.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Only local_face is tracked; the two empty maps mean there are no shadow tables and no views.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(), HashMap(), NiceDao_Impl.TABLE)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `${NiceDao_Impl.TABLE}`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // Runs after endTransaction even when the delete throws. The full checkpoint writes
            // the WAL back into the database file.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
        }
    }

    private companion object {
        const val VERSION = 1
        /** Names this schema; stored by Room to tell a database of another schema. */
        const val IDENTITY_HASH = "nice_database_v1_local_face"
        const val CREATE_LOCAL_FACE = "CREATE TABLE IF NOT EXISTS `local_face` " +
            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT NOT NULL, `createTime` INTEGER NOT NULL)"
    }
}
