/*
 * jOOQ logging switches; all three boxed flags start true.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogJooqSettings {

    private Boolean enabled = true;
    private Boolean sqlEnabled = true;
    private Boolean sqlResultEnabled = true;
}
