/*
 * Sends email through JavaMail. Server settings, sender and recipient maps, subject, body,
 * attachment paths and inline images are all held as mutable fields on one instance. The intended
 * order is: configure, call connect, call send one or more times, then call close. connect builds
 * the Properties and Session through loadConfig and opens the Transport. send assembles a
 * multipart message from the fields or its arguments and pushes it over that open transport.
 * Failures in connect, send and close are logged and returned as false rather than thrown.
 */
package fx.mail;

import fx.lang.HTML;
import fx.lang.Int;
import fx.lang.Maps;
import fx.lang.Str;
import fx.network.Protocol;
import fx.system.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.ParseException;

public class Mail
{
    /* Attributes */
    private Protocol protocol;
    /**
     * SMTP port, used both for the mail.smtp.port property and for Transport.connect. Constructors
     * without a port use 25, and clear() sets it to 0.
     */
    private int      port;
    private String   hostname;
    private String   username;
    private String   password;

    /**
     * Starts with SMTP on port 25. The hostname stays null, so loadConfig refuses to build a
     * session until setHostname or a connect overload supplies one.
     */
    public Mail()
    {
        this.setProtocol("SMTP");
        this.setPort(25);
    }

    public Mail(String hostname, String username, String password)
    {
        this.setProtocol("SMTP");
        this.setPort(25);
        this.setHostname(hostname);
        this.setUsername(username);
        this.setPassword(password);
    }

    public Mail(String hostname, int port, String username, String password)
    {
        this.setProtocol("SMTP");
        this.setPort(port);
        this.setHostname(hostname);
        this.setUsername(username);
        this.setPassword(password);
    }

    public Mail(Protocol protocol, int port, String hostname, String username, String password)
    {
        this.setProtocol(protocol);
        this.setPort(port);
        this.setHostname(hostname);
        this.setUsername(username);
        this.setPassword(password);
    }

    public Mail(String protocol, int port, String hostname, String username, String password)
    {
        this.setProtocol(protocol);
        this.setPort(port);
        this.setHostname(hostname);
        this.setUsername(username);
        this.setPassword(password);
    }

    /**
     * Each address map is keyed by email address, with the display name as the value (null or
     * empty for none). LinkedHashMap keeps insertion order, and that order is the order send adds
     * the addresses to the message.
     */
    private Map from = new LinkedHashMap();
    private Map recipient = new LinkedHashMap();
    private Map cc = new LinkedHashMap();
    private Map bcc = new LinkedHashMap();

    private String subject;
    private String content;

    /**
     * Entries are file paths. send converts each one with toString, so objects put in through
     * setAttachment or addAttachment(List) work as long as their string form is a path.
     */
    private List attachment = new ArrayList();

    /**
     * Chooses the body part type in send: true gives a text/html UTF-8 part, false a plain-text
     * UTF-8 part.
     */
    private boolean html = true;
    /**
     * When true, loadConfig sets mail.smtp.auth and installs an Authenticator, and connect passes
     * the credentials to Transport.connect. When false, both credentials are passed as null.
     */
    private boolean authentication = false;
    private boolean debug = false;

    /**
     * transport is set by connect and used by send and close. session is rebuilt by loadConfig on
     * every connect. message holds the last message built by send.
     */
    private Transport    transport = null;
    /**
     * The same Properties object is reused across connects, so a key set once, such as
     * mail.smtp.auth, stays set until clear() replaces the object.
     */
    private Properties   property = new Properties();
    private Session      session = null;
    private MimeMessage  message = null;

    /**
     * Maps content ID to image file path. send adds every path here to the attachments and gives
     * the matching part a Content-ID header, so HTML in the body can refer to it as cid:ID.
     */
    private Map inlineImage = new HashMap();

    public Protocol getProtocol()
    {
        return protocol;
    }

    public int getPort()
    {
        return port;
    }

    public String getHostname()
    {
        return hostname;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }

    /**
     * Returns the live map, so changes the caller makes to it affect the next send.
     */
    public Map getFrom()
    {
        return this.from;
    }

    /**
     * Iterates all keys and keeps the last one. With several senders set through setFrom(Map), it
     * therefore returns the last inserted address; an empty map gives an empty string.
     */
    public String getFromEmail()
    {
        String value = "";
        for(Object key:this.from.keySet())
        {
            value = key.toString();
        }

        return value;
    }

    /**
     * Reads only the first key's name, unlike getFromEmail, which reads the last key. A null name
     * and an empty map both give an empty string.
     */
    public String getFromName()
    {
        Iterator<Object> iterator = this.from.keySet().iterator();

        if(iterator.hasNext())
        {
            Object key = iterator.next();
            Object name = this.from.get(key);

            return name!=null ? name.toString() : "";
        }

        return "";
    }

    public Map getRecipient()
    {
        return this.recipient;
    }

    public Map getCC()
    {
        return this.cc;
    }

    public Map getBCC()
    {
        return this.bcc;
    }

    public String getSubject()
    {
        return this.subject;
    }

    public String getContent()
    {
        return this.content;
    }

    public List getAttachment()
    {
        return this.attachment;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = new Protocol(protocol);
    }

    public void setProtocol(Protocol protocol)
    {
        this.protocol = protocol;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void setPort(String port)
    {
        this.port = Int.get(port);
    }

    public void setPort(Object port)
    {
        this.port = Int.get(port);
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Stores the caller's map by reference, so a later clearFrom() empties that same map before
     * swapping in a new one.
     */
    public void setFrom(Map from)
    {
        this.from = from;
    }

    /**
     * Clearing first keeps exactly one sender, and the null value means no display name.
     */
    public void setFrom(String email)
    {
        this.from.clear();
        this.from.put(email, null);
    }

    public void setFrom(Object email)
    {
        this.setFrom(email.toString());
    }

    /**
     * The argument order is name first, but the map is keyed by email: setFrom("Jane", "j@x")
     * stores {"j@x" -> "Jane"}.
     */
    public void setFrom(String name, String email)
    {
        this.from.clear();
        this.from.put(email, name);
    }

    /**
     * Same as the String version, but key and value are stored as the given objects without
     * toString.
     */
    public void setFrom(Object name, Object email)
    {
        this.from.clear();
        this.from.put(email, name);
    }

    public void from(String name, String email)
    {
        this.setFrom(name, email);
    }

    public void from(String email)
    {
        this.setFrom(email);
    }

    /**
     * Overwrites the display name of every stored sender. Replacing the value of an existing key
     * is not a structural change, so putting during keySet iteration is allowed. On an empty map
     * nothing happens, so set an address first.
     */
    public void setFromName(String name)
    {
        for(Object email:this.from.keySet())
        {
            this.from.put(email, name);
        }
    }

    public void setFromName(Object name)
    {
        this.setFromName(name.toString());
    }

    public void fromName(String name)
    {
        this.setFromName(name);
    }

    public void fromName(Object name)
    {
        this.setFromName(name);
    }

    /**
     * Empties the current map, including one handed in by setFrom(Map), then replaces it with a
     * fresh LinkedHashMap, so a null map is also replaced.
     */
    public void clearFrom()
    {
        if(this.from!=null)
        {
            this.from.clear();
        }

        this.from = new LinkedHashMap();
    }

    /**
     * Removes the whole sender entry, address included, not just the name.
     */
    public void clearFromName()
    {
        this.clearFrom();
    }

    public void setRecipient(Map recipient)
    {
        this.recipient = recipient;
    }

    /**
     * Keyed by email, so adding the same address twice keeps one entry with the newer name.
     */
    public void addRecipient(String name, String email)
    {
        this.recipient.put(email, name);
    }

    /**
     * Both arguments are converted with toString, so a null name or email throws
     * NullPointerException here.
     */
    public void addRecipient(Object name, Object email)
    {
        this.recipient.put(email.toString(), name.toString());
    }

    /**
     * Parses a list such as "Jane <j@x>; k@y". Semicolons become commas and each item is trimmed.
     * "Jane <j@x>" yields name "Jane" and address "j@x", while "k@y" yields address "k@y" with an
     * empty name. Each item goes through addRecipient(name, email), so duplicates collapse by
     * address. Any exception during parsing is logged, not thrown.
     */
    public void addRecipient(String email)
    {
        String value = Str.get(email).trim();
        String mail  = "";
        String name  = "";

        try
        {
            String[] array = value.replace(";", ",").split(",");

            for(int i=0;i<array.length;i++)
            {
                String item = array[i].trim();

                // Both patterns must match, so an item with only one angle bracket is taken whole
                // as the address.
                if(item.matches("(.*)<(.*)")&&item.matches("(.*)>(.*)"))
                {
                    name = item.split("<")[0].trim();
                    // Keeps the text between the first < and the next >, so "A <a@x> extra" gives
                    // "a@x" and drops " extra".
                    mail = item.split("<")[1].split(">")[0];
                }
                else
                {
                    name = "";
                    // An empty name later counts as no name, because addAddressFromMap only uses
                    // names whose length is above zero.
                    mail = item;
                }

                this.addRecipient(name, mail);
            }

        }
        catch(Exception e)
        {
            Log.fatal(e);
        }

        value = null;
        email = null;
        name = null;
    }

    public void addRecipient(Object email)
    {
        this.addRecipient(email.toString());
    }

    /**
     * Copies all entries, replacing the names of addresses already present.
     */
    public void addRecipient(Map email)
    {
        this.recipient.putAll(email);
    }

    public void clearRecipient()
    {
        if(this.recipient!=null)
        {
            this.recipient.clear();
        }

        this.recipient = new LinkedHashMap();
    }

    public void setCC(Map cc)
    {
        this.cc = cc;
    }

    public void addCC(String name, String email)
    {
        this.cc.put(email, name);
    }

    public void addCC(Object name, Object email)
    {
        this.cc.put(email.toString(), name.toString());
    }

    /**
     * Unlike addRecipient(String), this stores the string as one key without splitting on commas
     * or parsing a name. send then turns that key directly into an InternetAddress.
     */
    public void addCC(String email)
    {
        this.cc.put(email, null);
    }

    public void addCC(Map email)
    {
        this.cc.putAll(email);
    }

    public void clearCC()
    {
        if(this.cc!=null)
        {
            this.cc.clear();
        }

        this.cc = new LinkedHashMap();
    }

    public void setBCC(Map bcc)
    {
        this.bcc = bcc;
    }

    public void addBCC(String name, String email)
    {
        this.bcc.put(email, name);
    }

    public void addBCC(Object name, Object email)
    {
        this.bcc.put(email.toString(), name.toString());
    }

    /**
     * As with addCC(String), the whole string becomes a single key with no name.
     */
    public void addBCC(String email)
    {
        this.bcc.put(email, null);
    }

    public void addBCC(Map email)
    {
        this.bcc.putAll(email);
    }

    public void clearBCC()
    {
        if(this.bcc!=null)
        {
            this.bcc.clear();
        }

        this.bcc = new LinkedHashMap();
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public void setSubject(Object subject)
    {
        this.subject = subject.toString();
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setContent(StringBuilder content)
    {
        this.content = content.toString();
    }

    public void setContent(Object content)
    {
        this.content = content.toString();
    }

    /**
     * Builds the body in steps. The current body passes through Str.get before the new text is
     * appended at the end.
     */
    public void appendContent(String content)
    {
        this.content = Str.get(this.content) + content;
    }

    /**
     * Concatenates directly without Str.get, so when no body has been set yet the result ends with
     * the text "null".
     */
    public void prepend(String content)
    {
        this.content = content + this.content;

        content = null;
    }

    /**
     * Replaces the body with the result of HTML.fit. Text appended afterwards is not passed
     * through it.
     */
    public void compress()
    {
        this.content = HTML.fit(this.content);
    }

    public void setAttachment(List attachment)
    {
        this.attachment = attachment;
    }

    public void addAttachment(String attachment)
    {
        this.attachment.add(attachment);
    }

    /**
     * Stores the path string rather than the File, matching the other overloads.
     */
    public void addAttachment(File attachment)
    {
        this.attachment.add(attachment.getPath());
    }

    public void addAttachment(List attachment)
    {
        this.attachment.addAll(attachment);
    }

    /**
     * Adds each element in order, including null elements, which send later skips.
     */
    public void addAttachment(String[] attachment)
    {
        for(int i=0;i<attachment.length;i++)
        {
            this.attachment.add(attachment[i]);
        }
    }

    public void clearAttachment()
    {
        if(this.attachment!=null)
        {
            this.attachment.clear();
        }

        this.attachment = new ArrayList();
    }

    /**
     * Stores the map by reference, as the other map setters do, so clearInlineImage empties the
     * caller's map.
     */
    public void setInlineImage(Map inlineImage)
    {
        this.inlineImage = inlineImage;
    }

    public Map getInlineImage()
    {
        return this.inlineImage;
    }

    public void addInlineImage(String contentID, String source)
    {
        this.inlineImage.put(contentID, source);
    }

    public void addInlineImage(String contentID, File source)
    {
        this.inlineImage.put(contentID, source.getPath());
    }

    public void addInlineImage(Object contentID, Object source)
    {
        this.inlineImage.put(contentID.toString(), source.toString());
    }

    public void addInlineImage(Map inlineImage)
    {
        this.inlineImage.putAll(inlineImage);
    }

    /**
     * Takes alternating content IDs and paths: ("logo", "img/logo.png", "sig", "img/sig.png")
     * stores two entries. The index advances by two per round, so an odd count reads one past the
     * end and throws ArrayIndexOutOfBoundsException.
     */
    public void addInlineImage(String... contentIdAndSource)
    {
        for(int i=0;i<contentIdAndSource.length;i++, i++)
        {
            this.inlineImage.put(contentIdAndSource[i], contentIdAndSource[i+1]);
        }
    }

    /**
     * Same pairing as the String version, with both items of each pair converted by toString.
     */
    public void addInlineImage(Object... contentIdAndSource)
    {
        for(int i=0;i<contentIdAndSource.length;i++, i++)
        {
            this.inlineImage.put(contentIdAndSource[i].toString(), contentIdAndSource[i+1].toString());
        }
    }

    public void clearInlineImage()
    {
        if(this.inlineImage!=null)
        {
            this.inlineImage.clear();
        }

        this.inlineImage = new HashMap();
    }

    public boolean isHTML()
    {
        return this.html;
    }

    public void setHTML(boolean html)
    {
        this.html = html;
    }

    public void setAuthentication(boolean authentication)
    {
        this.authentication = authentication;
    }

    public boolean getAuthentication()
    {
        return this.authentication;
    }

    public boolean isAuthentication()
    {
        return this.authentication;
    }

    public void setDebug(boolean debug)
    {
        this.debug = debug;
    }

    public boolean isDebug()
    {
        return this.debug;
    }

    /**
     * Adds each comma- or semicolon-separated address in the string to the current message under
     * the given type. The message must already exist, which send ensures by creating it first. A
     * parse or messaging failure is logged and rethrown, so send stops and returns false.
     */
    private void addAddressFromString(Message.RecipientType type, String destination) throws MessagingException
    {
        try
        {
            destination = destination.replace(";", ",");

            // A string with no comma is added as one address. Otherwise each piece is parsed on
            // its own, so "a@x;b@y" becomes "a@x" and "b@y".
            if(destination.matches("(.*),(.*)"))
            {
                String address[] = destination.split(",");

                for(int i=0;i<address.length;i++)
                {
                    this.message.addRecipient(type, new InternetAddress(address[i]));

                    address[i] = null;
                }
            }
            else
            {
                this.message.addRecipient(type,new InternetAddress(destination));
            }
        }
        catch(AddressException e)
        {
            Log.fatal(e);
            throw e;
        }
        catch(MessagingException e)
        {
            Log.fatal(e);
            throw e;
        }

        type = null;
        destination = null;
    }

    /**
     * Turns each map entry into an address on the current message. A non-empty name gives text
     * like "Jane Doe <jane@x>" for InternetAddress to parse; a null or empty name gives the bare
     * key. Any exception is logged and rethrown, which stops the send.
     */
    private void addAddressFromMap(Message.RecipientType type, Map map) throws MessagingException
    {
        try
        {
            for(Object email:map.keySet())
            {
                if(email!=null&&Str.get(map.get(email)).length()>0)
                {
                    this.message.addRecipient(type, new InternetAddress(map.get(email)+" <"+email+">"));
                }
                else
                {
                    this.message.addRecipient(type, new InternetAddress(email.toString()));
                }
            }
        }
        catch(Exception e)
        {
            Log.fatal(e);
            throw e;
        }

        type = null;
        map  = null;
    }

    /**
     * Stores the given settings on the instance, rebuilds the session through loadConfig, and
     * opens a transport for the lower-cased protocol name, so "SMTP" gives "smtp". Every failure,
     * including the missing protocol or hostname reported by loadConfig and JVM errors, is logged
     * and returned as false. Check the result before calling send.
     */
    public boolean connect(String protocol, String hostname, int port, String username, String password)
    {
        try
        {
            this.setProtocol(protocol);
            this.setHostname(hostname);
            this.setPort(port);
            this.setUsername(username);
            this.setPassword(password);

            this.loadConfig();

            this.transport = this.session.getTransport(protocol.toLowerCase());
            // Credentials go to the server only when authentication is on; otherwise both are
            // null.
            this.transport.connect(hostname, port, this.authentication ? username : null, this.authentication ? password : null);

            return true;
        }
        catch(NoSuchProviderException e)
        {
            Log.fatal("No Such Provider when connect to "+hostname);
            Log.fatal(e);
        }
        catch(MessagingException e)
        {
            Log.fatal("Messaging Exception Error when connect to "+hostname);
            Log.fatal(e);
        }
        catch(OutOfMemoryError e)
        {
            Log.fatal("Out of Memory when connect to "+hostname);
            Log.fatal(e);
        }
        catch(VirtualMachineError e)
        {
            Log.fatal("Virtual Machine Error when connect to "+hostname);
            Log.fatal(e);
        }
        catch(Exception e)
        {
            Log.fatal("Fatal Error when connect to "+hostname);
            Log.fatal(e);
        }
        catch(Throwable e)
        {
            Log.fatal("Throwable Error when connect to " + hostname);
            Log.fatal(e);
        }
        finally
        {
            protocol = null;
            hostname = null;
            port     = 0   ;
            username = null;
            password = null;
        }

        return false;
    }

    /**
     * Converts each argument through Str.get and Int.get. The no-argument and three-argument
     * overloads also land here, because they pass the Protocol field and the int port, which only
     * this Object signature accepts.
     */
    public boolean connect(Object protocol, Object hostname, Object port, Object username, Object password)
    {
        return this.connect(Str.get(protocol), Str.get(hostname), Int.get(port), Str.get(username), Str.get(password));
    }

    /**
     * Keeps the stored protocol and port and replaces the hostname and credentials.
     */
    public boolean connect(String hostname, String username, String password)
    {
        try
        {
            return this.connect(this.protocol, hostname, this.port, username, password);
        }
        catch(Exception e)
        {

        }
        finally
        {
            hostname = null;
            username = null;
            password = null;
        }

        return false;
    }

    /**
     * Fills missing keys from the current fields before connecting, and writes those defaults into
     * the caller's map. For example, {"hostname":"h"} comes back with protocol, port, username and
     * password added.
     */
    public boolean connect(Map config)
    {
        if(config.get("protocol")==null) config.put("protocol", this.protocol);
        if(config.get("hostname")==null) config.put("hostname", this.hostname);
        if(config.get("port")==null)     config.put("port", this.port);
        if(config.get("username")==null) config.put("username", this.username);
        if(config.get("password")==null) config.put("password", this.password);

        return this.connect(
            Str.get(config.get("protocol"))
          , Str.get(config.get("hostname"))
          , Int.get(config.get("port"))
          , Str.get(config.get("username"))
          , Str.get(config.get("password"))
        );
    }

    public boolean connect()
    {
        return this.connect(this.protocol, this.hostname, this.port, this.username, this.password);
    }

    /**
     * Closes the transport only if it is connected, but always drops the reference, so the next
     * send needs a new connect. Without a prior connect the transport is null; the
     * NullPointerException is caught and false is returned.
     */
    public boolean close()
    {
        try
        {
            if(this.transport.isConnected())
            {
                this.transport.close();
            }

            this.transport = null;

            return true;
        }
        catch(MessagingException e)
        {
            Log.fatal("Messaging Error when close connection from "+this.hostname);
            Log.fatal(e);
        }
        catch(Exception e)
        {
            Log.fatal("Fatal Error when close connection from "+this.hostname);
            Log.fatal(e);
        }

        return false;
    }

    /**
     * Builds a new Session from the stored fields, and is called by connect before getTransport.
     * Protocol and hostname are required; the IllegalStateException thrown for either is caught in
     * connect.
     */
    private void loadConfig()
    {
        if(this.protocol==null)
        {
            Log.validate("Mail Protocol Must Be Filled");
            throw new IllegalStateException("Mail Protocol Must Be Filled");
        }

        if(this.hostname==null)
        {
            Log.validate("Email Hostname Must Be Filled");
            throw new IllegalStateException("Email Hostname Must Be Filled");
        }

        this.property.setProperty("mail.transport.protocol", this.protocol.toString());
        this.property.setProperty("mail.smtp.port",          Str.get(this.port));
        this.property.setProperty("mail.host",               Str.get(this.hostname));
        this.property.setProperty("mail.user",               Str.get(this.username));
        this.property.setProperty("mail.password",           Str.get(this.password));

        if(this.authentication)
        {
            this.property.setProperty("mail.smtp.auth", "true");

            // The Authenticator calls the getters when JavaMail asks for credentials, so it uses
            // the username and password current at that moment rather than values captured here.
            this.session = Session.getInstance(this.property, new Authenticator()
            {
                protected PasswordAuthentication getPasswordAuthentication()
                {
                    return new PasswordAuthentication(getUsername(), getPassword());
                }
            });
        }
        else
        {
            this.session = Session.getInstance(this.property);
        }

        this.session.setDebug(this.debug);
    }

    /**
     * Builds a new MimeMessage on the session from the last connect and sends it over the open
     * transport. A null recipient, cc or bcc string means the matching map is used; a non-null
     * string is parsed instead and the map is ignored. The body is always wrapped in a
     * MimeMultipart so attachment parts can follow it. Returns true once sendMessage completes,
     * and false after logging any exception or error.
     */
    public boolean send(String from, String recipient, String cc, String bcc, String subject, String content, List attachment)
    {
        Object contentID = null;

        MimeBodyPart mimeBodyPart = null;
        Multipart    multipart    = null;
        DataSource   dataSource   = null;

        try
        {
            this.message = new MimeMessage(this.session);

            // send() passes the text that addAddressToString builds from the from map.
            this.message.setFrom(new InternetAddress(from));

            if(recipient==null)
            {
                this.addAddressFromMap(Message.RecipientType.TO, this.getRecipient());
            }
            else
            {
                this.addAddressFromString(Message.RecipientType.TO, recipient);
            }

            if(cc==null)
            {
                this.addAddressFromMap(Message.RecipientType.CC, this.getCC());
            }
            else
            {
                this.addAddressFromString(Message.RecipientType.CC, cc);
            }

            if(bcc==null)
            {
                this.addAddressFromMap(Message.RecipientType.BCC, this.getBCC());
            }
            else
            {
                this.addAddressFromString(Message.RecipientType.BCC, bcc);
            }

            this.message.setSubject(subject);

            // Both branches build a one-part multipart and set the sent date; they differ only in
            // the body's content type.
            if(this.html)
            {
                multipart    = new MimeMultipart();
                mimeBodyPart = new MimeBodyPart();

                mimeBodyPart.addHeader("Content-Type", "text/html; charset=\"utf-8\"");
                mimeBodyPart.setContent(content, "text/html; charset=utf-8");

                multipart.addBodyPart(mimeBodyPart);

                this.message.setContent(multipart);
                this.message.setSentDate(new Date());
            }
            else
            {
                multipart    = new MimeMultipart();
                mimeBodyPart = new MimeBodyPart();

                mimeBodyPart.setText(content, "utf-8");

                multipart.addBodyPart(mimeBodyPart);

                this.message.setContent(multipart);
                this.message.setSentDate(new Date());
            }

            // Inline images are merged in only when an attachment list exists. The list is copied
            // first, so the caller's list, often the attachment field itself, is not changed, and
            // paths already present are not added twice. Example: ["a.pdf"] with inlineImage
            // {"logo" -> "img/logo.png"} gives ["a.pdf", "img/logo.png"].
            if(attachment!=null&&this.inlineImage!=null)
            {
                attachment = new ArrayList(attachment);

                for(Object source:this.inlineImage.values())
                {
                    if(!attachment.contains(source)) attachment.add(source);
                }
            }

            if(attachment!=null)
            {
                for(Object attachFile:attachment)
                {
                    if(attachFile!=null)
                    {
                        mimeBodyPart = new MimeBodyPart();

                        // Maps.getKeyByValue is asked for the key mapped to this path. A non-null
                        // result becomes the Content-ID, wrapped in angle brackets, and the part
                        // is marked inline; other parts get no Content-ID.
                        if(this.inlineImage!=null)
                        {
                            contentID = Maps.getKeyByValue(this.inlineImage, attachFile.toString());

                            if(contentID!=null)
                            {
                                mimeBodyPart.addHeader("Content-ID", "<" + contentID.toString() + ">");
                                mimeBodyPart.attachFile(attachFile.toString());
                                mimeBodyPart.setDisposition("inline");
                            }
                        }

                        // Every part, inline or not, ends with a FileDataSource handler for the
                        // path and the file's own name as the filename, so "img/logo.png" is sent
                        // as logo.png.
                        dataSource = new FileDataSource(attachFile.toString());
                        mimeBodyPart.setDataHandler(new DataHandler(dataSource));
                        mimeBodyPart.setFileName(dataSource.getName());

                        multipart.addBodyPart(mimeBodyPart);
                    }
                }
            }

            // Updates the MIME headers from the parts before sending. getAllRecipients then
            // returns the TO, CC and BCC addresses together as the delivery list.
            this.message.saveChanges();

            this.transport.sendMessage(this.message, this.message.getAllRecipients());

            return true;
        }
        catch(AddressException e)
        {
            Log.error("Address Exception Error when try send email to "+recipient);
            Log.fatal(e);
        }
        catch(ParseException e)
        {
            Log.error("Parse Exception Error when try send email to "+recipient);
            Log.fatal(e);
        }
        catch(SendFailedException e)
        {
            Log.error("Send Failed when try send email to "+recipient);
            Log.fatal(e);
        }
        catch(NoSuchProviderException e)
        {
            Log.error("No Such Provider when try send email to "+recipient);
            Log.fatal(e);
        }
        catch(NoSuchFieldError e)
        {
            Log.error("No Such Field when try send email to "+recipient);
            Log.fatal(e);
        }
        catch(MessagingException e)
        {
            Log.error("Messaging Error when try send email to "+recipient);
            Log.fatal(e);
        }
        catch(OutOfMemoryError e)
        {
            Log.error("Out of Memory Error when try send email to "+recipient);
            Log.fatal(e);
        }
        catch(VirtualMachineError e)
        {
            Log.error("Virtual Machine Error when try send email to "+recipient);
            Log.fatal(e);
        }
        catch(Exception e)
        {
            Log.fatal("Fatal Error when try send email to "+recipient);
            Log.fatal(e);
        }
        catch(Throwable e)
        {
            Log.fatal("Throwable Error when try send email to "+recipient);
            Log.fatal(e);
        }
        finally
        {
            mimeBodyPart = null;
            multipart    = null;
            dataSource   = null;
            contentID    = null;
            attachment   = null;
            bcc          = null;
            cc           = null;
            content      = null;
            from         = null;
            subject      = null;
            recipient    = null;
        }

        return false;
    }

    /**
     * An empty list still lets inlineImage entries be merged and attached, since send only skips
     * merging for a null list.
     */
    public boolean send(String from, String to, String cc, String bcc, String subject, String content)
    {
        return this.send(from, to, cc, bcc, subject, content, new ArrayList());
    }

    /**
     * Wraps the single path in a one-element list. A null path gives a list holding null, which
     * send skips when attaching.
     */
    public boolean send(String from, String recipient, String cc, String bcc, String subject, String content, String attachment)
    {
        List attach = new ArrayList();

        try
        {
            attach.add(attachment);

            return this.send(from, recipient, cc, bcc, subject, content, attach);
        }
        catch(Exception e)
        {

        }
        finally
        {
            attach.clear();
            attach = null;
        }

        return false;
    }

    public boolean send(String from, String recipient, String cc, String bcc, String subject, String content, File attachment)
    {
        return this.send(from, recipient, cc, bcc, subject, content, attachment.getPath());
    }

    /**
     * Sends using the stored fields. The from map is turned into a string, and the null recipient,
     * cc and bcc arguments make send read the recipient, CC and BCC maps.
     */
    public boolean send()
    {
        return this.send(this.addAddressToString(this.from), null, null, null, this.subject, this.content, this.attachment);
    }

    /**
     * Add email address key and value from Map to String.
     */
    private String addAddressToString(Map address)
    {
        // Joins entries as "Name <email>" or the bare key, each followed by ", ". So {"jane@x" ->
        // "Jane"} gives "Jane <jane@x>, " with a trailing separator. A null name gives the bare
        // key, but an empty name gives " <jane@x>, ".
        StringBuilder sb = new StringBuilder();

        try
        {
            for(Object key:address.keySet())
            {
                if(address.get(key)!=null)
                {
                    sb.append(address.get(key));
                    sb.append(" <"+key+">");
                }
                else
                {
                    sb.append(key);
                }

                sb.append(", ");
            }

            return sb.toString();
        }
        catch(Exception e)
        {
            Log.fatal(e);
        }
        finally
        {
            sb = null;
        }

        return "";
    }

    /**
     * Shows the call order: set the protocol, connect, fill in sender, recipient, subject and
     * body, send, then close. The from(email) call clears the sender set by the line before it, so
     * the mail goes out with the address and no display name.
     */
    public static void main(String [] args) throws NoSuchProviderException
    {
        Mail mail = new Mail();

        mail.setProtocol(Protocol.SMTP);
        mail.connect("192.168.1.200", "", "");

        mail.setFrom("Jane Doe", "jane@mail.example");

        mail.from("jane@mail.example");
        mail.addRecipient("Jane Doe", "jane.doe@corp.example");
        mail.setSubject("Ini Subjek");
        mail.setContent("Konten...");

        System.out.println(">> "+mail.send());

        mail.close();
    }

    /**
     * Resets every field and closes an open connection. Protocol becomes null and port 0 rather
     * than the constructor's SMTP and 25, so set both again before the next connect.
     */
    public void clear()
    {
        try
        {
            this.clearFrom();
            this.clearRecipient();
            this.clearCC();
            this.clearBCC();
            this.clearAttachment();
            this.clearInlineImage();

            this.protocol        = null;
            this.port            = 0;
            this.hostname        = null;
            this.username        = null;
            this.password        = null;
            this.subject         = null;
            this.content         = null;
            this.html            = true;
            this.authentication  = false;
            this.debug           = false;

            if(this.transport!=null&&this.transport.isConnected())
            {
                this.transport.close();
            }

            this.transport  = null;
            // A fresh Properties drops keys such as mail.smtp.auth left by earlier connects.
            this.property   = new Properties();
            this.session    = null;
            this.message    = null;
        }
        catch(MessagingException e)
        {
            Log.fatal(e);
        }
        catch(Exception e)
        {
            Log.fatal(e);
        }
    }

    /**
     * Runs clear when the object is collected, closing any transport still connected. Any
     * Throwable is logged so that finalization itself does not throw.
     */
    @Override
    protected void finalize()
    {
        try
        {
            super.finalize();

            this.clear();
        }
        catch(Throwable e)
        {
            Log.fatal(e);
        }
    }
}
