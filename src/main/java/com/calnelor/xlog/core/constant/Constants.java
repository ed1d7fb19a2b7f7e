package com.calnelor.xlog.core.constant;

public class Constants {
    /**
     * Path prefixes without a trailing separator; callers add one when joining.
     */
    public static final String PREFIX_XLOG_PATH = "Xlog/LargeMessage";
    public static final String PREFIX_RMQ_PATH = "rmq-message";

    public static class Api {
        public static class RequestAttribute {
            /**
             * Request attribute name that links controller advice to API logging; both sides must
             * use this exact string.
             */
            public static final String CONTROLLER_ADVICE_EXCEPTION = "api.request.attribute.controller.advice.exception";
        }

    }
}
