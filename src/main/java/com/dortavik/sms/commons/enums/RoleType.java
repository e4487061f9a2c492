/*
 * Recipient role, sent only by the overload that takes a RoleType.
 */
package com.dortavik.sms.commons.enums;

public enum RoleType {
    CONSIGNOR, BUSINESS_PARTNER, PROCESSING_CENTER_EXECUTIVE, CONSIGNEE, PILOT
}
