/*
 * Wraps one string that is set at construction. There is no setter, so the value is only read back
 * through getText.
 */
package com.melvetra.goldfishspot.bean;

public class TextBean {
    private String text;
    public TextBean(String text) {
        this.text=text;
    }
    public String getText(){
        return text;
    }
}
