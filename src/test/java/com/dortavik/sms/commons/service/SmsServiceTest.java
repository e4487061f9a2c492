/*
 * Tests SmsService end to end. Each test points a Spring context built from SmsCommonsConfig at a
 * JDK HttpServer on localhost, calls one sendSms overload, and checks both the JSON the server
 * captured and the reply the service parsed. The static fields are how the tests and the server's
 * handler share state: a test sets status and answer before sending, and the handler stores each
 * request body in posted. service() resets status and answer to a 200 success reply, so a test
 * that wants a failure must change them after calling it.
 */
package com.dortavik.sms.commons.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortavik.sms.commons.config.SmsCommonsConfig;
import com.dortavik.sms.commons.dto.SmsResponseDto;
import com.dortavik.sms.commons.enums.ClientType;
import com.dortavik.sms.commons.enums.RoleType;
import com.dortavik.sms.commons.enums.SmsType;
import com.dortavik.sms.commons.exceptions.SmsServiceException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.web.client.HttpClientErrorException;

/**
 * Sends through SmsService as a Spring application gets it, to a gateway on localhost that records each request.
 */
class SmsServiceTest {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static HttpServer gateway;
    /**
     * Replaced by each request, so a test's assertions after a send see only that send's body.
     */
    private static JsonNode posted;
    /**
     * Read by the handler at request time, so a test can change them between sends on the same
     * service.
     */
    private static int status;
    private static String answer;

    @BeforeAll
    static void startGateway() throws Exception {
        // Port 0 lets the system choose a free port, which service() reads back through
        // getAddress().getPort().
        gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gateway.createContext("/sms", exchange -> {
            posted = JSON.readTree(exchange.getRequestBody());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The body length is given up front as a fixed Content-Length, and it must match the
            // bytes written next.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
    }

    @AfterAll
    static void stopGateway() {
        gateway.stop(0);
    }

    private static SmsService service(String endpoint) {
        // Each call builds a new context, with the endpoint property in place before that context
        // is created.
        System.setProperty("sms.service.endpoint", endpoint);
        return new AnnotationConfigApplicationContext(SmsCommonsConfig.class).getBean(SmsService.class);
    }

    private static SmsService service() {
        status = 200;
        // The values that sendsListAndReadsAnswer expects back after the service parses the reply.
        answer = "{\"groupId\":\"g1\",\"status\":[{\"phoneNumber\":\"+111\",\"status\":\"SENT\"}],\"message\":\"1 of 1 sent\"}";
        return service("http://localhost:" + gateway.getAddress().getPort() + "/sms");
    }

    @Test
    void sendsListAndReadsAnswer() throws Exception {
        SmsResponseDto response = service().sendSms(List.of("+111", "222"), "hi", ClientType.OPC, SmsType.OTP, "u1");

        assertEquals("[\"+111\",\"222\"]", posted.get("phoneNumbers").toString());
        assertEquals("hi", posted.get("message").asText());
        assertEquals("OPC", posted.get("clientType").asText());
        assertEquals("OTP", posted.get("smsType").asText());
        assertEquals("u1", posted.get("userId").asText());
        // get returns Java null for a missing key, so this passes only if roleType is sent with an
        // explicit JSON null.
        assertTrue(posted.get("roleType").isNull());
        assertEquals("g1", response.getGroupId());
        assertEquals("+111", response.getStatus().get(0).getPhoneNumber());
        assertEquals("SENT", response.getStatus().get(0).getStatus());
        assertEquals("1 of 1 sent", response.getMessage());
    }

    @Test
    void sendsRoleType() throws Exception {
        // In this overload the RoleType comes between the SmsType and the user id.
        service().sendSms(List.of("+111"), "hi", ClientType.PTL, SmsType.ALERT, RoleType.CONSIGNEE, "u1");

        assertEquals("CONSIGNEE", posted.get("roleType").asText());
        assertEquals("PTL", posted.get("clientType").asText());
    }

    @Test
    void sendsOneNumberAsStringOrBigInteger() throws Exception {
        SmsService service = service();

        service.sendSms("+111", "hi", ClientType.ZOOM, SmsType.INFORMATION, "u1");
        assertEquals("[\"+111\"]", posted.get("phoneNumbers").toString());

        // The BigInteger reaches the gateway as its decimal string inside a one-item list.
        service.sendSms(new BigInteger("9876543210"), "hi", ClientType.ZOOM, SmsType.INFORMATION, "u1");
        assertEquals("[\"9876543210\"]", posted.get("phoneNumbers").toString());
        assertTrue(posted.get("roleType").isNull());
    }

    @Test
    void failedSendsEndInSmsServiceException() throws Exception {
        SmsService service = service();
        // This is set after service() because that call resets status to 200.
        status = 400;
        answer = "{\"message\":\"message is blank\"}";
        SmsServiceException refused = assertThrows(SmsServiceException.class,
                () -> service.sendSms("+111", "", ClientType.OPC, SmsType.OTP, "u1"));
        // For a 400 the cause is Spring's HttpClientErrorException, wrapped in
        // SmsServiceException.
        assertInstanceOf(HttpClientErrorException.class, refused.getCause());

        // The 400 answer body is kept, and only the exception type is checked here.
        status = 500;
        assertThrows(SmsServiceException.class,
                () -> service.sendSms(List.of("+111"), "hi", ClientType.OPC, SmsType.OTP, RoleType.PILOT, "u1"));

        int closedPort;
        // The socket is closed once its port is read, so no server is expected on that port and
        // the send should fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SmsService unreachable = service("http://localhost:" + closedPort + "/sms");
        assertThrows(SmsServiceException.class,
                () -> unreachable.sendSms(List.of("+111"), "hi", ClientType.OPC, SmsType.OTP, "u1"));
    }
}
