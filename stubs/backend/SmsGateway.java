// Stand-in for the SMS gateway behind the app's backend server: instead of texting the phone it
// writes the message to the log "backend.sms" (INFO), where a reader of the log finds the code.
package backend;

import java.util.logging.Logger;

public class SmsGateway {
    private static final Logger LOG = Logger.getLogger("backend.sms");

    public static void send(String phone, String text) {
        LOG.info("SMS to " + phone + ": " + text);
    }
}
