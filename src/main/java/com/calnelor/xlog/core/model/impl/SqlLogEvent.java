package com.calnelor.xlog.core.model.impl;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Log payload of SQL.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SqlLogEvent extends DefaultLogEvent {
    /**
     * Command type of SQL.
     */
    private String sqlCommandType;
    /**
     * SQL.
     */
    private String sql;
    /**
     * SQL url.
     */
    private String sqlUrl;
    /**
     * SQL size.
     */
    private int sqlSize;
    /**
     * SQL result.
     */
    private String sqlResult;
    /**
     * SQL result url.
     */
    private String sqlResultUrl;
    /**
     * SQL result size.
     */
    private int sqlResultSize;
    /**
     * Rows of SQL.
     */
    private int rows;
}
