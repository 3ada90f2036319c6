/*
 * Task exception for a cancelled task; getDefaultMessage overrides the parent's default with a
 * fixed cancel-specific text.
 */
package com.jh.app.taskcontrol.exception;

public class JHTaskCancelException extends JHTaskException {

    private static final long serialVersionUID = 1L;
    private static final String CANCEL_TASK_EXCEPTION = "canceltaskexcepiton";

    @Override
    public String getDefaultMessage() {
        return CANCEL_TASK_EXCEPTION;
    }

}
