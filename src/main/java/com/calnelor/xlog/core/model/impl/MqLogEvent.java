package com.calnelor.xlog.core.model.impl;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Base log event associated with MQ system.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MqLogEvent extends DefaultLogEvent {
    /**
     * Text of MQ message.
     */
    private String messageText;
    /**
     * Url of MQ message text.
     */
    private String messageTextUrl;
    /**
     * Size of MQ message text.
     */
    private int messageTextSize;
    /**
     * Properties of MQ message.
     */
    private String messageProperties;
    /**
     * Max output size.
     */
    @JSONField(serialize = false)
    private int limitSize = -1;
}
