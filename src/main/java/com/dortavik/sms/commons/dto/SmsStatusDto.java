/*
 * One phone number with its send status, with Lombok-generated accessors and toString.
 */
package com.dortavik.sms.commons.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class SmsStatusDto {

    private String phoneNumber;
    private String status;

}
