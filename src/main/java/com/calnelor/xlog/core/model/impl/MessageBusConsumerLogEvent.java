package com.calnelor.xlog.core.model.impl;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Log payload of MessageBus consumer.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MessageBusConsumerLogEvent extends MqLogEvent {
    /**
     * MessageId of MessageBus consumer.
     */
    private String messageId;
    /**
     * BusinessNo of MessageBus consumer.
     */
    private String businessNo;
    /**
     * Reconsume times of MessageBus consumer.
     */
    private int reconsumeTimes;
    /**
     * PubAppKey of MessageBus consumer.
     */
    private String pubAppKey;

    /**
     * The type is fixed at construction as the literal "MessageBusConsumer", not an EventType
     * constant; a later setType call replaces it.
     */
    public MessageBusConsumerLogEvent() {
        setType("MessageBusConsumer");
    }
}
