/*
 * Holds one contact record as a Serializable bean: an int id with name, telephone and address
 * strings, each accessor copying its value in or out with no checks.
 */
package com.weldano.sunmobile.model.app.mall;

import java.io.Serializable;

public class MallContacterEntity implements Serializable{

    private String contacterTel;
    private int contacterId;
    /**
     * The address is one free-form String; nothing here splits it into parts or checks its format.
     */
    private String contacterAdrr;
    private String contacterName;

    public String getContacterTel() {
        return contacterTel;
    }

    public int getContacterId() {
        return contacterId;
    }

    public void setContacterId(int contacterId) {
        this.contacterId = contacterId;
    }

    public void setContacterTel(String contacterTel) {
        this.contacterTel = contacterTel;
    }

    public String getContacterAdrr() {
        return contacterAdrr;
    }

    public void setContacterAdrr(String contacterAdrr) {
        this.contacterAdrr = contacterAdrr;
    }

    public String getContacterName() {
        return contacterName;
    }

    public void setContacterName(String contacterName) {
        this.contacterName = contacterName;
    }
}
