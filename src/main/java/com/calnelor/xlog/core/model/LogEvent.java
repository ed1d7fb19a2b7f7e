/*
 * Events render themselves through toJson; getLimitSize defaults to -1, and fastjson leaves it out
 * of its output.
 */
package com.calnelor.xlog.core.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 日志事件
 */
public interface LogEvent {
    String toJson();

    @JSONField(serialize = false)
    default int getLimitSize() {
        return -1;
    }
}
