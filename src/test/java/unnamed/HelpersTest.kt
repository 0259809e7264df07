/*
 * Covers PreferenceStore over MMKV, the RxBus event bus and the density helpers. MMKV is
 * initialised before each test because the store reads and writes through it. The store tests
 * round-trip each type, then read keys that are missing or hold another type. The bus test
 * subscribes, posts and disposes. The density test fixes the display through a qualifier.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A data class, so equals compares fields and the object round trip can be checked with
 * assertEquals.
 */
data class StoredUser(val id: String, val vipLevel: Int, val tags: List<String>)

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpersTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun preferenceStoreRoundTripsEachTypeAndObjects() {
        PreferenceStore.putBoolean("b", true)
        PreferenceStore.putString("s", "text")
        PreferenceStore.putInt("i", 7)
        // 2^40 does not fit in an Int, so this really exercises the long path.
        PreferenceStore.putLong("l", 1L shl 40)
        PreferenceStore.putDouble("d", 2.5)
        PreferenceStore.putObject("user", StoredUser("u1", 3, listOf("a", "b")))

        assertTrue(PreferenceStore.getBoolean("b"))
        assertEquals("text", PreferenceStore.getString("s"))
        assertEquals(7, PreferenceStore.getInt("i"))
        assertEquals(1L shl 40, PreferenceStore.getLong("l"))
        assertEquals(2.5, PreferenceStore.getDouble("d"), 0.0)
        assertEquals(StoredUser("u1", 3, listOf("a", "b")), PreferenceStore.getObject("user"))
        // FeatureConfig reads the same stored key.
        assertEquals(7, PreferenceStore.FeatureConfig.getInt("i"))

        PreferenceStore.remove("s")
        assertFalse(PreferenceStore.hasKey("s"))
    }

    @Test
    fun missingOrMistypedKeyGivesTheDefault() {
        PreferenceStore.putString("text", "not a number")
        // Reading a string as an int or boolean gives the passed default rather than a parse. A
        // missing string reads as empty.
        assertEquals(5, PreferenceStore.getInt("text", 5))
        assertTrue(PreferenceStore.getBoolean("text", true))
        assertEquals(9L, PreferenceStore.getLong("missing", 9L))
        assertEquals("", PreferenceStore.getString("missing"))
        // A plain string is not read back as an object.
        assertNull(PreferenceStore.getObject("text"))
        PreferenceStore.putInt("number", 1)
        // The reverse holds too: an int key read as a string gives the default.
        assertEquals("dflt", PreferenceStore.getString("number", "dflt"))
    }

    @Test
    fun busDeliversToSubscribersUntilTheyDispose() {
        val received = mutableListOf<Int>()
        val subscription: Disposable = RxBus.getDefault().toObservable(BusEvent::class.java)
            .subscribe { received.add(it.code) }
        RxBus.getDefault().post(BusEvent(10002))
        // Not a BusEvent, so the class filter drops it.
        RxBus.getInstance().post("not a bus event")
        subscription.dispose()
        // Posted after dispose, so it is never received, and only 10002 arrives.
        RxBus.getDefault().post(BusEvent(20001, "after"))
        assertEquals(listOf(10002), received)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun densityConversionOnAKnownDisplay() {
        assertEquals(20, DensityUtils.dp2px(10f))
        assertEquals(-20, DensityUtils.dp2px(-10f))
        assertEquals(5, DensityUtils.px2dp(10f))
        assertEquals(720, DensityUtils.getScreenWidth())
        assertEquals(16, AppUtils2.dpToPx(ApplicationProvider.getApplicationContext(), 8f))
    }
}
