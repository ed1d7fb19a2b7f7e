/*
 * Field-less Lombok @Data bean, so any two instances compare equal.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogRocketMqConsumerSettings {
}
