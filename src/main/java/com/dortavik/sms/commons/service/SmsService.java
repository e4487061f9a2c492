/*
 * Contract for sending one message to one or more phone numbers, tagged with the calling client,
 * the message category and a user id. Overloads accept a list, a single string or a BigInteger
 * number, and only one list overload carries a recipient role. All four report failures as
 * SmsServiceException.
 */
package com.dortavik.sms.commons.service;

import com.dortavik.sms.commons.dto.SmsResponseDto;
import com.dortavik.sms.commons.enums.ClientType;
import com.dortavik.sms.commons.enums.RoleType;
import com.dortavik.sms.commons.enums.SmsType;
import com.dortavik.sms.commons.exceptions.SmsServiceException;

import java.math.BigInteger;
import java.util.List;

public interface SmsService {
    SmsResponseDto sendSms(List<String> contactNos, String message, ClientType client, SmsType smsType, String userId)
            throws SmsServiceException;

    SmsResponseDto sendSms(List<String> contactNos, String message, ClientType client, SmsType smsType,
            RoleType roleType, String userId) throws SmsServiceException;

    SmsResponseDto sendSms(String contactNo, String message, ClientType client, SmsType smsType, String userId)
            throws SmsServiceException;

    /**
     * The number is sent in its decimal string form.
     */
    SmsResponseDto sendSms(BigInteger contactNo, String message, ClientType client, SmsType smsType, String userId)
            throws SmsServiceException;
}
