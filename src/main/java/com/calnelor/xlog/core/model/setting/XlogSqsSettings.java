/*
 * Groups consumer and producer settings; both are created up front, so neither starts null.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogSqsSettings {
    private XlogSqsConsumerSettings consumer = new XlogSqsConsumerSettings();
    private XlogSqsProducerSettings producer = new XlogSqsProducerSettings();
}
