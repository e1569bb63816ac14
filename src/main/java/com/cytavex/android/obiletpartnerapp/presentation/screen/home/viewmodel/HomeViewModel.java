/*
 * Sends order prepare, card purchase, opened-ticket purchase and order search as POSTs to one base
 * URL through Retrofit with Gson. Each call enqueues and returns at once: a 2xx body goes to that
 * call's LiveData, while other statuses and network failures post text to the shared error.
 * Prepare and both purchases install fresh holders per call, so a screen must read their getter
 * after starting the call.
 */
package com.cytavex.android.obiletpartnerapp.presentation.screen.home.viewmodel;

import androidx.lifecycle.*;
import com.cytavex.android.obiletpartnerapp.data.model.V2RequestModel;
import com.cytavex.android.obiletpartnerapp.data.model.request.*;
import com.cytavex.android.obiletpartnerapp.data.model.response.*;
import java.util.List;
import retrofit2.*;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.*;

public class HomeViewModel extends ViewModel {
    interface Api {
        @POST("order/prepare")
        Call<PurchaseOrderResponse> prepareOrder(@Body V2RequestModel<OrderRequest> request);

        @POST("order/purchase")
        Call<PurchaseResponse> purchase(@Body V2RequestModel<TicketPurchaseRequest> request);

        @POST("order/purchase/opened")
        Call<PurchaseResponse> purchaseWithOpenedTicket(@Body V2RequestModel<TicketPurchaseRequest> request);

        @POST("order/search")
        Call<List<SearchOrderResponse>> searchOrder(@Body V2RequestModel<SearchOrderRequest> request);
    }

    /**
     * One observer reports every call's failure: either the code and reason, such as 404 Not
     * Found, or the exception message, which may be null.
     */
    public final MutableLiveData<String> error = new MutableLiveData<>();
    private final MutableLiveData<List<SearchOrderResponse>> searchOrder = new MutableLiveData<>();
    // The screen observes these anew after each call: new ones replay no earlier answer.
    private MutableLiveData<PurchaseOrderResponse> preOrderResponse = new MutableLiveData<>();
    /**
     * Null until purchase or purchaseWithOpenedTicket first runs, so their getters return null
     * before then.
     */
    private MutableLiveData<PurchaseResponse> purchaseResponse, openedTicketPurchaseResponse;
    private final Api api;

    public HomeViewModel(String baseUrl) {
        // Retrofit rejects a base URL whose path lacks a trailing slash; the relative endpoint
        // paths resolve under it.
        api = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
    }

    public void prepareOrder(V2RequestModel<OrderRequest> request) { enqueue(api.prepareOrder(request), preOrderResponse = new MutableLiveData<>()); }

    public void purchase(V2RequestModel<TicketPurchaseRequest> request) {
        // Clearing the other route's holder too means its getter shows nothing left over from an
        // earlier attempt.
        openedTicketPurchaseResponse = new MutableLiveData<>();
        enqueue(api.purchase(request), purchaseResponse = new MutableLiveData<>());
    }

    public void purchaseWithOpenedTicket(V2RequestModel<TicketPurchaseRequest> request) {
        purchaseResponse = new MutableLiveData<>();
        enqueue(api.purchaseWithOpenedTicket(request), openedTicketPurchaseResponse = new MutableLiveData<>());
    }

    /**
     * Search keeps a single holder, so a newly added observer first receives the latest earlier
     * result.
     */
    public void searchOrder(V2RequestModel<SearchOrderRequest> request) { enqueue(api.searchOrder(request), searchOrder); }

    public LiveData<PurchaseOrderResponse> getPreOrderResponse() { return preOrderResponse; }

    public LiveData<PurchaseResponse> getPurchaseResponse() { return purchaseResponse; }

    public LiveData<PurchaseResponse> getOpenedTicketPurchaseResponse() { return openedTicketPurchaseResponse; }

    public LiveData<List<SearchOrderResponse>> getSearchOrder() { return searchOrder; }

    /**
     * postValue delivers on the main thread; several posts made before delivery collapse into the
     * last one.
     */
    private <T> void enqueue(Call<T> call, MutableLiveData<T> answer) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful())
                    answer.postValue(response.body());
                else
                    error.postValue(response.code() + " " + response.message());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) { error.postValue(t.getMessage()); }
        });
    }
}
