/*
 * Bean holding the subject and body of a mail message, both null until set.
 */
package com.galtezo.beans.messages;

/** A mail message to a user. */
public class Message {
    private String subject;
    private String body;

    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
}
