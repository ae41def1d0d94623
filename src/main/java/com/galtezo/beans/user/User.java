/*
 * Bean for a customer, holding an id, user name, password, PIN and entitlement group id, each
 * stored as given by plain accessors.
 */
package com.galtezo.beans.user;

/** A bank customer. */
public class User {
    private String id;
    private String userName;
    private String password;
    /**
     * A plain string; the tests change it from 1234 to 4321 and read it back.
     */
    private String pin;
    /**
     * The tests sign on with this group id and the user id, G1 and U1.
     */
    private String entitlementGroupId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getPin() { return pin; }
    public void setPin(String pin) { this.pin = pin; }
    public String getEntitlementGroupId() { return entitlementGroupId; }
    public void setEntitlementGroupId(String entitlementGroupId) { this.entitlementGroupId = entitlementGroupId; }
}
