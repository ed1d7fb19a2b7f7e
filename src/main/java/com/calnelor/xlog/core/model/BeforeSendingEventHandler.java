package com.calnelor.xlog.core.model;

/**
 * Gate that runs before an event is sent; returning false drops the event.
 */
public interface BeforeSendingEventHandler {
    /**
     * 如果决定不发送 event，请返回 false。
     * 否则 event 将会被发送
     * @param event
     */
    boolean handle(LogEvent event);
}
