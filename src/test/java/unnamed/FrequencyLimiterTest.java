/*
 * Pins down the request limiter and the fill filter. FrequencyLimiter counts CSJ request starts
 * inside a time window. Once the policy's count is reached, shouldIntercept returns a nonzero code
 * instead of 0. FrequencyFilter marks a position after one particular event and then filters it
 * for the listed groups at its skip rate. The clock moves only through ShadowSystemClock, so each
 * window ends exactly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the ad stack alone, without the app's start
public class FrequencyLimiterTest {

    @Test
    public void requests_pass_until_a_policy_is_set() {
        FrequencyLimiter limiter = new FrequencyLimiter();
        limiter.onRequestStart("pos", "v", "CSJ");
        // With no policy set, a started request does not hold back the next one.
        assertEquals(0, limiter.shouldIntercept("pos", "CSJ", "code", false, false));
    }

    @Test
    public void pending_and_recent_csj_requests_count_against_the_window() {
        FrequencyLimiter limiter = new FrequencyLimiter();
        // A 10-second window with a count of 2: with one CSJ start recorded, "c" passes. After its
        // own start makes two, "d" gets 6.
        limiter.setPolicy(10, 2);
        limiter.onRequestStart("a", "v", "CSJ");
        // Another network's requests are not counted.
        limiter.onRequestStart("b", "v", "GDT");
        assertEquals(0, limiter.shouldIntercept("c", "CSJ", "code", false, false));
        limiter.onRequestStart("c", "v", "CSJ");
        assertEquals(6, limiter.shouldIntercept("d", "CSJ", "code", false, false));
        // Other networks and ecpm-vector requests are never held back.
        assertEquals(0, limiter.shouldIntercept("d", "GDT", "code", false, false));
        // The first flag marks an ecpm-vector request, which passes even for CSJ.
        assertEquals(0, limiter.shouldIntercept("d", "CSJ", "code", true, false));

        // A finished request still counts until the window has passed.
        limiter.onRequestEnd("a", "v", "CSJ", 0, null);
        assertEquals(6, limiter.shouldIntercept("d", "CSJ", "code", false, false));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertEquals(0, limiter.shouldIntercept("d", "CSJ", "code", false, false));
    }

    @Test
    public void an_end_without_a_start_is_not_recorded() {
        FrequencyLimiter limiter = new FrequencyLimiter();
        limiter.setPolicy(10, 1);
        // An end with no matching start adds nothing, so even a count of one still passes.
        limiter.onRequestEnd("a", "v", "CSJ", 0, null);
        assertEquals(0, limiter.shouldIntercept("a", "CSJ", "code", false, false));
    }

    @Test
    public void a_zero_policy_turns_the_limit_off() {
        FrequencyLimiter limiter = new FrequencyLimiter();
        // A window of 0 turns the policy off, whatever the count.
        limiter.setPolicy(0, 5);
        limiter.onRequestStart("a", "v", "CSJ");
        assertEquals(0, limiter.shouldIntercept("a", "CSJ", "code", false, false));
    }

    @Test
    public void the_fill_filter_skips_blacklisted_positions_for_listed_groups_only() {
        FrequencyFilter filter = new FrequencyFilter();
        // Disabled without groups.
        assertEquals(0, filter.shouldFilter("pos", "CSJ", "g1", false, false));

        // At skip rate 100, every check filters once the position is marked. At 0, none do, as the
        // last test shows over twenty tries.
        filter.setFilterConfig(100, Arrays.asList("g1"));
        // Not blacklisted yet.
        assertEquals(0, filter.shouldFilter("pos", "CSJ", "g1", false, false));
        // This event code together with the filter's own strategyNotice marks the position, which
        // then gets 5.
        filter.onAdEvent("load", "pos", "CSJ", 20001, filter.strategyNotice);
        assertEquals(5, filter.shouldFilter("pos", "CSJ", "g1", false, false));
        // Other groups, networks, network or cache requests pass.
        assertEquals(0, filter.shouldFilter("pos", "CSJ", "g2", false, false));
        assertEquals(0, filter.shouldFilter("pos", "GDT", "g1", false, false));
        // The two flags mark network and cache requests, and both pass.
        assertEquals(0, filter.shouldFilter("pos", "CSJ", "g1", true, false));
        assertEquals(0, filter.shouldFilter("pos", "CSJ", "g1", false, true));

        // Any other event takes the position off the list.
        filter.onAdEvent("load", "pos", "CSJ", 0, null);
        assertEquals(0, filter.shouldFilter("pos", "CSJ", "g1", false, false));
    }

    @Test
    public void a_zero_skip_rate_filters_nothing() {
        FrequencyFilter filter = new FrequencyFilter();
        filter.setFilterConfig(0, Arrays.asList("g1"));
        filter.onAdEvent("load", "pos", "CSJ", 20001, filter.strategyNotice);
        for (int i = 0; i < 20; i++) {
            assertEquals(0, filter.shouldFilter("pos", "CSJ", "g1", false, false));
        }
    }
}
