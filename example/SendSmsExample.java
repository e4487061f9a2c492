// Example caller of the library: java SendSmsExample <endpoint> <message> <number>...
import com.dortavik.sms.commons.config.SmsCommonsConfig;
import com.dortavik.sms.commons.enums.ClientType;
import com.dortavik.sms.commons.enums.SmsType;
import com.dortavik.sms.commons.exceptions.SmsServiceException;
import com.dortavik.sms.commons.service.SmsService;

import java.util.Arrays;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class SendSmsExample {

    /**
     * With fewer than two arguments, args[0] or args[1] throws ArrayIndexOutOfBoundsException,
     * which the catch below does not handle; with exactly two, the number list is empty.
     */
    public static void main(String[] args) {
        // The endpoint goes in as a system property, set before the context below is created.
        System.setProperty("sms.service.endpoint", args[0]);
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SmsCommonsConfig.class)) {
            SmsService smsService = context.getBean(SmsService.class);
            // subList(2, args.length) takes every argument after the message, so "url hi +111 222"
            // sends "hi" to [+111, 222].
            System.out.println(smsService.sendSms(Arrays.asList(args).subList(2, args.length), args[1],
                    ClientType.OPC, SmsType.INFORMATION, "example"));
        } catch (SmsServiceException e) {
            // Only SmsServiceException is caught; the cause shows what went wrong underneath.
            System.out.println(e.getMessage() + ": " + e.getCause());
        }
    }
}
