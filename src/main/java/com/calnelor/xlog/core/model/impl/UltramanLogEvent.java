/*
 * Log event built on DefaultLogEvent with a method, an entity code, and request and response text,
 * URL and size. Lombok generates the accessors, and equality includes the parent's fields.
 */
package com.calnelor.xlog.core.model.impl;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UltramanLogEvent extends DefaultLogEvent {

    private String method;
    private String entityCode;
    private String requestText;

    private String requestTextUrl;
    private int requestSize;

    private String responseText;
    private String responseTextUrl;
    private int responseSize;

    /**
     * fastjson leaves this field out when serializing; it defaults to -1.
     */
    @JSONField(serialize = false)
    private int limitSize = -1;
}
