/*
 * Root of the settings tree, holding one settings object per integration. Each field is built
 * eagerly, so a chain such as getStandalone().getConsumer() gets no null from the defaults. Lombok
 * @Data supplies the getters and setters.
 */
package com.calnelor.xlog.core.model.setting;

import lombok.Data;

@Data
public class XlogSettings {
    private XlogApiSettings api = new XlogApiSettings();
    private XlogXxlJobSettings xxlJob = new XlogXxlJobSettings();
    private XlogUltramanSetting ultraman = new XlogUltramanSetting();
    private XlogRpcSettings rpc = new XlogRpcSettings();
    private XlogRabbitMqSettings rabbitMq = new XlogRabbitMqSettings();
    private XlogSqsSettings sqs = new XlogSqsSettings();
    private XlogElasticsearchSettings elasticsearch = new XlogElasticsearchSettings();
    private XlogMyBatisSettings mybatis = new XlogMyBatisSettings();
    private XlogRocketMqSettings rocketMq = new XlogRocketMqSettings();
    private XlogJooqSettings jooq = new XlogJooqSettings();
    private XlogJanusSettings janus = new XlogJanusSettings();
    private XlogStandaloneSettings standalone = new XlogStandaloneSettings();
}
