package com.calnelor.xlog.core.model.impl;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Base log payload of RocketMQ.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RocketMqBaseLogEvent extends MqLogEvent {
    /**
     * Tags of RocketMQ.
     */
    private String tags;
    /**
     * Keys of RocketMQ.
     */
    private String keys;
    /**
     * Delay level of RocketMQ.
     */
    private String delayLevel;
    /**
     * Consume queue of RocketMQ.
     */
    private String consumeQueue;
}
