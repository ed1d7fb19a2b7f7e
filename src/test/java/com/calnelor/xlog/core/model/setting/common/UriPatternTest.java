/*
 * Checks UriPattern matching. A regex set for one HTTP method matches only that method, while the
 * all pattern covers GET, POST, PUT, PATCH and DELETE but not HEAD. An invalid regex matches
 * nothing and keeps its error.
 */
package com.calnelor.xlog.core.model.setting.common;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class UriPatternTest {

    @Test
    void matchesByMethodOrAll() {
        UriPattern pattern = new UriPattern();
        pattern.setGet("/orders/\\d+");
        pattern.setAll("/health");
        assertTrue(pattern.matches("GET", "/orders/7"));
        assertFalse(pattern.matches("POST", "/orders/7"));
        for (String method : new String[]{"GET", "POST", "PUT", "PATCH", "DELETE"}) {
            assertTrue(pattern.matches(method, "/health"), method);
        }
        assertFalse(pattern.matches("HEAD", "/health"));
        assertNull(pattern.getError());
    }

    @Test
    void badRegexMatchesNothingAndKeepsTheError() {
        UriPattern pattern = new UriPattern();
        // The unclosed group makes the regex invalid, so matches returns false and getError is
        // set.
        pattern.setPost("/orders/(");
        assertFalse(pattern.matches("POST", "/orders/("));
        assertNotNull(pattern.getError());
    }
}
