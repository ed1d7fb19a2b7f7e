/*
 * Log event built on DefaultLogEvent that carries request and response text, URL and size, with
 * equality covering the parent's fields.
 */
package com.calnelor.xlog.core.model.impl;

import com.calnelor.xlog.core.constant.EventType;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class XxlJobLogEvent extends DefaultLogEvent {

    private String requestText;
    private String requestTextUrl;
    private int requestSize;

    private String responseText;
    private String responseTextUrl;
    private int responseSize;

    /**
     * Each new instance is stamped with the XXL_JOB type name.
     */
    public XxlJobLogEvent() {
        setType(EventType.XXL_JOB.toName());
    }
}
