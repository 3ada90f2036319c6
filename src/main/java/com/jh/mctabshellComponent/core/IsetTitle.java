/*
 * Callback through which a new title string is pushed to its implementer.
 */
package com.jh.mctabshellComponent.core;

public interface IsetTitle {
    void setTitle(String title);
}
