/*
 * Holds two boolean flags, both false unless set.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogXxlJobSettings {
    private boolean ignoreRequestText;
    private boolean ignoreResponseText;
 }
