/*
 * Holds user id, name and phone; toString omits the phone.
 */
package com.ixlelix.finance.bean;

public class User {

    public int userId;
    public String userName;
    public String phone;

    @Override
    public String toString() {
        return "id:" + userId + ",name:" + userName;
    }
}
