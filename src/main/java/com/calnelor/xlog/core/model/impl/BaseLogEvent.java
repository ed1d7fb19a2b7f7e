/*
 * Log event base carrying trace ids, store name and environment, stamped with its creation time in
 * milliseconds. Lombok @Data generates the accessors, and the hand-written getters override them
 * to build a cached +08:00 timestamp and to fill blank values with defaults. toJson serializes
 * with fastjson, so the output reflects these getters.
 */
package com.calnelor.xlog.core.model.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.calnelor.xlog.core.model.LogEvent;
import com.calnelor.xlog.core.utils.ApplicationUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class BaseLogEvent implements LogEvent  {

    @JSONField(name = "@timestamp")
    private String timestamp;

    /**
     * Creation time, left out of the JSON; both the timestamp and the index date are derived from
     * it.
     */
    @JSONField(serialize = false)
    private long startTimestamp = System.currentTimeMillis();

    private String traceId;

    private String parentTraceId;

    private String storeName;

    private String env;

    public String getTimestamp() {
        if (timestamp == null) {
            // Formatted from startTimestamp in the +08:00 zone that the suffix names, then cached,
            // so later changes to startTimestamp do not alter an already built value.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+08:00");
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            timestamp = format.format(new Date(startTimestamp));
        }

        return timestamp;
    }

    public String getIndexDate() {
        // Uses the JVM default time zone, unlike getTimestamp, so near midnight the two can name
        // different days.
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(startTimestamp));
    }

    public String getStoreName() {
        return StringUtils.defaultIfBlank(storeName, "unknown");
    }

    public String getEnv() {
        return StringUtils.defaultIfBlank(env, ApplicationUtil.getEnv()).toLowerCase();
    }

    @Override
    public String toJson() {
        return JSON.toJSONString(this);
    }

}
