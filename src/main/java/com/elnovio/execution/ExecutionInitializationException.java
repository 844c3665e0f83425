package com.elnovio.execution;

/**
 * Runtime exception thrown when the Execution is trying to be accessed before it has
 * been initialized.
 */
public class ExecutionInitializationException extends RuntimeException {

    /**
     * @param methodName - Name of the method in which the exception was thrown.
     * @param msg        - Contains the reason of the exception for example, "the value can not be negative!".
     */
    public ExecutionInitializationException(String methodName, String msg) {
        // The message is the method name, a colon and two spaces, then msg. For example:
        // "ExecutionContext.get():  Execution context was accessed but it has not been
        // initialized."
        super(methodName + ":  " + msg);
    }
}
