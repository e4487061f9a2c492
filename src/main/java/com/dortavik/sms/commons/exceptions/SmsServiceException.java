package com.dortavik.sms.commons.exceptions;

/**
 * Thrown by every SmsService overload when a send fails.
 */
public class SmsServiceException extends Exception {

    public SmsServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
