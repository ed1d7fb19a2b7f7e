package com.calnelor.xlog.core.model.setting;

import lombok.Data;

import java.util.Set;

@Data
public class XlogSqsProducerSettings {
    private Set<String> blackNames;
    /**
     * blackNames has no default and stays null until it is set.
     */
    private int limitSize = -1;
}
