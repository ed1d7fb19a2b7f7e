package com.calnelor.xlog.core.utils;

/**
 * xlog专用的Callable接口
 *
 * @param <V> Callable返回值
 */
@FunctionalInterface
public interface Callable<V> {

    /**
     * 计算结果，或在无法这样做时引发异常。
     */
    V call() throws Throwable;
}
