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
    /** Orders by POS order code, opened tickets by PNR. */
    public final Map<String, SearchOrderResponse> orders = new HashMap<>();
    /** Origin and destination by journey id. */
    public final Map<String, String[]> journeys = new HashMap<>();
    /** The bank's answer, which only a test sets: a decline with this message, or 3D verification. */
    public String decline;
    public boolean secure3D;
    private final Set<String> openPassengerIds = new HashSet<>();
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

    /** A purchase may use each passenger of an opened ticket once. */
    public synchronized void open(SearchOrderResponse ticket) {
        orders.put(ticket.passengers.get(0).pnrCode, ticket);
        ticket.passengers.forEach(passenger -> openPassengerIds.add(passenger.id));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonElement data = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject().get("data");
        String path = exchange.getRequestURI().getPath();
        Object answer = path.endsWith("prepare") ? prepare(gson.fromJson(data, OrderRequest.class))
                : path.endsWith("search") ? search(gson.fromJson(data, SearchOrderRequest.class))
                : purchase(gson.fromJson(data, TicketPurchaseRequest.class), path.endsWith("opened"));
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

    private PurchaseResponse purchase(TicketPurchaseRequest request, boolean opened) {
        PurchaseResponse response = new PurchaseResponse();
        SearchOrderResponse order = orders.get(request.orderCode);
        List<String> openIds = request.passengers.stream().map(passenger -> passenger.openPassengerId).collect(Collectors.toList());
        if (order == null)
            response.message = "Sipariş bulunamadı.";
        else if (opened && (!openPassengerIds.containsAll(openIds) || new HashSet<>(openIds).size() < openIds.size()))
            response.message = "Açık bilet kullanılamıyor.";
        else if (!opened && decline != null)
            response.message = decline;
        else {
            openPassengerIds.removeAll(openIds);
            order.passengers = request.passengers;
            response.success = true;
            response.completed = opened || !secure3D;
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

    /** Orders with a passenger of this PNR, or of this POS order code, and e-mail; null for none. */
    private List<SearchOrderResponse> search(SearchOrderRequest request) {
        List<SearchOrderResponse> found = orders.values().stream().filter(order -> order.passengers.stream().anyMatch(passenger ->
                (request.pnrCode.equals(passenger.pnrCode) || request.pnrCode.equals(passenger.orderId)) && request.text.equals(passenger.email)))
                .collect(Collectors.toList());
        return found.isEmpty() ? null : found;
    }
}
