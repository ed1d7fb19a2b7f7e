/*
 * MyBatis logging switches; only enabled starts true, and both SQL flags stay null until set.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogMyBatisSettings {

    private Boolean enabled = true;
    private Boolean sqlEnabled;
    private Boolean sqlResultEnabled;
}
