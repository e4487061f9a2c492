/*
 * Message category, copied into each request's smsType field.
 */
package com.dortavik.sms.commons.enums;

public enum SmsType {
    ALERT, INFORMATION, OTP, PICKUP_SCHEDULED, DELIVERY_SCHEDULED
}
