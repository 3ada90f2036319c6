/*
 * Declares one method, setVsible, that takes a visibility flag.
 */
package com.jh.interfaces;

public interface Ivisible {
    void setVsible(boolean isvisible);
}
