/*
 * Janus settings whose producer settings are created eagerly rather than left null.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogJanusSettings {

    private XlogJanusProducerSettings producer = new XlogJanusProducerSettings();
}
