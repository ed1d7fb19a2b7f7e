/*
 * Turns throwables into log text: either a one-line description or a trimmed stack trace. Both
 * methods first unwrap UndeclaredThrowableException, which dynamic proxies throw for undeclared
 * checked exceptions, by one level.
 */
package com.calnelor.xlog.core.utils;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Optional;

public class ExceptionUtil {

    private ExceptionUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 格式化异常信息为消息str
     *
     * @param originalThrowable 原异常
     */
    public static String toDesc(Throwable originalThrowable) {
        Throwable throwable = originalThrowable;
        if (originalThrowable == null) {
            return "";
        }
        if (originalThrowable instanceof UndeclaredThrowableException) {
            throwable = ((UndeclaredThrowableException) originalThrowable).getUndeclaredThrowable();
        }
        // Falls back to the simple class name when there is no message, so new
        // IllegalStateException() gives IllegalStateException.
        return Optional.ofNullable(throwable.getMessage()).orElse(throwable.getClass().getSimpleName());
    }

    /**
     * 格式化异常信息为字符串（精简Stacktrace）
     *
     * @param throwable Throwable
     */
    public static String toStackTrace(Throwable throwable) {
        return toStackTrace(throwable, 16);
    }

    /**
     * 格式化异常信息字符串（精简Stacktrace）
     *
     * @param throwable     Throwable
     * @param maxStackLevel 最多保留多少层Stacktrace
     */
    public static String toStackTrace(Throwable throwable, int maxStackLevel) {
        StringBuilder builder = new StringBuilder(128);

        Throwable sourceThrowable = throwable;
        if (throwable instanceof UndeclaredThrowableException) {
            sourceThrowable = ((UndeclaredThrowableException) throwable).getUndeclaredThrowable();
        }

        // throwable must not be null, since this method has no null check.
        StackTraceElement[] stackTraces = sourceThrowable.getStackTrace();
        builder.append(sourceThrowable.getClass().getName()).append(": ").append(sourceThrowable.getMessage());
        // Stops at whichever is smaller, maxStackLevel or the frame count; with 20 frames and the
        // default of 16, frames 0 to 15 are written.
        for (int i = 0; i < maxStackLevel && i < stackTraces.length; ++i) {
            builder.append("\n  ").append(stackTraces[i]);
        }
        // With maxStackLevel zero or below, only the header and, if any frames exist, the ellipsis
        // remain.
        if (stackTraces.length > maxStackLevel) {
            builder.append("\n  ...");
        }
        return builder.toString();
    }

}
