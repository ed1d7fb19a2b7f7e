/*
 * Holds one UriPattern; Lombok's @Data supplies accessors, equals and hashCode.
 */
package com.calnelor.xlog.core.model.setting.common;

import lombok.Data;

@Data
public class RequestText {
    private UriPattern blackPathPattern;
}
