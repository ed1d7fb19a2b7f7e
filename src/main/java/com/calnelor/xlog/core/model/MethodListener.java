/*
 * Callback contract for hooks run before a call, after it with its result, or when it throws.
 */
package com.calnelor.xlog.core.model;

public interface MethodListener {

  void beforeCall(Object target, Object[] args);

  Object afterCall(Object target, Object[] args, Object result);

  void onException(Object target, Throwable exception);

}
