package com.calnelor.xlog.core.model;

import lombok.Data;

/**
 * 租户信息
 */
@Data
public class TenantInfo {
    /**
     * 租户ID
     */
    private String tenantId;
}
