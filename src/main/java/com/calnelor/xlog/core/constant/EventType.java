/*
 * Enumerates the kinds of traced events; each constant carries a label that differs in case from
 * its constant name, for example API gives "Api" and ROCKETMQ_PRODUCER gives "RocketMqProducer".
 */
package com.calnelor.xlog.core.constant;

public enum EventType {
    RPC("RPC"),
    API("Api"),
    SCHEDULE("Schedule"),
    ROCKETMQ_PRODUCER("RocketMqProducer"),
    ROCKETMQ_CONSUMER("RocketMqConsumer"),
    SQS_CONSUMER("SqsConsumer"),
    SQS_PRODUCER("SqsProducer"),
    STANDALONE_CONSUMER("StandaloneConsumer"),
    METHOD("Method"),
    XXL_JOB("XxlJob"),
    ELASTICSEARCH("Elasticsearch"),
    JANUS_PRODUCER("JanusProducer"),
    RABBITMQ_PRODUCER("RabbitMqProducer"),
    RABBITMQ_CONSUMER("RabbitMqConsumer"),
    JOOQ("Jooq"),
    MYBATIS("MyBatis");
    private final String name;

    EventType(String name) {
        this.name = name;
    }

    /**
     * Returns the constructor label, not the value of name().
     */
    public String toName(){
        return name;
    }
}
