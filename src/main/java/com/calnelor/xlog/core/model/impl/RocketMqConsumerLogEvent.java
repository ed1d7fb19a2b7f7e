package com.calnelor.xlog.core.model.impl;

import com.calnelor.xlog.core.constant.EventType;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Log payload of RocketMQ consumer.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RocketMqConsumerLogEvent extends RocketMqBaseLogEvent {
    /**
     * MessageId of RocketMQ consumer.
     */
    private String messageId;
    /**
     * Consume status of RocketMQ consumer.
     */
    private String consumeStatus;
    /**
     * Reconsume times of RocketMQ consumer.
     */
    private int reconsumeTimes;

    /**
     * The type is fixed at construction from EventType.ROCKETMQ_CONSUMER; a later setType call
     * replaces it.
     */
    public RocketMqConsumerLogEvent() {
        super.setType(EventType.ROCKETMQ_CONSUMER.toName());
    }
}
