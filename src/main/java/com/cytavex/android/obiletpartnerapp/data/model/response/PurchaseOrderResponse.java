/*
 * Reply to order preparation: the order code under posOrder.code, plus the returned passengers.
 */
package com.cytavex.android.obiletpartnerapp.data.model.response;

import com.cytavex.android.obiletpartnerapp.data.model.Passenger;
import java.util.List;

public class PurchaseOrderResponse {
    public PosOrder posOrder;
    public List<Passenger> passengers;

    public static class PosOrder {
        public String code;
    }
}
