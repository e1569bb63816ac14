/*
 * Wraps a Passenger for the adapter, which writes entered names into it.
 */
package com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.viewmodel;

import com.cytavex.android.obiletpartnerapp.data.model.Passenger;

public class PassengerModel {
    public Passenger passenger;

    public PassengerModel(Passenger passenger) { this.passenger = passenger; }
}
