/*
 * Holds per-thread logging context: a map of log points, a trace id, a parent trace id and tenant
 * info, each kept in a TransmittableThreadLocal so child threads can inherit the values. init
 * starts a fresh context and copies the trace id into the SLF4J MDC under X-Trace-Id, and clear
 * removes everything again. setLogPoint writes only after init has created the map, and it
 * validates the key and value first. The set of distinct key names is shared by all threads and is
 * bounded by maxExtKeysSize.
 */
package com.calnelor.xlog.core.model;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.calnelor.xlog.core.utils.IDUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class LogContext {
    private static final Logger log = LoggerFactory.getLogger(LogContext.class);
    private static final TransmittableThreadLocal<Map<String, Object>> ext = new TransmittableThreadLocal<>();
    private static final TransmittableThreadLocal<String> traceId = new TransmittableThreadLocal<>();
    private static final TransmittableThreadLocal<String> parentTraceId = new TransmittableThreadLocal<>();
    private static final TransmittableThreadLocal<TenantInfo> tenantInfoTl = new TransmittableThreadLocal<>();
    private static final Pattern VALID_KEY_PATTERN = Pattern.compile("^[a-zA-Z0-9_-]+$");
    /**
     * Every distinct key ever accepted on any thread; nothing here removes entries, so once the
     * cap is reached, new names are refused everywhere while known names still pass.
     */
    private static final Set<String> extKeys = ConcurrentHashMap.newKeySet();
    /**
     * Default cap of 512 distinct keys; lowering it below the current count blocks every new key
     * but keeps existing ones usable.
     */
    private static int maxExtKeysSize = 512;
    private LogContext() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Replaces any earlier context with a new empty map and a newly generated trace id, and drops
     * the parent and tenant values; without this call setLogPoint returns false.
     */
    public static void init() {
        ext.set(new ConcurrentHashMap<>());
        traceId.set(IDUtil.genUUID32());
        parentTraceId.remove();
        tenantInfoTl.remove();
        MDC.put("X-Trace-Id", traceId.get());
    }

    public static String getTraceId() {
        return traceId.get();
    }

    /**
     * Also updates the MDC so that later log lines from this thread show the new id.
     */
    public static void setTraceId(String traceId) {
        LogContext.traceId.set(traceId);
        MDC.put("X-Trace-Id", LogContext.traceId.get());
    }

    public static String getParentTraceId() {
        return parentTraceId.get();
    }

    public static void setParentTraceId(String parentTraceId) {
        LogContext.parentTraceId.set(parentTraceId);
    }

    public static TenantInfo getTenantInfo() {
        return tenantInfoTl.get();
    }

    public static void setTenantInfo(TenantInfo tenantInfo) {
        LogContext.tenantInfoTl.set(tenantInfo);
    }

    /**
     * Returns true once the value is stored, otherwise false after logging the reason; checks run
     * in order: no map, null key or value, key characters, key length up to 36, value type, string
     * length up to 2048, and finally the global key cap.
     */
    public static boolean setLogPoint(String key, Object value) {
        Map<String, Object> box = ext.get();
        if (box == null || key==null || value==null){
            return false;
        }
        if (!VALID_KEY_PATTERN.matcher(key).matches()){
            // log.warn() 中代入了变量，所以不能统一使用 log.warn() 打印。但是 log.info("key: {}, value: {}", key, value); 可以统一打印需要代入的变量！
            log.info("key: {}, value: {}", key, value);
            log.warn("[{}] is not a valid key. Only English characters, numbers, hyphens, and underscores are allowed.", key);
            return false;
        }
        if (key.length()>36) {
            log.info("key: {}, value: {}", key, value);
            log.warn("[{}] is not a valid key. The maximum length is 36 characters, actual length is {}", key, key.length());
            return false;
        }
        // Only these six types pass, so numeric values such as a Float or a Short are still
        // rejected.
        if (!(value instanceof String) && !(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Double) && !(value instanceof BigDecimal) && !(value instanceof Boolean)){
            log.info("key: {}, value: {}", key, value);
            log.warn("[{}] is not a valid value. Only strings, numbers, and booleans are allowed.", value);
            return false;
        }
        // 2*1024 is 2048, so a 2048-character string is stored and a 2049-character one is
        // rejected.
        if (value instanceof String && ((String) value).length()>2*1024) {
            log.info("key: {}, value: {}", key, value);
            log.warn("[{}] is not a valid value. The maximum length is 2048 characters, actual length is {}", value, ((String) value).length());
            return false;
        }
        // A key already in the set skips the cap check, so an existing key can always be updated
        // once the earlier checks pass.
        if (!extKeys.contains(key)) {
            if (extKeys.size() >= maxExtKeysSize) {
                log.info("key: {}, value: {}", key, value);
                log.warn("The number of keys exceeds the limit[{}], the key will not be added: {}", maxExtKeysSize, key);
                return false;
            }
            extKeys.add(key);
        }
        box.put(key, value);
        return true;
    }

    @Deprecated
    public static void putAllPoint(Map<String, Object> points) {
        // 不再支持，不做任何处理
    }

    /**
     * Returns a HashMap copy, so callers cannot change the live map; with no context it returns an
     * empty map.
     */
    public static Map<String, Object> getAllPoint() {
        return Optional.ofNullable(ext.get()).<Map<String, Object>>map(HashMap::new).orElse(new HashMap<>());
    }

    /**
     * Returns null both when no context exists and when the key is absent.
     */
    public  static Object getLogPoint(String key){
        return Optional.ofNullable(ext.get()).map(box -> box.get(key)).orElse(null);
    }

    /**
     * Removes every thread-local value and the MDC entry; the shared key set is left as it is.
     */
    public static void clear() {
        ext.remove();
        traceId.remove();
        parentTraceId.remove();
        tenantInfoTl.remove();
        MDC.remove("X-Trace-Id");
    }

    public static void setMaxExtKeysSize(int maxExtKeysSize) {
        LogContext.maxExtKeysSize = maxExtKeysSize;
    }
}
