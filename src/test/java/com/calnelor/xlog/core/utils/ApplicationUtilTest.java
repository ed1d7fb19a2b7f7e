/*
 * Checks the order getEnv reads from: spring.profiles.active unless blank, then env, then "dev",
 * lowercased each time; tearDown clears both properties.
 */
package com.calnelor.xlog.core.utils;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ApplicationUtilTest {

    @AfterEach
    void tearDown() {
        System.clearProperty("spring.profiles.active");
        System.clearProperty("env");
    }

    @Test
    void envFollowsProfileThenEnvThenDev() {
        assertEquals("dev", ApplicationUtil.getEnv());
        System.setProperty("env", "Test");
        assertEquals("test", ApplicationUtil.getEnv());
        // A blank profile is skipped, so env still decides.
        System.setProperty("spring.profiles.active", " ");
        assertEquals("test", ApplicationUtil.getEnv());
        System.setProperty("spring.profiles.active", "PROD");
        assertEquals("prod", ApplicationUtil.getEnv());
    }
}
