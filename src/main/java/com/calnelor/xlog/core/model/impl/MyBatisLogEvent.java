/*
 * Specialises the default log event for MyBatis statement logging, adding fields for the executed
 * SQL, its tables, where-clause columns, parameters, plugins and result, each with public
 * accessors. The constructor tags every instance with the type MyBatis, while the inherited host,
 * thread and timing capture still apply.
 */
package com.calnelor.xlog.core.model.impl;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Equality and hashing cover the inherited event fields as well as the SQL fields declared here.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class MyBatisLogEvent extends DefaultLogEvent {

    /**
     * Runs after the parent constructor, so host and thread are already captured when the type is
     * set; callers can still overwrite it through the public setType.
     */
    public MyBatisLogEvent() {
        this.setType("MyBatis");
    }
    /**
     * 资源文件
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    private String resourceFile;
    /**
     * SQL命令类型，增删改查
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    private String sqlCommandType;
    /**
     * 涉及Table
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    @Nullable
    private String tables;
    /**
     * where条件中的column信息
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    @Nullable
    private String whereColumns;
    /**
     * 添加的插件
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    @Nullable
    private String plugins;
    /**
     * SQL参数
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    @Nullable
    private String parameters;
    /**
     * SQL Statement内容字符串
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    private String sql;
    /**
     * SQL Statement URL
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    private String sqlUrl;
    /**
     * SQL Statement 字符数
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    private int sqlSize;
    /**
     * SQL Result内容字符串
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    private String sqlResult;
    /**
     * SQL Result URL
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    private String sqlResultUrl;
    /**
     * SQL Result 字符数
     */
    @Getter(AccessLevel.PUBLIC)
    @Setter(AccessLevel.PUBLIC)
    private int sqlResultSize;

}
