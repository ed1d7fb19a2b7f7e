/*
 * Two boolean flags default to false; limitSize starts at -1.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogUltramanSetting {
    private boolean ignoreRequestText;
    private boolean ignoreResponseText;
    private int limitSize = -1;
}
