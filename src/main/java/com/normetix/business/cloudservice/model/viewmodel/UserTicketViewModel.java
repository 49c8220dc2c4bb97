/*
 * Sign-in ticket for a web page: the address to open, or why none was issued.
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

public class UserTicketViewModel implements Serializable {
    public String ticketUrl;
    public String errorMessage;
}
