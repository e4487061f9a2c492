/*
 * Posts SMS requests to the configured gateway endpoint and returns the parsed reply. The
 * single-number overloads wrap their number in a one-element list and delegate to the
 * five-argument list overload. The role-type overload builds the same request with roleType filled
 * in. Each send reads the endpoint from SmsCommonsConfig, creates a new RestTemplate with a
 * 30-second read timeout, and turns any failure of the post into SmsServiceException.
 */
package com.dortavik.sms.commons.service.impl;

import com.dortavik.sms.commons.config.SmsCommonsConfig;
import com.dortavik.sms.commons.dto.SmsRequestDto;
import com.dortavik.sms.commons.dto.SmsResponseDto;
import com.dortavik.sms.commons.enums.ClientType;
import com.dortavik.sms.commons.enums.RoleType;
import com.dortavik.sms.commons.enums.SmsType;
import com.dortavik.sms.commons.exceptions.SmsServiceException;
import com.dortavik.sms.commons.service.SmsService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

@Service
public class SmsServiceImpl implements SmsService {
    private static final Logger log = LoggerFactory.getLogger(SmsServiceImpl.class);

    /**
     * Injected by Spring, and the endpoint is read again on each send.
     */
    @Autowired
    private SmsCommonsConfig smsConfig;

    @Override
    public SmsResponseDto sendSms(BigInteger contactNo, String message, ClientType client, SmsType smsType,
            String userId) throws SmsServiceException {
        // A null BigInteger throws NullPointerException here, before any request and outside the
        // SmsServiceException wrapping.
        List<String> numbers = new ArrayList<>();
        numbers.add(contactNo.toString());
        // Goes through the five-argument list overload, so roleType stays null in the request.
        return this.sendSms(numbers, message, client, smsType, userId);
    }

    @Override
    public SmsResponseDto sendSms(String contactNo, String message, ClientType client, SmsType smsType, String userId)
            throws SmsServiceException {
        List<String> numbers = new ArrayList<>();
        // A null number is not rejected, so the list then holds one null element.
        numbers.add(contactNo);
        return this.sendSms(numbers, message, client, smsType, userId);
    }


    @Override
    public SmsResponseDto sendSms(List<String> contactNos, String message, ClientType client, SmsType smsType,
            String userId) throws SmsServiceException {
        log.info("Sending sms, client type {}", client);
        // The endpoint is used as given, and a malformed value fails inside the post, where it is
        // wrapped below.
        String uri = this.smsConfig.getEndpoint();
        SmsRequestDto params = SmsRequestDto.builder()
                .clientType(client)
                .message(message)
                .phoneNumbers(contactNos)
                .smsType(smsType)
                .userId(userId)
                .build();

        // A new template is made per call, and the cast relies on RestTemplate's default factory
        // being SimpleClientHttpRequestFactory. Setting 30000 ms allows 30 seconds of waiting for
        // response data, and only the read timeout is changed.
        RestTemplate restTemplate = new RestTemplate();

        // read timeout for restTemplate
        ((SimpleClientHttpRequestFactory) restTemplate.getRequestFactory()).setReadTimeout(30000);

        try {
            // The message converters serialize the request object and map the reply body onto
            // SmsResponseDto.
            return restTemplate.postForObject(uri, params, SmsResponseDto.class);
        } catch (HttpClientErrorException e) {
            log.error("HttpClientErrorException in sms service", e);
            throw new SmsServiceException("Error in sms service", e);
        } catch (Exception e) {
            log.error("Exception in sms service", e);
            throw new SmsServiceException("Error in sms service", e);
        }
    }

    @Override
    public SmsResponseDto sendSms(List<String> contactNos, String message, ClientType client, SmsType smsType,
            RoleType roleType, String userId) throws SmsServiceException {
        // Same flow as the five-argument overload, except that roleType is written into the
        // request.
        log.info("Sending sms, client type {}, role type {}", client, roleType);

        String uri = this.smsConfig.getEndpoint();
        SmsRequestDto params = SmsRequestDto.builder()
                .phoneNumbers(contactNos)
                .message(message)
                .clientType(client)
                .smsType(smsType)
                .roleType(roleType)
                .userId(userId)
                .build();

        RestTemplate restTemplate = new RestTemplate();

        // read timeout for restTemplate
        ((SimpleClientHttpRequestFactory) restTemplate.getRequestFactory()).setReadTimeout(30000);

        try {
            return restTemplate.postForObject(uri, params, SmsResponseDto.class);
        } catch (HttpClientErrorException e) {
            log.error("HttpClientErrorException in sms service", e);
            throw new SmsServiceException("Error in sms service", e);
        } catch (Exception e) {
            log.error("Exception in sms service", e);
            throw new SmsServiceException("Error in sms service", e);
        }
    }
}
