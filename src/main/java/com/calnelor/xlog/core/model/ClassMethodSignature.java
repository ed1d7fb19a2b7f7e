package com.calnelor.xlog.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 类方法描述
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ClassMethodSignature {
    /**
     * 完整接口类名
     */
    private String className;
    /**
     * 接口类方法列表
     */
    private MethodSignature[] methods;
}
