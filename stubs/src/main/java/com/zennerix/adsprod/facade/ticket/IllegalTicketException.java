/*
 * Stand-in for the ad-product service's facade, which can't be had here.
 */
package com.zennerix.adsprod.facade.ticket;

public class IllegalTicketException extends Exception {

	private static final long serialVersionUID = 6017512963264452917L;
}
