/*
 * API logging settings: URL and black-URL patterns, a size limit defaulting to -1, and accepted
 * response codes.
 */
package com.calnelor.xlog.core.model.setting;

import com.google.common.collect.Sets;
import lombok.Data;

import java.util.Set;

@Data
public class XlogApiSettings {

    private String urlPattern;
    private String blackUrlPattern;
    private int limitSize = -1;
    /**
     * Mutable HashSet seeded with "1".
     */
    private Set<String> successfulResponseCodes = Sets.newHashSet("1");
}
