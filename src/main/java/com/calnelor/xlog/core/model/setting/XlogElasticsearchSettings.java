/*
 * Elasticsearch settings wrapping one RequestText, which stays null until set.
 */
package com.calnelor.xlog.core.model.setting;

import com.calnelor.xlog.core.model.setting.common.RequestText;
import lombok.Data;

@Data
public class XlogElasticsearchSettings {

    private RequestText requestText;
}
