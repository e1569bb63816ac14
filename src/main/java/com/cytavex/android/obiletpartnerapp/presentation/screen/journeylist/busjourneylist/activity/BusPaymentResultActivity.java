/*
 * Shows a purchase outcome. On create it observes search results, shows the spinner and searches
 * with the session's searchOrderRequest. The first order prints as origin - destination, then one
 * line per passenger with PNR, seat and full name, such as İstanbul - Ankara then PNR1 3 Ali Veli.
 * The layout root must be a TextView.
 */
package com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewbinding.ViewBinding;
import com.cytavex.android.obiletpartnerapp.R;
import com.cytavex.android.obiletpartnerapp.data.model.*;
import com.cytavex.android.obiletpartnerapp.presentation.activity.CytavexActivity;
import com.cytavex.android.obiletpartnerapp.presentation.screen.home.viewmodel.*;
import javax.inject.Inject;

public class BusPaymentResultActivity extends CytavexActivity<ViewBinding> {
    @Inject
    HomeViewModelFactory viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel.class);
        attachViewModel(viewModel);
        // Registered before the search starts. An empty result list throws on get(0), and a 2xx
        // reply with no body throws on a null list.
        viewModel.getSearchOrder().observe(this, orders -> {
            hideIndicator();
            String text = orders.get(0).origin + " - " + orders.get(0).destination;
            for (Passenger passenger : orders.get(0).passengers)
                text += "\n" + passenger.pnrCode + " " + passenger.seatNumber + " " + passenger.fullName;
            ((TextView) viewBinding.getRoot()).setText(text);
        });
        showIndicator();
        viewModel.searchOrder(new V2RequestModel<>(session.searchOrderRequest));
    }

    @Override
    protected ViewBinding getViewBinding() {
        View root = getLayoutInflater().inflate(getLayoutResId(), null);
        // ViewBinding has one method, so a lambda that returns the inflated root serves as the
        // binding.
        return () -> root;
    }

    @Override
    protected int getLayoutResId() { return R.layout.activity_bus_payment_result; }
}
