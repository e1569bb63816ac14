/*
 * Runs the checkout screen for a chosen bus journey in two server steps. First a pre-order
 * reserves the selected seats, then a purchase is paid either by card or by an open ticket found
 * earlier. onCreate fills the passenger list and the trip summary from the shared session, and
 * wires the open-ticket toggle and the order-search observer. The buy tap validates input, gets a
 * pre-order answer and hands it to purchase, which builds the request, calls the view model and
 * observes the result. A result leads to the result screen, a 3-D Secure dialog or a failure
 * alert.
 */
package com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytavex.android.obiletpartnerapp.R;
import com.cytavex.android.obiletpartnerapp.data.model.BankCard;
import com.cytavex.android.obiletpartnerapp.data.model.Passenger;
import com.cytavex.android.obiletpartnerapp.data.model.V2RequestModel;
import com.cytavex.android.obiletpartnerapp.data.model.request.OrderRequest;
import com.cytavex.android.obiletpartnerapp.data.model.request.PassengerForOrder;
import com.cytavex.android.obiletpartnerapp.data.model.request.SearchOrderRequest;
import com.cytavex.android.obiletpartnerapp.data.model.request.TicketPurchaseRequest;
import com.cytavex.android.obiletpartnerapp.data.model.response.PurchaseOrderResponse;
import com.cytavex.android.obiletpartnerapp.data.model.response.PurchaseResponse;
import com.cytavex.android.obiletpartnerapp.data.model.response.Route;
import com.cytavex.android.obiletpartnerapp.data.model.response.SearchOrderResponse;
import com.cytavex.android.obiletpartnerapp.databinding.ActivityBusJourneyPaymentBinding;
import com.cytavex.android.obiletpartnerapp.presentation.activity.CytavexActivity;
import com.cytavex.android.obiletpartnerapp.presentation.common.CytavexInputValidator;
import com.cytavex.android.obiletpartnerapp.presentation.constant.AlertType;
import com.cytavex.android.obiletpartnerapp.presentation.constant.MessageType;
import com.cytavex.android.obiletpartnerapp.presentation.screen.home.dialog.BusPayment3DSecureFragment;
import com.cytavex.android.obiletpartnerapp.presentation.screen.home.viewmodel.HomeViewModel;
import com.cytavex.android.obiletpartnerapp.presentation.screen.home.viewmodel.HomeViewModelFactory;
import com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.adapter.BusJourneyPassengerAdapter;
import com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.viewmodel.PassengerModel;
import com.cytavex.android.obiletpartnerapp.util.ArrayUtils;
import com.cytavex.android.obiletpartnerapp.util.DateUtils;
import com.cytavex.android.obiletpartnerapp.util.DisplayUtils;
import com.cytavex.android.obiletpartnerapp.util.MoneyUtils;
import com.cytavex.android.obiletpartnerapp.util.StringUtils;
import com.cytavex.android.obiletpartnerapp.util.validator.CreditCardExpDateValidator;
import com.cytavex.android.obiletpartnerapp.util.validator.CreditCardValidator;
import com.cytavex.android.obiletpartnerapp.util.validator.EmailValidator;
import com.cytavex.android.obiletpartnerapp.util.validator.FullNameValidator;
import com.cytavex.android.obiletpartnerapp.util.validator.ValidationConstant;
import com.cytavex.android.obiletpartnerapp.util.validator.ValidatorErrorMessageFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class BusJourneyPaymentActivity extends CytavexActivity<ActivityBusJourneyPaymentBinding> {

    public HomeViewModel viewModel;
    @Inject
    HomeViewModelFactory viewModelFactory;
    BusJourneyPassengerAdapter adapter;
    /**
     * Latest pre-order answer, stored together with isPreOrderSent by the pre-order observer.
     * Later buy taps pass it straight to purchase instead of asking again.
     */
    private PurchaseOrderResponse preOrderResponse;
    /**
     * True only after the order search has accepted an open ticket, and reset when the toggle is
     * unchecked. It sends purchase down the open-ticket branch and makes checkAllInputValid skip
     * the card fields.
     */
    private boolean purchaeWithOpened;
    /**
     * Set only when its passenger count and route match the current search. purchase reads its
     * passengers by index to fill openPassengerId.
     */
    private SearchOrderResponse openedTicket;
    private boolean isPreOrderSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel.class);
        attachViewModel(viewModel);

        adapter = new BusJourneyPassengerAdapter(this);

        viewBinding.itemPassgengerRecyclerview.setAdapter(adapter);
        viewBinding.itemPassgengerRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Sorts the session list in place by seat number before it is mapped. The adapter order,
        // the seat text below and the index pairing in purchase therefore all follow this order.
        Collections.sort(session.busPassengers, new Comparator<Passenger>() {
            @Override
            public int compare(Passenger passenger1, Passenger passenger2) {
                return passenger1.seatNumber.compareTo(passenger2.seatNumber);
            }
        });

        // Item i of the adapter is later paired with passenger i of the pre-order answer, so this
        // order must match the order of passengers sent in the pre-order.
        List<PassengerModel> items = ArrayUtils.map(session.busPassengers, PassengerModel::new);
        adapter.setItems(items);

        initValidators();

        viewBinding.itemDepTimeInfoTextView.setText(session.lastSearchedOriginBusLocation);
        viewBinding.itemArrivalTimeInfoTextView.setText(session.lastSearchedDestinationBusLocation);

        // Only a logged-in user sees the open-ticket option and gets the contact fields prefilled.
        // The find tap reads session.user.email, so it relies on this guard.
        if (session.isLogin) {
            viewBinding.itemPurchaseWithOpenedTicket.setVisibility(View.VISIBLE);
            viewBinding.itemTicketContactEmail.setText(session.user.email);
            viewBinding.itemTicketContactPhone.setText(String.valueOf(session.user.phone));
        } else {
            viewBinding.itemPurchaseWithOpenedTicket.setVisibility(View.GONE);
        }

        // Checking swaps the buy button for the find button and sets the search box validator,
        // built with the minimum length 13. purchaeWithOpened stays false until a search is
        // accepted. Unchecking returns to card payment.
        viewBinding.itemPurchaseWithOpenedTicket.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                viewBinding.layoutOpenedTicketInfoContainer.setVisibility(View.VISIBLE);
                viewBinding.layoutPassengerTicketFind.setVisibility(View.VISIBLE);
                viewBinding.layoutPassengerPurchase.setVisibility(View.GONE);
                viewBinding.itemOpenedTicketSearchBox.setValidator(new CytavexInputValidator(
                        ValidatorErrorMessageFactory.getMinLenghtGeneralErrorMessage(this, 13)));
            } else {
                purchaeWithOpened = false;
                viewBinding.layoutOpenedTicketInfoContainer.setVisibility(View.GONE);
                viewBinding.layoutPassengerTicketFind.setVisibility(View.GONE);
                viewBinding.layoutPassengerPurchase.setVisibility(View.VISIBLE);
            }
        });


        // The journey id is split on '-' and its second part is matched against route ids, so the
        // id must contain a '-'. For id "12-345-678" the part is "345". The loop does not break,
        // so the last matching route sets the time, and the time stays unset if none matches.
        for (Route route : session.selectedBusJourney.route) {
            if (route.id.equals(session.selectedBusJourney.id.split("-")[1])) {
                viewBinding.itemJourneyTime.setText(DateUtils.getTimeStringFromDateString(route.time));
            }
        }

        viewBinding.itemJourneyDate.setText(DateUtils.dateToString(session.lastSearchedBusJourneyDate.getTime(), "dd MMMM EEEE"));

        // One seat is shown as it is. Several seats are joined with commas and the trailing comma
        // is dropped, so seats 3 and 7 give "3,7," and then "3,7".
        if (session.busPassengers.size() == 1) {
            viewBinding.itemDestinationSeatNumber.setText(String.valueOf(session.busPassengers.get(0).seatNumber));
        } else {
            StringBuilder selectedSeats = new StringBuilder();
            for (int i = 0; i < session.busPassengers.size(); i++) {
                selectedSeats.append(session.busPassengers.get(i).seatNumber);
                selectedSeats.append(",");
            }
            viewBinding.itemDestinationSeatNumber.setText(
                    StringUtils.removeLastChar(selectedSeats.toString()));
        }

        viewBinding.itemTotalAmount.setText("Toplam: " + getTotalPricesOfSelectedSeats());

        // Handles order-search results and reads only the first order, so the list must not be
        // empty. The ticket is accepted only if its passenger count equals the number of selected
        // seats and its origin and destination equal the last search. Otherwise a warning is shown
        // and the flag stays unchanged.
        viewModel.getSearchOrder().observe(this, (List<SearchOrderResponse> orders) -> {
            hideIndicator();

            if (orders.get(0).passengers.size() != session.busPassengers.size()) {
                showAlertWithMessage(getString(R.string.item_opened_ticket_passenger_size_error),
                        MessageType.WARNING, AlertType.CLIENT, getString(R.string.item_failed));
            } else if (!orders.get(0).origin.equals(session.lastSearchedOriginBusLocation) || !orders.get(0).destination.equals(session.lastSearchedDestinationBusLocation)) {
                showAlertWithMessage(getString(R.string.item_opened_ticket_passenger_route_error),
                        MessageType.WARNING, AlertType.CLIENT, getString(R.string.item_failed));
            } else {
                openedTicket = orders.get(0);
                purchaeWithOpened = true;
                viewBinding.infoImg.setVisibility(View.GONE);
                viewBinding.layoutPassengerPurchase.setVisibility(View.VISIBLE);
                viewBinding.layoutPassengerTicketFind.setVisibility(View.GONE);
                viewBinding.itemOpenedTicketInfo.setText(orders.get(0).passengers.get(0).pnrCode +
                        " PNR numarasıyla açık biletiniz bulunmuştur. Bu biletiniz ile satın alma işlemini tamamlayabilirsiniz.");
            }
        });
    }

    /**
     * Builds and sends the purchase from a pre-order answer. The fail and success URIs are built
     * the same way, by filling the template's placeholders with the partner code and the
     * pre-order's order code.
     */
    void purchase(PurchaseOrderResponse preOrderResponse) {
        TicketPurchaseRequest ticketPurchaseRequest = new TicketPurchaseRequest();

        ticketPurchaseRequest.failUri = "https://{{partnerCode}}.partner.example/Payment/CompletePurchase/{{ordercode}}"
                .replace("{{partnerCode}}", "samplepartner")
                .replace("{{ordercode}}", preOrderResponse.posOrder.code);

        ticketPurchaseRequest.successUri = "https://{{partnerCode}}.partner.example/Payment/CompletePurchase/{{ordercode}}"
                .replace("{{partnerCode}}", "samplepartner")
                .replace("{{ordercode}}", preOrderResponse.posOrder.code);

        // Pairs adapter passenger i with pre-order passenger i, and with open-ticket passenger i
        // when one is used. The lists must have the same order and at least as many entries. The
        // adapter's Passenger objects are changed in place.
        List<Passenger> passengers = new ArrayList<>();
        for (int i = 0; i < adapter.getItems().size(); i++) {
            Passenger passenger = adapter.getItem(i).passenger;
            // Splits at the last space, so "Ann Marie Lee" gives first name "Ann Marie" and last
            // name "Lee". With no space, both name fields keep their earlier values.
            int spaceIndex = passenger.fullName.lastIndexOf(' ');
            if (spaceIndex != -1) {
                passenger.firstName = passenger.fullName.substring(0, spaceIndex);
                passenger.lastName = passenger.fullName.substring(spaceIndex + 1);
            }
            passenger.id = preOrderResponse.passengers.get(i).id;
            // Every passenger gets the same contact phone and email. The phone text is parsed with
            // Long.valueOf, which throws NumberFormatException on anything that is not a plain
            // integer.
            passenger.phone = Long.valueOf(viewBinding.itemTicketContactPhone.getInputString());
            passenger.email = viewBinding.itemTicketContactEmail.getInputString();
            passenger.pnrCode = preOrderResponse.passengers.get(i).pnrCode;
            passenger.status = preOrderResponse.passengers.get(i).status;
            passenger.orderId = preOrderResponse.passengers.get(i).orderId;

            if (purchaeWithOpened) {
                passenger.openPassengerId = openedTicket.passengers.get(i).id;
            }
            passengers.add(passenger);
        }

        ticketPurchaseRequest.passengers = passengers;
        ticketPurchaseRequest.journeyId = session.selectedBusJourney.id;
        ticketPurchaseRequest.orderCode = preOrderResponse.posOrder.code;

        // Card details are read and sent only when no open ticket is used. The open-ticket branch
        // calls a separate view-model method, and its result arrives on a separate LiveData.
        if (!purchaeWithOpened) {
            BankCard bankCard = new BankCard();
            bankCard.number = viewBinding.itemTicketPaymentCardNumber.getInputString();
            bankCard.expiration = viewBinding.itemTicketPaymentCardExpDate.getInputString();
            bankCard.securityCode = viewBinding.itemTicketPaymentCardCvc.getInputString();
            bankCard.type = "Card";
            ticketPurchaseRequest.payment.payment = bankCard;
            viewModel.purchase(new V2RequestModel<>(ticketPurchaseRequest));
        } else {
            viewModel.purchaseWithOpenedTicket(new V2RequestModel<>(ticketPurchaseRequest));
        }

        // A successful but not completed answer means 3-D Secure verification is still needed. The
        // order code and status URL are written to the session before the dialog is shown, because
        // the dialog is built from the session.
        viewModel.getPurchaseResponse().observe(this, purchaseResponseData -> {
            hideIndicator();
            if (purchaseResponseData.success) {
                session.purchaseResponseData = purchaseResponseData;
                if (purchaseResponseData.completed == true) {
                purchaseSuccess(purchaseResponseData);
                } else {
                    // sonuçsuz ve 3d dogrulaması gerektiğinde
                    session.orderCode = purchaseResponseData.orderCode;
                    session.paymentUrl = "https://{{partnerCode}}.partner.example/Payment/PurchaseProcessStatus/{{ordercode}}"
                            .replace("{{partnerCode}}", "samplepartner")
                            .replace("{{ordercode}}", purchaseResponseData.orderCode);
                    purchaseWith3D();
                }
            } else {
                // satın alma başarısız olduğunda
                purchaseFail(purchaseResponseData);
            }
        });

        // An open-ticket purchase counts as done only when it is both successful and completed.
        // Any other answer is shown as a failure.
        viewModel.getOpenedTicketPurchaseResponse().observe(this, purchaseResponseData -> {
            hideIndicator();
            if (purchaseResponseData.success && purchaseResponseData.completed) {
                session.purchaseResponseData = purchaseResponseData;
                purchaseSuccess(purchaseResponseData);
            } else {
                // satın alma başarısız olduğunda
                purchaseFail(purchaseResponseData);
            }
        });
    }


    /**
     * newInstance receives the whole session, so orderCode and paymentUrl must already be set, as
     * the purchase observer does.
     */
    private void purchaseWith3D() {
        BusPayment3DSecureFragment fragment = BusPayment3DSecureFragment.newInstance(session);
        fragment.show(getSupportFragmentManager(), fragment.getTag());
    }

    @Override
    protected ActivityBusJourneyPaymentBinding getViewBinding() { return ActivityBusJourneyPaymentBinding.inflate(getLayoutInflater()); }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bus_journey_payment;
    }

    /**
     * Leaves a search request in the session for the result screen. The order code is used as the
     * PNR and the first ticket's passenger email as the text, so the response needs at least one
     * ticket. finish() removes this screen so Back does not return to checkout.
     */
    public void purchaseSuccess(PurchaseResponse response) {
        SearchOrderRequest searchOrderRequest = new SearchOrderRequest();
        searchOrderRequest.pnrCode = response.orderCode;
        searchOrderRequest.text = response.tickets.get(0).passenger.email;
        session.searchOrderRequest = searchOrderRequest;

        startActivity(new Intent(this, BusPaymentResultActivity.class));
        finish();
    }

    public void purchaseFail(PurchaseResponse response) {
        purchaseFail(response, true);
    }

    /**
     * Shows the alert only when the flag is true. The one-argument overload always passes true.
     */
    public void purchaseFail(PurchaseResponse response, boolean isRefundOrCancel) {
        if (isRefundOrCancel) {
            showFailDialog(response.message);
        }
    }

    /**
     * When the server message is null or empty, a fixed string resource is shown instead.
     */
    public void showFailDialog(String responseMessage) {
        showAlertWithMessage(StringUtils.nullOrEmpty(responseMessage)? getString(R.string.bus_payment_purchase_fail_no_pay_message) : responseMessage,
                MessageType.ERROR, AlertType.SERVICE, getString(R.string.payment_purchase_error_title));
    }

    /**
     * CVC accepts a length of 3 to 4. Phone has only a minimum length and no maximum (null). Email
     * and expiry date use dedicated validators.
     */
    void initValidators() {
        viewBinding.itemTicketPaymentCardHolder.setValidator(new FullNameValidator(ValidatorErrorMessageFactory.getFullNameErrorMessages(this)));
        viewBinding.itemTicketPaymentCardExpDate.setValidator(new CreditCardExpDateValidator(ValidatorErrorMessageFactory.getExpDateErrorMessages(this)));
        viewBinding.itemTicketPaymentCardNumber.setValidator(new CreditCardValidator(ValidatorErrorMessageFactory.getCreditCardNumberErrorMessages(this)));
        viewBinding.itemTicketPaymentCardCvc.setValidator(new CytavexInputValidator(3, 4, ValidatorErrorMessageFactory.getCvcNumberErrorMessages(this)));
        viewBinding.itemTicketContactEmail.setValidator(new EmailValidator(ValidatorErrorMessageFactory.getEmailErrorMessages(this)));
        viewBinding.itemTicketContactPhone.setValidator(new CytavexInputValidator(ValidationConstant.VALID_PHONE_MIN_LENGTH, null, ValidatorErrorMessageFactory.getPhoneErrorMessages(this)));
    }

    /**
     * Checks fields in this order: adapter passengers, phone, email, then card number, CVC and
     * expiry. The first invalid field gets status 9 and input focus, and the method returns false.
     * The card fields are skipped when paying with an open ticket.
     */
    public boolean checkAllInputValid() {
        if (!adapter.checkAllInputValid())
            return false;
        if (!viewBinding.itemTicketContactPhone.isValid()) {
            viewBinding.itemTicketContactPhone.setStatus(9);
            viewBinding.itemTicketContactPhone.requestInputFocus();
            return false;
        }
        if (!viewBinding.itemTicketContactEmail.isValid()) {
            viewBinding.itemTicketContactEmail.setStatus(9);
            viewBinding.itemTicketContactEmail.requestInputFocus();
            return false;
        }
        if (purchaeWithOpened)
            return true;
        if (!viewBinding.itemTicketPaymentCardNumber.isValid()) {
            viewBinding.itemTicketPaymentCardNumber.setStatus(9);
            viewBinding.itemTicketPaymentCardNumber.requestInputFocus();
            return false;
        }
        if (!viewBinding.itemTicketPaymentCardCvc.isValid()) {
            viewBinding.itemTicketPaymentCardCvc.setStatus(9);
            viewBinding.itemTicketPaymentCardCvc.requestInputFocus();
            return false;
        }
        if (!viewBinding.itemTicketPaymentCardExpDate.isValid()) {
            viewBinding.itemTicketPaymentCardExpDate.setStatus(9);
            viewBinding.itemTicketPaymentCardExpDate.requestInputFocus();
            return false;
        }
        return true;
    }

    String getTotalPricesOfSelectedSeats() {
        return MoneyUtils.moneyStringIncludingTurkishCurrencySymbol(totalPrice());
    }

    /**
     * Sums the seat prices as a double. An empty passenger list gives 0.
     */
    Double totalPrice() {
        double total = 0;
        for (Passenger passenger : session.busPassengers) {
            total += passenger.price;
        }
        return total;
    }

    @Override
    public void setOnClickListeners() {
        // An invalid PNR entry is ignored without a request. A valid one is sent with the account
        // email, and the answer arrives at the order-search observer registered in onCreate.
        viewBinding.layoutPassengerTicketFind.setOnClickListener(v -> {
            if(!viewBinding.itemOpenedTicketSearchBox.isValid()){
                return;
            }
            showIndicator();
            SearchOrderRequest searchOrderRequest = new SearchOrderRequest();
            searchOrderRequest.pnrCode = viewBinding.itemOpenedTicketSearchBox.getInputString();
            searchOrderRequest.text = session.user.email;
            viewModel.searchOrder(new V2RequestModel<>(searchOrderRequest));
        });

        // Runs only after all inputs are valid. The order request is built on every tap but is
        // sent only while no pre-order answer has been stored.
        viewBinding.layoutPassengerPurchase.setOnClickListener(v -> {
            if (!checkAllInputValid()) {
                return;
            }
            showIndicator();
            DisplayUtils.frozeClickablility(viewBinding.layoutPassengerPurchase);

            OrderRequest orderRequest = new OrderRequest();
            orderRequest.id = session.selectedBusJourney.id;
            for (int i = 0; i < adapter.getItems().size(); i++) {
                PassengerForOrder passenger = new PassengerForOrder();
                Passenger busPassenger = adapter.getItem(i).passenger;
                passenger.gender = busPassenger.gender;
                passenger.price = busPassenger.price;
                passenger.seatNumber = busPassenger.seatNumber;
                orderRequest.passengers.add(passenger);
            }

            // Once a pre-order has answered, later taps reuse it. A tap before that asks anew,
            // and only the newest answer is purchased.
            if (isPreOrderSent) {
                purchase(preOrderResponse);
            } else {
                // Removing earlier observers first keeps a single pre-order observer, so repeated
                // taps before an answer do not stack up purchase calls.
                viewModel.getPreOrderResponse().removeObservers(this);
                viewModel.prepareOrder(new V2RequestModel<>(orderRequest));
                viewModel.getPreOrderResponse().observe(this, (preOrderResponse) -> {
                    // The flag and the answer are stored before purchase runs, so any later tap
                    // reuses this pre-order.
                    isPreOrderSent = true;
                    this.preOrderResponse = preOrderResponse;
                    purchase(preOrderResponse);
                });
            }

            // Hides the indicator one second after the tap whether or not an answer has come. The
            // result observers also hide it when answers arrive.
            CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    hideIndicator();
                }
            };
            countDownTimer.start();

        });

        viewBinding.layoutPurchaseWithGoldPoint.setOnClickListener(v -> {
        });
    }


}
