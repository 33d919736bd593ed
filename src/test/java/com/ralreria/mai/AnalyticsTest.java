/*
 * Robolectric tests that push events either through the page bridge or straight into the
 * application's EventSource, then read what LogSink logged under the Analytics tag. Lines with
 * code 3 carry raw events, and lines with code 2 carry selected events under their alias.
 */
package com.ralreria.mai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.ralreria.mai.Utils.ApplicationClass;

import j1.a0_2;
import j1.j_2;

import java.util.List;
import java.util.stream.Collectors;

import k1.q_2;

import measurement.EventSource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ui.AnalyticsWebInterface;

public class AnalyticsTest extends AppTestBase {
    static AnalyticsWebInterface bridge() throws Exception {
        return (AnalyticsWebInterface) shadowOf(launch(null).webView).getJavascriptInterface("AnalyticsWebInterface");
    }

    /**
     * Matching the code plus a space keeps code 3 from also selecting lines such as 30.
     */
    static List<String> dispatched(String code) {
        return ShadowLog.getLogsForTag("Analytics").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(code + " ")).collect(Collectors.toList());
    }

    @Test
    public void pageEventsAreForwardedRaw() throws Exception {
        AnalyticsWebInterface bridge = bridge();
        bridge.logEvent("lesson_done", "{\"lesson\":\"7\"}");
        bridge.logEvent("lesson_done", "{\"lesson\":\"8\"}");
        List<String> raw = dispatched("3");
        assertEquals(2, raw.size());
        // The lookaheads accept the keys in any order within the printed Bundle, and the params
        // show lesson as the string 7.
        assertTrue(raw.get(0), raw.get(0).matches("3 Bundle\\[\\{(?=.*name=lesson_done)(?=.*timestampInMillis=\\d+)(?=.*params=Bundle\\[\\{lesson=7}]).*"));
    }

    @Test
    public void selectedEventsAreForwardedUnderTheirAlias() throws Exception {
        AnalyticsWebInterface bridge = bridge();
        bridge.logEvent("purchase", "{}");
        bridge.logEvent("search", "{}");
        bridge.logEvent("lesson_done", "{}");
        // purchase is sent under its alias, search keeps its own name because it has no alias, and
        // lesson_done gives no code 2 line at all.
        assertEquals(List.of("2 Bundle[{events=fb_mobile_purchase}]", "2 Bundle[{events=search}]"), dispatched("2"));
    }

    @Test
    public void facebookBridgeIsAddedAndAutoLoggingSet() throws Exception {
        // The field is cleared first, so the assertion shows that the launch itself set it.
        a0_2.e.b = null;
        assertTrue(shadowOf(launch(null).webView).getJavascriptInterface("fbmq_" + j_2.c) instanceof q_2);
        assertEquals(Boolean.TRUE, a0_2.e.b);
        assertTrue(a0_2.e.d > 0);
    }

    @Test
    public void sourcelessCrashAndReservedEventsAreNotForwardedRaw() {
        EventSource source = ((ApplicationClass) RuntimeEnvironment.getApplication()).eventSource;
        source.logEvent(null, "lesson_done", new Bundle());
        source.logEvent("crash", "lesson_done", new Bundle());
        source.logEvent("app", "first_open", new Bundle());
        // A null source, the crash source and the reserved first_open name each produce no raw
        // line, while the same app event then produces exactly one.
        assertEquals(List.of(), dispatched("3"));
        source.logEvent("app", "lesson_done", new Bundle());
        assertEquals(1, dispatched("3").size());
    }
}
