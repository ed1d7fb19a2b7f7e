/*
 * Makes random IDs: a random UUID with its dashes removed, 32 lowercase hex characters; the
 * constructor throws to block instances.
 */
package com.calnelor.xlog.core.utils;

import java.util.UUID;

public class IDUtil {

    private IDUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 生成32位小写十六进制ID（去掉横线的随机UUID）
     */
    public static String genUUID32() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
