/*
 * Checks LogContext's per-thread state. init makes a fresh 32-character hex trace id, mirrors it
 * into MDC under X-Trace-Id, and wipes the parent id and tenant. The values follow tasks into a
 * TTL-wrapped pool, and clear empties all of them. Log points accept only certain keys and value
 * types. tearDown clears the context so no state carries into the next test on the same thread.
 */
package com.calnelor.xlog.core.model;

import com.alibaba.ttl.threadpool.TtlExecutors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.MDC;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.jupiter.api.Assertions.*;

class LogContextTest {

    @AfterEach
    void tearDown() {
        LogContext.clear();
    }

    @Test
    void traceContextIsFreshFollowsPooledTasksAndClears() throws Exception {
        // The pool's thread exists before init(), so only TTL's wrapping can carry the values.
        ExecutorService pool = TtlExecutors.getTtlExecutorService(Executors.newSingleThreadExecutor());
        try {
            // Running one task first creates the pool's only thread before init, so plain thread
            // inheritance can't carry the later values.
            pool.submit(() -> null).get();
            LogContext.setParentTraceId("parent");
            LogContext.setTenantInfo(new TenantInfo());
            // The parent id and tenant set just before are expected to be wiped by init.
            LogContext.init();
            String first = LogContext.getTraceId();
            assertTrue(first.matches("[0-9a-f]{32}"), first);
            assertEquals(first, MDC.get("X-Trace-Id"));
            assertNull(LogContext.getParentTraceId());
            assertNull(LogContext.getTenantInfo());

            LogContext.setParentTraceId("parent");
            TenantInfo tenantInfo = new TenantInfo();
            tenantInfo.setTenantId("t1");
            LogContext.setTenantInfo(tenantInfo);
            assertTrue(LogContext.setLogPoint("k", "v"));
            // The task runs on the pool thread, and the TTL wrapper captures the submitting
            // thread's values when the task is submitted.
            String[] seen = pool.submit(() -> new String[]{LogContext.getTraceId(), LogContext.getParentTraceId(),
                    LogContext.getTenantInfo().getTenantId(), (String) LogContext.getLogPoint("k")}).get();
            assertArrayEquals(new String[]{first, "parent", "t1", "v"}, seen);

            // A second init replaces the trace id rather than keeping the first.
            LogContext.init();
            assertNotEquals(first, LogContext.getTraceId());
            LogContext.clear();
            assertNull(LogContext.getTraceId());
            assertNull(LogContext.getTenantInfo());
            assertNull(MDC.get("X-Trace-Id"));
            assertTrue(LogContext.getAllPoint().isEmpty());
        } finally {
            pool.shutdown();
        }
    }

    @Test
    void logPointsStoreAllowedValuesAndGiveACopy() {
        LogContext.init();
        // Accepted types here are String, Integer, Long, Double, BigDecimal and Boolean; 2048
        // characters is the longest string accepted, since 2049 is refused below.
        Object[] values = {"text", 1, 2L, 3.5d, BigDecimal.TEN, true, "x".repeat(2048)};
        for (int i = 0; i < values.length; i++) {
            assertTrue(LogContext.setLogPoint("point_" + i, values[i]));
            assertEquals(values[i], LogContext.getLogPoint("point_" + i));
        }
        // 36 characters is the longest key accepted; 37 fails in the next test.
        assertTrue(LogContext.setLogPoint("k".repeat(36), "v"));
        Map<String, Object> copy = LogContext.getAllPoint();
        // getAllPoint hands back a copy, so writing to it leaves the context unchanged.
        copy.put("other", "v");
        assertNull(LogContext.getLogPoint("other"));
    }

    @Test
    void logPointsRefuseBadInput() {
        // Before init every point is refused.
        assertFalse(LogContext.setLogPoint("early", "v"));
        LogContext.init();
        assertFalse(LogContext.setLogPoint(null, "v"));
        assertFalse(LogContext.setLogPoint("k", null));
        assertFalse(LogContext.setLogPoint("bad key", "v"));
        assertFalse(LogContext.setLogPoint("k.dot", "v"));
        assertFalse(LogContext.setLogPoint("k".repeat(37), "v"));
        // Arbitrary objects and Float are refused, though Double is accepted.
        assertFalse(LogContext.setLogPoint("k", new Object()));
        assertFalse(LogContext.setLogPoint("k", 1.5f));
        assertFalse(LogContext.setLogPoint("k", "x".repeat(2049)));
        assertTrue(LogContext.getAllPoint().isEmpty());

        assertTrue(LogContext.setLogPoint("known", "v"));
        // The limit is class-wide: at 0, new keys are refused but a stored key can still be
        // overwritten, and finally sets it back so later tests don't run with 0.
        LogContext.setMaxExtKeysSize(0);
        try {
            assertFalse(LogContext.setLogPoint("never_seen_key", "v"));
            assertTrue(LogContext.setLogPoint("known", "w"));
        } finally {
            LogContext.setMaxExtKeysSize(512);
        }
    }
}
