/*
 * Implemented by a host that is handed an IsetTitle to send titles to.
 */
package com.jh.mctabshellComponent.core;

public interface Ititle {
    void setTitle(IsetTitle fragment);
}
