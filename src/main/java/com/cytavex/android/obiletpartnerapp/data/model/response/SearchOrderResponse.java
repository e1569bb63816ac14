/*
 * One found order: origin, destination and passengers; the result screen prints the first one.
 */
package com.cytavex.android.obiletpartnerapp.data.model.response;

import com.cytavex.android.obiletpartnerapp.data.model.Passenger;
import java.util.List;

public class SearchOrderResponse {
    public String origin, destination;
    public List<Passenger> passengers;
}
