/*
 * Checks ExceptionUtil. toDesc gives "" for null, otherwise the message or, without one, the
 * simple class name, after unwrapping UndeclaredThrowableException. toStackTrace unwraps too and
 * keeps the given number of frames before "  ...".
 */
package com.calnelor.xlog.core.utils;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;

import static org.junit.jupiter.api.Assertions.*;

class ExceptionUtilTest {

    @Test
    void descriptionUnwrapsAndFallsBack() {
        assertEquals("", ExceptionUtil.toDesc(null));
        assertEquals("boom", ExceptionUtil.toDesc(new IllegalStateException("boom")));
        assertEquals("IllegalStateException", ExceptionUtil.toDesc(new IllegalStateException()));
        assertEquals("disk", ExceptionUtil.toDesc(new UndeclaredThrowableException(new IOException("disk"))));
        assertEquals("IOException", ExceptionUtil.toDesc(new UndeclaredThrowableException(new IOException())));
    }

    @Test
    void stackTraceIsCutAfterTheLimit() {
        String[] lines = ExceptionUtil.toStackTrace(new UndeclaredThrowableException(new IOException("disk")), 2).split("\n");
        assertEquals("java.io.IOException: disk", lines[0]);
        // With a limit of 2, the header, two frames and "  ..." make 4 lines.
        assertEquals(4, lines.length);
        assertEquals("  ...", lines[3]);
    }
}
