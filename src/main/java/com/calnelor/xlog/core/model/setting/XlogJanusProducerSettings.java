/*
 * Producer settings: black-listed names, null until set, and a size limit of -1.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

import java.util.Set;

@Data
public class XlogJanusProducerSettings {

    private Set<String> blackNames;
    private int limitSize = -1;
}
