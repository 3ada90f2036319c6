/*
 * Task exception for a removed task; getDefaultMessage overrides the parent's default with a fixed
 * remove-specific text.
 */
package com.jh.app.taskcontrol.exception;

public class JHTaskRemoveException extends JHTaskException {

    private static final long serialVersionUID = 1L;
    private static final String REMOVE_TASK_EXCEPTION = "removetaskexcepiton";

    @Override
    public String getDefaultMessage() {
        return REMOVE_TASK_EXCEPTION;
    }

}
