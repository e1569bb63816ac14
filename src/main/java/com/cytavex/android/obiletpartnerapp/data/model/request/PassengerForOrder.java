/*
 * One passenger's gender, price and seat number for an order.
 */
package com.cytavex.android.obiletpartnerapp.data.model.request;

public class PassengerForOrder {
    public String gender;
    public double price;
    public Integer seatNumber;
}
