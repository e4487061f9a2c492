/*
 * Request body posted to the SMS endpoint, built through the generated builder and exposed only
 * through getters.
 */
package com.dortavik.sms.commons.dto;

import com.dortavik.sms.commons.enums.ClientType;
import com.dortavik.sms.commons.enums.RoleType;
import com.dortavik.sms.commons.enums.SmsType;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Builder
@Getter
@ToString
public class SmsRequestDto {

    /**
     * Sent as given; the single-number service overloads pass a one-element list.
     */
    private List<String> phoneNumbers;
    private String message;
    private ClientType clientType;
    private SmsType smsType;
    /**
     * Left null by every overload except the role-type one.
     */
    private RoleType roleType;
    private String userId;

}
