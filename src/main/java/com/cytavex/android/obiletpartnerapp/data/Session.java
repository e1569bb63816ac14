/*
 * Singleton that carries booking state from screen to screen: passengers, searched places and
 * date, the user, the chosen journey, and order and payment data. Every field is public and
 * mutable and starts as null or false, so a reader depends on an earlier screen having set it.
 */
package com.cytavex.android.obiletpartnerapp.data;

import com.cytavex.android.obiletpartnerapp.data.model.Passenger;
import com.cytavex.android.obiletpartnerapp.data.model.request.SearchOrderRequest;
import com.cytavex.android.obiletpartnerapp.data.model.response.*;
import java.util.*;
import javax.inject.*;

@Singleton
public class Session {
    public List<Passenger> busPassengers;
    public String lastSearchedOriginBusLocation, lastSearchedDestinationBusLocation, orderCode, paymentUrl;
    public boolean isLogin;
    public User user;
    public BusJourney selectedBusJourney;
    public Calendar lastSearchedBusJourneyDate;
    public PurchaseResponse purchaseResponseData;
    public SearchOrderRequest searchOrderRequest;

    @Inject
    public Session() {
    }

    public static class User {
        public String email;
        public Long phone;
    }

    public static class BusJourney {
        public String id;
        public List<Route> route;
    }
}
