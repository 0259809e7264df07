/*
 * Checks the app's file, time and number helpers against fixed inputs. The file test writes into
 * the cache, then measures and clears it. The copy test makes a source in the temp folder and
 * copies it into a folder that does not exist yet. The time and number tests compare formatted
 * output only.
 */
package com.quaronia.finevideo.utils

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext is not in the build yet
class UtilsTest {

    @Test
    fun folders_are_made_under_the_app_and_the_cache_is_measured_and_cleared() {
        // The getter alone must leave the download folder existing and under the root folder. The
        // apk path is then that folder plus the version and ".apk".
        val download = File(FileUtils.getDownloadDir())
        assertTrue(download.isDirectory)
        assertTrue(download.path.startsWith(FileUtils.getRootDir()))
        assertEquals(File(download, "2.0.apk").path, FileUtils.apkFilePath("2.0"))
        // 1536 bytes is 1.5 × 1024, so the size check reads 1536 and the formatter gives "1.5KB".
        // The total being exactly 1536 shows that the video cache lies inside the cache path and
        // that nothing else is stored there.
        val cached = File(FileUtils.getVideoCacheDir(), "a.mp4").apply { writeBytes(ByteArray(1536)) }
        assertEquals(1536L, FileUtils.getFolderSize(File(FileUtils.getCacheDirPath())))
        assertEquals("1.5KB", FileUtils.formatSize(1536))
        // Clearing removes the files but keeps the cache folder itself, as the last assertion
        // checks.
        assertTrue(FileUtils.deleteFiles(FileUtils.getCacheDir()))
        assertFalse(cached.exists())
        assertTrue(File(FileUtils.getCacheDir()).isDirectory)
    }

    @Test
    fun a_copy_needs_a_source_file_and_makes_the_target_folder() {
        val source = File(FileUtils.getTempDirPath(), "src.png").apply { writeText("picture") }
        // The "new" folder does not exist yet, so the copy has to make it.
        val target = FileUtils.getDcimFilePath("new/dst.png")
        assertTrue(FileUtils.copyFile(source, target))
        assertTrue(FileUtils.isValidFile(target))
        // A missing source gives false rather than an exception.
        assertFalse(FileUtils.copyFile(File(source.parent, "missing"), target + "2"))
        assertFalse(FileUtils.isValidFile(null))
    }

    @Test
    fun countdowns_and_days() {
        // 299 s is 4 min 59 s. 3605 s passes an hour, so the hour field appears: 1 h, 0 min, 5 s.
        assertEquals("04:59", DateTimeUtils.formatCountdown(299))
        assertEquals("01:00:05", DateTimeUtils.formatCountdown(3605))
        // These two take milliseconds and drop the remainder: 1999 ms shows as 1 s and 59999 ms as
        // 59.
        assertEquals("00:01", DateTimeUtils.formatDuration(1999))
        assertEquals("59", DateTimeUtils.formatSeconds(59999))
        assertTrue(DateTimeUtils.isToday(System.currentTimeMillis()))
        assertFalse(DateTimeUtils.isToday(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L))
        assertTrue(DateTimeUtils.isStale(0L))
        assertFalse(DateTimeUtils.isStale(System.currentTimeMillis()))
    }

    @Test
    fun exact_scales_and_short_counts() {
        // 1/3 at scale 2 gives 0.33 while 2/3 rounds up to 0.67. 0.1 × 3 compared exactly with 0.3
        // shows the product is not plain float arithmetic. 128 is hex 80.
        assertEquals(0.33, ArithHelper.divide(1, 3, 2), 0.0)
        assertEquals(0.67f, ArithHelper.div(2.0, 3, 2))
        assertEquals(0.3f, ArithHelper.mul(0.1f, 3))
        assertEquals("80", ArithHelper.alphaToHex(128))
        // Counts under ten thousand stay as digits. 12345 is given in units of ten thousand with
        // one decimal: 1.2.
        assertEquals("9999", ArithHelper.formatNumber(9999, ArithHelper.NumericFormatTypeEnum.CHINESE))
        assertEquals("1.2万", ArithHelper.formatNumber(12345, ArithHelper.NumericFormatTypeEnum.CHINESE))
    }
}
