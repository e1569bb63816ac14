/*
 * Body for both purchase endpoints; payment starts as an empty wrapper, so a caller only needs to
 * set its card.
 */
package com.cytavex.android.obiletpartnerapp.data.model.request;

import com.cytavex.android.obiletpartnerapp.data.model.*;
import java.util.List;

public class TicketPurchaseRequest {
    public String failUri, successUri, journeyId, orderCode;
    public List<Passenger> passengers;
    public Payment payment = new Payment();

    public static class Payment {
        public BankCard payment;
    }
}
