// Stand-in for the partner's ticket server, which can't be had here: a JDK HttpServer on this
// machine that speaks the app's JSON with the app's own models and keeps its orders in memory.
package com.cytavex.android.obiletpartnerapp;

import com.cytavex.android.obiletpartnerapp.data.model.Passenger;
import com.cytavex.android.obiletpartnerapp.data.model.request.*;
import com.cytavex.android.obiletpartnerapp.data.model.response.*;
import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.stream.Collectors;

public class PartnerServer {
    public final Map<String, SearchOrderResponse> orders = new HashMap<>();
    public final Map<String, String[]> journeys = new HashMap<>();
    /** The bank's answer, set by tests only: a decline with this message. */
    public String decline;
    private final Gson gson = new Gson();
    private final HttpServer server;
    private int count;

    public PartnerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonElement data = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject().get("data");
        String path = exchange.getRequestURI().getPath();
        Object answer = path.endsWith("prepare") ? prepare(gson.fromJson(data, OrderRequest.class))
                : path.endsWith("search") ? search(gson.fromJson(data, SearchOrderRequest.class))
                : path.endsWith("purchase") ? purchase(gson.fromJson(data, TicketPurchaseRequest.class)) : null;
        byte[] body = gson.toJson(answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private PurchaseOrderResponse prepare(OrderRequest request) {
        PurchaseOrderResponse response = new PurchaseOrderResponse();
        response.posOrder = new PurchaseOrderResponse.PosOrder();
        response.posOrder.code = "POS" + ++count;
        response.passengers = new ArrayList<>();
        for (PassengerForOrder seat : request.passengers) {
            Passenger passenger = new Passenger();
            passenger.id = "P" + ++count;
            passenger.pnrCode = "PNR" + count;
            passenger.seatNumber = seat.seatNumber;
            passenger.status = "Reserved";
            passenger.orderId = response.posOrder.code;
            response.passengers.add(passenger);
        }
        SearchOrderResponse order = new SearchOrderResponse();
        order.origin = journeys.get(request.id)[0];
        order.destination = journeys.get(request.id)[1];
        order.passengers = response.passengers;
        orders.put(response.posOrder.code, order);
        return response;
    }

    private PurchaseResponse purchase(TicketPurchaseRequest request) {
        PurchaseResponse response = new PurchaseResponse();
        SearchOrderResponse order = orders.get(request.orderCode);
        if (order == null)
            response.message = "Sipariş bulunamadı.";
        else if (decline != null)
            response.message = decline;
        else {
            order.passengers = request.passengers;
            response.success = true;
            response.completed = true;
            response.orderCode = request.orderCode;
            response.tickets = new ArrayList<>();
            for (Passenger passenger : request.passengers) {
                PurchaseResponse.Ticket ticket = new PurchaseResponse.Ticket();
                ticket.passenger = passenger;
                response.tickets.add(ticket);
            }
        }
        return response;
    }

    private List<SearchOrderResponse> search(SearchOrderRequest request) {
        List<SearchOrderResponse> found = orders.values().stream().filter(order -> order.passengers.stream().anyMatch(passenger ->
                (request.pnrCode.equals(passenger.pnrCode) || request.pnrCode.equals(passenger.orderId)) && request.text.equals(passenger.email)))
                .collect(Collectors.toList());
        return found.isEmpty() ? null : found;
    }
}
