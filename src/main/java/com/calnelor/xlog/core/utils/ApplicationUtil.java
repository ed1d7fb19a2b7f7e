/*
 * Resolves the environment name from the spring.profiles.active system property, falling back to
 * env and then dev, with blank values counting as unset, and returns it lowercased.
 */
package com.calnelor.xlog.core.utils;

import org.apache.commons.lang3.StringUtils;

public class ApplicationUtil {

    private ApplicationUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 取当前环境，以小写形式返回
     */
    public static String getEnv() {
        return StringUtils.defaultIfBlank(System.getProperty("spring.profiles.active"), StringUtils.defaultIfBlank(System.getProperty("env"), "dev")).toLowerCase();
    }
}
