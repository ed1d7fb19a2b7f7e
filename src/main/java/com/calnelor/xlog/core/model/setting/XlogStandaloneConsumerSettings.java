/*
 * Holds a set of names and a size limit that defaults to -1.
 */
package com.calnelor.xlog.core.model.setting;

import java.util.Set;

import lombok.Data;

@Data
public class XlogStandaloneConsumerSettings {
    private Set<String> blackNames;
    private int limitSize = -1;
}
