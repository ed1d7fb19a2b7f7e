/*
 * Wraps the consumer settings, which are built eagerly so the default is not null.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogStandaloneSettings {
    private XlogStandaloneConsumerSettings consumer = new XlogStandaloneConsumerSettings();
}
