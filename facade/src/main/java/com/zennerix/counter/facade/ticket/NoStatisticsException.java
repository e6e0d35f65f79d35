/*
 * A checked exception with no message or fields of its own.
 */
package com.zennerix.counter.facade.ticket;

/**
 * 无统计量异常
 */
public class NoStatisticsException extends Exception {
    private static final long serialVersionUID = -1269574820613058826L;
}
