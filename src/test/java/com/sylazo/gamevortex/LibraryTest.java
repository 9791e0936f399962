/*
 * Runs a few library classes on small, fixed inputs under Robolectric, one assertion group per
 * test. Each test builds its objects itself and shares no state with the others, so they can run
 * in any order.
 */
package com.sylazo.gamevortex;

import app.callback2.WorkSpec;
import app.io.AsyncTimeout;
import app.io.Buffer;
import app.io.Timeout;
import app.io.TimeoutSource;
import app.util.LocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InterruptedIOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import work.Constraints;
import work.constraints.SwitchConstraintController;
import work.trackers.BatteryTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Library copies that compile without a caller, run on plain input.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    // Stream-backed and timed sources read no more bytes than asked.
    @Test
    public void sourcesReadAtMostByteCount() throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[100]);
        Buffer buffer = new Buffer();
        // The stream holds 100 bytes but only 10 are asked for, so exactly 10 are returned and
        // appended to the buffer.
        assertEquals(10, new TimeoutSource(new Timeout(), in).read(10, buffer));
        // The outer source reads through the inner one from the same stream, so it takes the next
        // 10 bytes; the buffer's size of 20 shows that both reads appended to one buffer.
        assertEquals(10, new TimeoutSource(new AsyncTimeout(), new TimeoutSource(new Timeout(), in)).read(10, buffer));
        assertEquals(20, buffer.size);
    }

    // A close that outlasts the timeout is reported as a timeout.
    @Test
    public void slowCloseTimesOut() {
        AsyncTimeout timeout = new AsyncTimeout();
        // A 1 ms limit against the 300 ms sleep in close below ensures the close always outlasts
        // the timeout.
        timeout.timeoutNanos = TimeUnit.MILLISECONDS.toNanos(1);
        ByteArrayInputStream slow = new ByteArrayInputStream(new byte[0]) {
            @Override
            public void close() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
            }
        };
        // Only the outer source carries the short AsyncTimeout, so closing it closes the slow
        // stream through the inner source and the outer timeout reports the delay.
        TimeoutSource source = new TimeoutSource(timeout, new TimeoutSource(new Timeout(), slow));
        assertThrows(InterruptedIOException.class, source::close);
    }

    // Locales of one language match by their likely script, whatever their country.
    @Test
    public void localesMatchByLikelyScript() {
        // zh-TW and zh-HK share a likely script, while zh-CN's differs, so the first pair matches
        // and the second does not.
        assertTrue(LocaleUtils.isEquivalentLocale(Locale.forLanguageTag("zh-TW"), Locale.forLanguageTag("zh-HK")));
        assertFalse(LocaleUtils.isEquivalentLocale(Locale.forLanguageTag("zh-TW"), Locale.forLanguageTag("zh-CN")));
    }

    // The battery tracker's controller looks at the battery-not-low requirement.
    @Test
    public void batteryControllerChecksBatteryNotLow() {
        SwitchConstraintController controller = new SwitchConstraintController(new BatteryTracker(RuntimeEnvironment.getApplication()));
        // Only work whose fifth argument is true counts for this controller; work "b" sets the
        // third instead and is rejected.
        assertTrue(controller.hasConstraint(new WorkSpec("a", new Constraints(null, 1, false, false, true, false, -1, -1, null))));
        assertFalse(controller.hasConstraint(new WorkSpec("b", new Constraints(null, 1, true, false, false, false, -1, -1, null))));
    }
}
