/*
 * Unchecked exception, so callers need not declare it; each constructor hands its arguments
 * unchanged to RuntimeException, letting callers attach a message, a cause, or the suppression and
 * writable-stack-trace flags.
 */
package com.zennerix.counter.facade.ticket;

/**
 * 竞价状态非法异常
 *
 */
public class IllegalTicketStatusException extends RuntimeException {

    /**
     * Fixed serial version keeps serialized instances readable after this class is rebuilt.
     */
    private static final long serialVersionUID = -3081358426299123283L;

    public IllegalTicketStatusException() {
        super();
    }

    public IllegalTicketStatusException(String message) {
        super(message);
    }

    public IllegalTicketStatusException(String message, Throwable cause) {
        super(message, cause);
    }

    public IllegalTicketStatusException(Throwable cause) {
        super(cause);
    }

    public IllegalTicketStatusException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
