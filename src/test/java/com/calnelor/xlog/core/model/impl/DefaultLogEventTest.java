/*
 * Checks how DefaultLogEvent becomes JSON. fetchContext copies the context fields, env and store
 * name get defaults, and time fields are formatted. Each subclass fixes its own type, some fields
 * are kept out, and a throwable turns into a capped stack trace. tearDown clears LogContext after
 * each test.
 */
package com.calnelor.xlog.core.model.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xlog.core.model.TenantInfo;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.time.OffsetDateTime;
import java.util.TimeZone;

import static org.junit.jupiter.api.Assertions.*;

class DefaultLogEventTest {

    @AfterEach
    void tearDown() {
        LogContext.clear();
    }

    @Test
    void jsonCarriesContextAndDefaults() {
        // UTC is the default only while the event is built and its timestamp read; finally
        // restores the JVM zone for other tests.
        TimeZone zone = TimeZone.getDefault();
        DefaultLogEvent event;
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            LogContext.init();
            LogContext.setLogPoint("orderId", "A-1");
            TenantInfo tenantInfo = new TenantInfo();
            tenantInfo.setTenantId("t1");
            LogContext.setTenantInfo(tenantInfo);
            event = new DefaultLogEvent();
            // fetchContext replaces "old" with the context's "A-1", while the event-only key
            // "local" survives.
            event.setExtValue("orderId", "old");
            event.setExtValue("local", 2);
            event.fetchContext();
            event.getTimestamp();
        } finally {
            TimeZone.setDefault(zone);
        }
        JSONObject json = JSON.parseObject(event.toJson());

        // @timestamp is an offset date-time whose instant equals startTimestamp to the
        // millisecond.
        assertEquals(event.getStartTimestamp(), OffsetDateTime.parse(json.getString("@timestamp")).toInstant().toEpochMilli());
        // indexDate is a four-digit year, two-digit month and two-digit day joined by dots.
        assertTrue(json.getString("indexDate").matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        // With neither profile nor env property set, env defaults to "dev" and storeName to
        // "unknown".
        assertEquals("dev", json.getString("env"));
        assertEquals("unknown", json.getString("storeName"));
        assertEquals(Thread.currentThread().getName(), json.getString("threadName"));
        assertNotNull(json.getString("hostName"));
        assertTrue(json.containsKey("interval"));
        assertEquals("A-1", json.getJSONObject("ext").getString("orderId"));
        assertEquals(2, json.getJSONObject("ext").getIntValue("local"));
        assertEquals("t1", json.getJSONObject("tenantInfo").getString("tenantId"));
        // No throwable was set, so successful is true and no stackTrace key is written.
        assertTrue(json.getBooleanValue("successful"));
        assertFalse(json.containsKey("stackTrace"));

        event.setEnv("PROD");
        // An env set in upper case comes out lowercased.
        assertEquals("prod", JSON.parseObject(event.toJson()).getString("env"));
    }

    @Test
    void eachEventFixesItsTypeAndHidesInternalFields() {
        DefaultLogEvent[] events = {new RocketMqConsumerLogEvent(), new MyBatisLogEvent(), new XxlJobLogEvent(),
                new MessageBusConsumerLogEvent(), new UltramanLogEvent()};
        // UltramanLogEvent is expected to carry no type, so its JSON lacks the key and getString
        // gives null.
        String[] types = {"RocketMqConsumer", "MyBatis", "XxlJob", "MessageBusConsumer", null};
        for (int i = 0; i < events.length; i++) {
            events[i].setThrowable(new IllegalStateException("boom"));
            JSONObject json = JSON.parseObject(events[i].toJson());
            assertEquals(types[i], json.getString("type"));
            // These three fields stay out of every subclass's JSON, even with a throwable set.
            for (String hidden : new String[]{"throwable", "startTimestamp", "limitSize"}) {
                assertFalse(json.containsKey(hidden), hidden + " in " + json);
            }
        }
    }

    @Test
    void throwableGivesCappedStackTraceAndFailure() {
        Throwable throwable = new RuntimeException("root");
        // Builds ten throwables: the root, then level0 through level8, with level8 outermost.
        for (int i = 0; i < 9; i++) {
            throwable = new IllegalStateException("level" + i, throwable);
        }
        DefaultLogEvent event = new DefaultLogEvent();
        event.setThrowable(throwable);
        JSONObject json = JSON.parseObject(event.toJson());

        assertFalse(json.getBooleanValue("successful"));
        // Causes start on unindented lines; each keeps 16 of its frames, then "...".
        String[] causes = json.getString("stackTrace").split("\n(?!  )");
        // Only eight causes appear, level8 down to level1, so level0 and the root are left out.
        assertEquals(8, causes.length);
        assertTrue(causes[0].startsWith("java.lang.IllegalStateException: level8"));
        assertTrue(causes[7].startsWith("java.lang.IllegalStateException: level1"));
        for (String cause : causes) {
            String[] lines = cause.split("\n");
            // 18 lines per cause: the header, 16 frames and the closing "  ...".
            assertEquals(1 + 16 + 1, lines.length);
            assertEquals("  ...", lines[17]);
        }
    }
}
