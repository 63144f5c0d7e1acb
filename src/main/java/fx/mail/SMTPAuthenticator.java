/*
 * Supplies JavaMail sessions with credentials, built from two static fields shared by every
 * instance, whenever authentication is requested.
 */
package fx.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SMTPAuthenticator extends Authenticator
{
	private static String username = "";
	private static String password = "";

    @Override
	public PasswordAuthentication getPasswordAuthentication()
    {
        // Each call builds a new credential object.
        return new PasswordAuthentication(SMTPAuthenticator.username, SMTPAuthenticator.password);
    }
}
