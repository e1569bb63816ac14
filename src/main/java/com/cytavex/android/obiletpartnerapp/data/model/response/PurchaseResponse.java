/*
 * Reply to a purchase: success and completion flags, an order code, a message, and tickets that
 * each hold a passenger.
 */
package com.cytavex.android.obiletpartnerapp.data.model.response;

import com.cytavex.android.obiletpartnerapp.data.model.Passenger;
import java.util.List;

public class PurchaseResponse {
    public boolean success, completed;
    public String orderCode, message;
    public List<Ticket> tickets;

    public static class Ticket {
        public Passenger passenger;
    }
}
