/*
 * One traveller's seat, price, contact and booking fields, filled from JSON by Gson.
 */
package com.cytavex.android.obiletpartnerapp.data.model;

public class Passenger {
    public Integer seatNumber;
    public double price;
    public Long phone;
    public String id, fullName, firstName, lastName, email, pnrCode, status, orderId, openPassengerId, gender;
}
