/*
 * Checks that XlogVersion reports "unknown" when run from the test classpath.
 */
package com.calnelor.xlog.core.model;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class XlogVersionTest {

    @Test
    void versionIsUnknownOffTheJar() {
        assertEquals("unknown", new XlogVersion().get());
    }
}
