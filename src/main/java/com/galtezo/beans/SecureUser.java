package com.galtezo.beans;

/** The signed-on user of a session. */
public class SecureUser {
    private String userId;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
