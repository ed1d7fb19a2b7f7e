/*
 * Describes one method by its name, modifier bits and parameter type names; Lombok generates the
 * accessors and both constructors.
 */
package com.calnelor.xlog.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 方法描述
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MethodSignature {
    private String methodName;
    private Integer modifiers;
    private String[] parameterTypes;
}
