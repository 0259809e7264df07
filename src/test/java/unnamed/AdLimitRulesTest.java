/*
 * Exercises the show-interval limit, the cache rules and ad expiry with loaders that need no ad
 * network SDK. loader builds one position item and wraps it in a NoSdkAdLoader. intervalConfig
 * builds a config that holds one interval for one position type and one network. Time moves only
 * through ShadowSystemClock, so each interval and lifetime is crossed exactly.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the ad stack alone, without the app's start
public class AdLimitRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        MMKV.initialize(app);
    }

    @After
    public void tearDown() {
        // The limiter keeps its config and show times in static fields, so both must be reset or
        // they carry into the next test.
        AdShowIntervalLimiter.initConfig(null);
        AdShowIntervalLimiter.lastShowTimes.clear();
    }

    /**
     * The platform and code id the limits match on come from this item. The position type is an
     * int here, while the config names it as a string.
     */
    private AdLoader loader(String platform, String codeId, int positionType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(platform);
        item.setAdId(codeId);
        item.setAdPositionType(positionType);
        return new NoSdkAdLoader(app, new FallbackAdSource(platform), item, null, new AdConfig2(), "scene");
    }

    /**
     * Sets limitedTime in seconds for one network within one position type. Every other pair gets
     * no interval.
     */
    private static PositionConfig intervalConfig(String positionType, String platform, int seconds) {
        PositionConfig.PlatformLimit limit = new PositionConfig.PlatformLimit();
        limit.limitedPlatform = platform;
        limit.limitedTime = seconds;
        PositionConfig.ImpressionLimit impressionLimit = new PositionConfig.ImpressionLimit();
        impressionLimit.adPositionType = positionType;
        impressionLimit.platformLimits = Collections.singletonList(limit);
        PositionConfig config = new PositionConfig();
        config.impressionLimits = Collections.singletonList(impressionLimit);
        return config;
    }

    @Test
    public void a_code_position_is_held_back_within_the_configured_show_interval() {
        AdShowIntervalLimiter.initConfig(intervalConfig("6", "CSJ", 10));
        AdLoader loader = loader("CSJ", "code-1", 6);
        // Never shown yet.
        assertFalse(AdShowIntervalLimiter.isIntervalLimited(loader));
        // From the recorded show, the position is held for 10 seconds, and CacheEntry reports the
        // same limit.
        AdShowIntervalLimiter.recordShowTime(loader);
        assertTrue(AdShowIntervalLimiter.isIntervalLimited(loader));
        assertTrue(CacheEntry.isLimited(loader));
        // 11 s passes the 10-second interval, so the limit lifts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        assertFalse(AdShowIntervalLimiter.isIntervalLimited(loader));
    }

    @Test
    public void other_networks_and_types_have_no_interval() {
        AdShowIntervalLimiter.initConfig(intervalConfig("6", "CSJ", 10));
        // GDT on type 6 and CSJ on type 1 both miss the configured pair, so a show one second ago
        // holds back neither.
        AdLoader gdt = loader("GDT", "code-2", 6);
        AdLoader feed = loader("CSJ", "code-3", 1);
        AdShowIntervalLimiter.recordShowTime(gdt);
        AdShowIntervalLimiter.recordShowTime(feed);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(AdShowIntervalLimiter.isIntervalLimited(gdt));
        assertFalse(AdShowIntervalLimiter.isIntervalLimited(feed));
        assertFalse(AdShowIntervalLimiter.hasIntervalConfig(gdt));
    }

    @Test
    public void a_loaded_ad_expires_after_its_alive_minutes() {
        AdLoader loader = loader("CSJ", "code-4", 6);
        // Lifetime is in minutes and counts from onAdLoaded, so an ad that never loaded cannot
        // expire.
        loader.setAliveTime(30);
        // An ad that never loaded does not expire.
        assertFalse(loader.isExpired());
        loader.adListener.onAdLoaded();
        assertFalse(CacheEntry.isLoaderExpired(loader));
        // 29 minutes is inside the 30. Two more make 31, and the ad counts as expired.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(29));
        assertFalse(CacheEntry.isLoaderExpired(loader));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        assertTrue(CacheEntry.isLoaderExpired(loader));
        // An expired ad that was never shown is still reported as unshown.
        assertTrue(CacheRules.isUnshown(loader));
    }

    @Test
    public void a_missing_ad_counts_as_expired() {
        // A null loader gives true rather than an exception.
        assertTrue(CacheEntry.isLoaderExpired(null));
    }
}
