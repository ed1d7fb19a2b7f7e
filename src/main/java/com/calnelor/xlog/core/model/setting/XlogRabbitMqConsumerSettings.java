/*
 * Lombok @Data bean with accessors for blackNames and limitSize.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

import java.util.Set;

@Data
public class XlogRabbitMqConsumerSettings {
    /**
     * Null until set.
     */
    private Set<String> blackNames;
    private int limitSize = -1;
}
