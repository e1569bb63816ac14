/*
 * Order preparation body: a journey id and passengers, starting as an empty list.
 */
package com.cytavex.android.obiletpartnerapp.data.model.request;

import java.util.*;

public class OrderRequest {
    public String id;
    public List<PassengerForOrder> passengers = new ArrayList<>();
}
