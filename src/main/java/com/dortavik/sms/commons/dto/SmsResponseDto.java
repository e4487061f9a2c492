/*
 * Reply from the SMS endpoint, filled by RestTemplate through the setters.
 */
package com.dortavik.sms.commons.dto;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class SmsResponseDto {

    private String groupId;
    private List<SmsStatusDto> status;
    private String message;

}
