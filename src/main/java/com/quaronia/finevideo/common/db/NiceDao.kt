/*
 * Reads and writes the local_face table with plain SQL on the RoomDatabase that NiceDatabase_Impl
 * passes in. allLocalFaces queries once, then queries again each time Room's invalidation tracker
 * reports that table changed. Writes run on the IO dispatcher inside runInTransaction, and the end
 * of that transaction lets the tracker see the change.
 */
package com.quaronia.finevideo.common.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import unnamed.LocalFaceInfo

/** The local face photos, newest first. */
interface NiceDao {
    /** Every local face, sent again whenever the table changes. */
    fun allLocalFaces(): Flow<List<LocalFaceInfo>>

    suspend fun deleteLocalFace(info: LocalFaceInfo)

    suspend fun insertLocalFace(info: LocalFaceInfo)
}

@Suppress("ClassName")
class NiceDao_Impl(private val database: RoomDatabase) : NiceDao {

    /**
     * The first list is sent at once and later ones on each invalidation. awaitClose keeps the
     * producer alive until it is cancelled, then unregisters the observer.
     */
    override fun allLocalFaces(): Flow<List<LocalFaceInfo>> = callbackFlow {
        val observer = object : InvalidationTracker.Observer(TABLE) {
            override fun onInvalidated(tables: Set<String>) {
                // Uses trySend because this callback cannot suspend. A list that does not fit in
                // the channel is dropped rather than waited for.
                trySend(queryAll())
            }
        }
        database.invalidationTracker.addObserver(observer)
        send(queryAll())
        awaitClose { database.invalidationTracker.removeObserver(observer) }
    }.flowOn(Dispatchers.IO)

    private fun queryAll(): List<LocalFaceInfo> =
        database.query("SELECT `id`, `filePath`, `createTime` FROM `$TABLE` ORDER BY `createTime` DESC", null).use { cursor ->
            buildList {
                // Columns are read by position, so they must follow the SELECT order: id,
                // filePath, createTime.
                while (cursor.moveToNext()) add(LocalFaceInfo(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)))
            }
        }

    override suspend fun deleteLocalFace(info: LocalFaceInfo) = withContext(Dispatchers.IO) {
        database.runInTransaction {
            database.compileStatement("DELETE FROM `$TABLE` WHERE `id` = ?").use {
                it.bindLong(1, info.id)
                it.executeUpdateDelete()
            }
        }
    }

    override suspend fun insertLocalFace(info: LocalFaceInfo) = withContext(Dispatchers.IO) {
        database.runInTransaction {
            // No id is bound, so AUTOINCREMENT assigns one and info.id is not used.
            database.compileStatement("INSERT INTO `$TABLE` (`filePath`, `createTime`) VALUES (?, ?)").use {
                it.bindString(1, info.filePath)
                it.bindLong(2, info.createTime)
                it.executeInsert()
            }
        }
    }

    companion object {
        const val TABLE = "local_face"
    }
}
