/*
 * Holds one enabled flag, which stays false unless it is set through the one-argument constructor.
 */
package com.melvetra.goldfishspot.bean;

public class Flags {
    private boolean enabled;
    public Flags(){

    }

    public Flags(boolean enabled) {
        this.enabled = enabled;
    }
}
