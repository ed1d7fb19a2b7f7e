/*
 * Groups producer and consumer settings, each built at construction, so neither starts null.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogRocketMqSettings {
    private XlogRocketMqProducerSettings producer = new XlogRocketMqProducerSettings();
    private XlogRocketMqConsumerSettings consumer = new XlogRocketMqConsumerSettings();
}
