/*
 * Identifies the calling application and is copied into each request unchanged.
 */
package com.dortavik.sms.commons.enums;

public enum ClientType {
    DRIVER_ERP, OPC, PILOT_APP, PTL, ZOOM
}
