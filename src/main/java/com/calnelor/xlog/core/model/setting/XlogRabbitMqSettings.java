/*
 * Groups consumer and producer settings, each built at construction, so a fresh instance has
 * neither null.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogRabbitMqSettings {
    private XlogRabbitMqConsumerSettings consumer = new XlogRabbitMqConsumerSettings();
    private XlogRabbitMqProducerSettings producer = new XlogRabbitMqProducerSettings();
}
