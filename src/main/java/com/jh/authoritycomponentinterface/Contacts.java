/*
 * Holds the string constant "PlacerAuthority" for shared use.
 */
package com.jh.authoritycomponentinterface;

public interface Contacts {
    String PLACERAUTHORITY = "PlacerAuthority";
}
