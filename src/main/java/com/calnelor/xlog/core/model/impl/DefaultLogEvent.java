/*
 * Models one log entry with its host, thread, tenant and timing, plus optional failure details and
 * free-form extension data, on top of BaseLogEvent. The constructor captures thread and host at
 * creation, fetchContext copies per-context points and tenant from LogContext, and toJson stamps
 * elapsed time before delegating to the base serializer. Attaching a throwable marks the event
 * unsuccessful, and getStackTrace renders it into bounded text.
 */
package com.calnelor.xlog.core.model.impl;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xlog.core.model.TenantInfo;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode(callSuper = true)
@Data
public class DefaultLogEvent extends BaseLogEvent {
    /**
     * 耗时，单位ms
     */
    @Setter(AccessLevel.PRIVATE)
    private long interval;
    /**
     * 日志名称
     */
    @Setter(AccessLevel.PUBLIC)
    private String name;
    /**
     * 租户信息
     */
    @Setter(AccessLevel.PUBLIC)
    private TenantInfo tenantInfo;
    /**
     * 日志消息类型
     */
    @Setter(AccessLevel.PUBLIC)
    private String type;
    /**
     * 主机名
     */
    @Setter(AccessLevel.PRIVATE)
    private String hostName;
    /**
     * 主机IP
     */
    @Setter(AccessLevel.PRIVATE)
    private String ip;
    /**
     * 线程名
     */
    @Setter(AccessLevel.PRIVATE)
    private String threadName;
    /**
     * 告警消息
     */
    @Setter(AccessLevel.PUBLIC)
    private String warnMessage;
    /**
     * 是否无异常
     */
    @Setter(AccessLevel.PUBLIC)
    private boolean successful = true;
    /**
     * 异常信息
     */
    @JSONField(serialize = false)
    @Setter(AccessLevel.PUBLIC)
    private Throwable throwable;
    /**
     * 堆栈信息
     * 最多支持8层异常链，每层错误栈最多16行
     */
    @Setter(AccessLevel.PRIVATE)
    private String stackTrace;

    /**
     * Replaces the generated setter so that attaching a throwable, even null, also sets successful
     * to false; nothing here sets it back to true.
     */
    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
        this.successful = false;
    }

    /**
     * Renders the throwable chain on the first call that finds a throwable and caches the text in
     * stackTrace, so later calls return it unchanged; without a throwable the stored value is
     * returned as is.
     */
    public String getStackTrace() {
        // 每层错误栈最多16行
        int maxStackLength = 16;
        // 最多8层异常链
        int maxStackDeep = 8;
        // 如果需要异常信息但是未初始化堆栈信息
        if (this.stackTrace == null && this.throwable != null) {
            StringBuilder builder = new StringBuilder(256);
            Throwable currentThrowable = this.throwable;
            // 循环追踪异常
            for (int i = 0; i < maxStackDeep && null != currentThrowable; currentThrowable = currentThrowable.getCause(), i++) {
                builder.append(getCauseStackTrace(currentThrowable, maxStackLength)).append("\n");
            }
            this.stackTrace = builder.toString();
            return this.stackTrace;
        } else {
            return this.stackTrace;
        }
    }

    @JSONField(serialize = false)
    private StringBuilder getCauseStackTrace(Throwable throwable, int maxStackLength) {
        StringBuilder builder = new StringBuilder(128);
        StackTraceElement[] stackTraces = throwable.getStackTrace();
        // 异常名称 异常描述
        builder.append(throwable.getClass().getName()).append(": ").append(throwable.getMessage());
        // 输出堆栈信息
        for (int i = 0; i < maxStackLength && i < stackTraces.length; i++) {
            builder.append("\n  ").append(stackTraces[i]);
        }
        if (stackTraces.length > maxStackLength) {
            builder.append("\n  ...");
        }
        return builder;
    }

    /**
     * 扩展信息
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PRIVATE)
    private Map<String, Object> ext = new ConcurrentHashMap<>();

    public DefaultLogEvent() {
        // Thread name and host identity describe the thread and machine that built the event, not
        // where it is later serialized.
        threadName = Thread.currentThread().getName();
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            hostName = localHost.getHostName();
            ip = localHost.getHostAddress();
        } catch (Exception ex) {
            ip = "unknown";
            hostName = "unknown";
        }
    }

    @Override
    public String toJson() {
        // Recomputed on every call as milliseconds since the base start timestamp; e.g. start 1000
        // and now 1250 give 250.
        interval = System.currentTimeMillis() - getStartTimestamp();
        return super.toJson();
    }

    /**
     * 获取当前上下文信息
     */
    public void fetchContext() {
        if (ext != null) {
            // Context points overwrite existing ext entries with the same key.
            ext.putAll(LogContext.getAllPoint());
        }
        tenantInfo = LogContext.getTenantInfo();
    }

    /**
     * 设置扩展信息
     */
    public void setExtValue(String key, Object value) {
        // ConcurrentHashMap rejects null keys and values, so such pairs are dropped here instead
        // of throwing.
        if (ext != null && key != null && value != null) {
            this.ext.put(key, value);
        }
    }

}
