/*
 * Supplies the SMS gateway endpoint from the sms.service.endpoint property and scans the commons
 * package so the service implementation becomes a bean.
 */
package com.dortavik.sms.commons.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

@Component
@Configuration
@ComponentScan(value = "com.dortavik.sms.commons")
public class SmsCommonsConfig {

    /**
     * The placeholder has no default, so the property must be defined.
     */
    @Value("${sms.service.endpoint}")
    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }
}
