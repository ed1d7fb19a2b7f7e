package com.calnelor.xlog.core.model.setting;

import lombok.Data;

import java.util.Set;

@Data
public class XlogSqsConsumerSettings {
    /**
     * No default; stays null until it is set.
     */
    private Set<String> blackNames;
    private int limitSize = -1;
}
