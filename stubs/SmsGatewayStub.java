// Stand-in for the SMS gateway that sms.service.endpoint names: it prints each SMS instead of sending it.
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.UUID;

public class SmsGatewayStub {
    private static final ObjectMapper JSON = new ObjectMapper();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            ObjectNode answer = JSON.createObjectNode();
            int code = 200;
            try {
                answer = answer(JSON.readTree(exchange.getRequestBody()));
            } catch (IllegalArgumentException e) {
                code = 400;
                answer.put("message", e.getMessage());
            }
            byte[] body = JSON.writeValueAsBytes(answer);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("SMS gateway stand-in listening on http://localhost:" + args[0]);
    }

    private static ObjectNode answer(JsonNode request) {
        JsonNode numbers = request.path("phoneNumbers");
        if (numbers.isEmpty()) {
            throw new IllegalArgumentException("phoneNumbers is missing or empty");
        }
        String message = request.path("message").asText();
        if (message.isBlank()) {
            throw new IllegalArgumentException("message is blank");
        }
        ObjectNode answer = JSON.createObjectNode().put("groupId", UUID.randomUUID().toString());
        ArrayNode statuses = answer.putArray("status");
        int sent = 0;
        for (JsonNode number : numbers) {
            String phoneNumber = number.asText();
            boolean valid = phoneNumber.matches("\\+?\\d+");
            sent += valid ? 1 : 0;
            statuses.addObject().put("phoneNumber", phoneNumber).put("status", valid ? "SENT" : "INVALID");
            System.out.printf("SMS to %s [client %s, type %s, role %s, user %s]: %s%n", phoneNumber,
                    request.path("clientType").asText(), request.path("smsType").asText(),
                    request.path("roleType").asText(), request.path("userId").asText(), message);
        }
        return answer.put("message", sent + " of " + numbers.size() + " sent");
    }
}
