/*
 * Checks local_face through NiceDatabase's DAO. Two rows inserted with raw SQL come back from
 * allLocalFaces newest first by createTime. Deleting the newer leaves only the older, compared as
 * a whole LocalFaceInfo with its generated id.
 */
package com.quaronia.finevideo.common.db

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.LocalFaceInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext is not in the build yet
class NiceDatabaseTest {

    @Test
    fun local_faces_are_listed_newest_first_and_deleted_by_id() = runBlocking {
        val database = NiceDatabase.getInstance()
        // Raw inserts fix createTime to 1 and 2, so only the DAO's read and delete are under test.
        database.openHelper.writableDatabase.apply {
            execSQL("INSERT INTO local_face (filePath, createTime) VALUES (?, ?)", arrayOf("/a.jpg", 1L))
            execSQL("INSERT INTO local_face (filePath, createTime) VALUES (?, ?)", arrayOf("/b.jpg", 2L))
        }
        // first takes the flow's first emission, which is the table as it stands.
        val faces = database.niceDao().allLocalFaces().first()
        assertEquals(listOf("/b.jpg", "/a.jpg"), faces.map { it.filePath })
        database.niceDao().deleteLocalFace(faces[0])
        assertEquals(listOf(LocalFaceInfo(faces[1].id, "/a.jpg", 1L)), database.niceDao().allLocalFaces().first())
    }
}
