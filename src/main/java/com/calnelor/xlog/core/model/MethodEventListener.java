package com.calnelor.xlog.core.model;

/**
 * 方法事件监听器
 */
public abstract class MethodEventListener {
    /**
     * 显示调用前置事件对象，无需了解 MethodEvent 的内部实现提供托管服务。
     *
     * @param target        目标对象（静态方法时为其Class）
     * @param logEvent      事件参数对象, 用于传递状态信息
     * @param args          当前方法中传入的参数
     */
    public abstract void beforeCall(Object target, LogEvent logEvent, Object[] args);

    /**
     * 显示调用后续事件接口，无需了解 MethodEvent 的内部实现提供托管服务。
     *
     * @param target        目标对象（静态方法时为其Class）
     * @param logEvent      事件参数对象, 用于传递状态信息
     * @param args          当前方法中传入的参数
     */
    public abstract Object afterCall(Object target, LogEvent logEvent, Object[] args, Object res);

    /**
     * 显示调用异常事件接口，无需了解 MethodEvent 的内部实现提供托管服务。
     *
     * @param target        目标对象（静态方法时为其Class）
     * @param logEvent      事件参数对象, 用于传递状态信息
     */
    public abstract void onException(Object target, LogEvent logEvent, Throwable throwable);

    /**
     * 判断是否跳过
     *
     * @param target
     * @return boolean true 跳过；默认情况返回 false
     */
    public boolean shouldSkip(Object target, Object[] args) {
        // By default no call is skipped; override to skip chosen targets or arguments.
        return false;
    }
}
