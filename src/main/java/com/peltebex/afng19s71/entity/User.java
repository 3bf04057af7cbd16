/*
 * Immutable pair of name and password, built by CacheUtils.getUserPassword from stored values.
 */
package com.peltebex.afng19s71.entity;

public class User {
    private final String userName;
    private final String password;

    public User(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }
}
