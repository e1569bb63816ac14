package com.cytavex.android.obiletpartnerapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import com.cytavex.android.obiletpartnerapp.data.Session;
import com.cytavex.android.obiletpartnerapp.data.model.Passenger;
import com.cytavex.android.obiletpartnerapp.databinding.ActivityBusJourneyPaymentBinding;
import com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.activity.*;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BusJourneyPaymentActivityTest {
    private final Gson gson = new Gson();
    private PartnerServer server;
    private Session session;
    private BusJourneyPaymentActivity activity;
    private ActivityBusJourneyPaymentBinding view;

    /** Fills the session as the earlier screens do. */
    @Before
    public void setUp() throws Exception {
        server = new PartnerServer(8089);
        // The key matches the id given to selectedBusJourney below.
        server.journeys.put("x-7-y", new String[]{"İstanbul", "Ankara"});
        // The same injected singleton the activity receives, so these values reach it.
        session = ((CytavexApp) RuntimeEnvironment.getApplication()).session;
        // Seats 12 and 3 at 150.5 and 200, in an ArrayList because showsTheJourney removes one
        // later.
        session.busPassengers = new ArrayList<>(List.of(gson.fromJson("[{seatNumber:12,price:150.5},{seatNumber:3,price:200}]", Passenger[].class)));
        session.lastSearchedOriginBusLocation = "İstanbul";
        session.lastSearchedDestinationBusLocation = "Ankara";
        session.isLogin = true;
        session.user = gson.fromJson("{email:'ali@example.com',phone:5321234567}", Session.User.class);
        session.selectedBusJourney = gson.fromJson("{id:x-7-y,route:[{id:5,time:'2026-12-20T09:00'},{id:7,time:'2026-12-20T14:30'}]}", Session.BusJourney.class);
        session.lastSearchedBusJourneyDate = new GregorianCalendar(2026, Calendar.DECEMBER, 20);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheJourney() {
        open();
        // Rows list seat 3 before 12, the later route time shows, seats join with commas, and the
        // total is 150.5 plus 200.
        assertEquals(List.of("Koltuk 3", "Koltuk 12", "İstanbul", "Ankara", "14:30", "20 Aralık Pazar", "3,12", "Toplam: 350,50 ₺", "ali@example.com", "5321234567"),
                texts(row(0).getChildAt(0), row(1).getChildAt(0), view.itemDepTimeInfoTextView, view.itemArrivalTimeInfoTextView, view.itemJourneyTime,
                        view.itemJourneyDate, view.itemDestinationSeatNumber, view.itemTotalAmount, view.itemTicketContactEmail, view.itemTicketContactPhone));
        // The opened-ticket box shows while logged in and hides after logout.
        assertEquals("+", shown(view.itemPurchaseWithOpenedTicket));
        session.isLogin = false;
        // Reopened with one passenger, seat 12 should be the only one listed.
        session.busPassengers.remove(0);
        open();
        assertEquals("12", texts(view.itemDestinationSeatNumber).get(0));
        assertEquals("-", shown(view.itemPurchaseWithOpenedTicket));
    }

    @Test
    public void openedTicketBoxSwapsFindForPurchase() {
        open();
        view.itemPurchaseWithOpenedTicket.setChecked(true);
        // Checking shows the info and find blocks and hides purchase; unchecking reverses this.
        assertEquals("++-", shown(view.layoutOpenedTicketInfoContainer, view.layoutPassengerTicketFind, view.layoutPassengerPurchase));
        view.itemPurchaseWithOpenedTicket.setChecked(false);
        assertEquals("--+", shown(view.layoutOpenedTicketInfoContainer, view.layoutPassengerTicketFind, view.layoutPassengerPurchase));
    }

    @Test
    public void invalidFormSendsNothing() {
        open();
        // An empty name fails the first row even with a valid card.
        buy("", "4111111111111111");
        assertNotNull(name(0).getError());
        // A card failing the checksum is marked and focused, and no order reaches the server.
        buy("Ali Veli", "4111111111111112");
        assertNotNull(view.itemTicketPaymentCardNumber.getError());
        assertTrue(view.itemTicketPaymentCardNumber.isFocused());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void cardPurchaseOpensTheOrder() throws Exception {
        open();
        buy("Ali Veli", "4111111111111111");
        // Both rows share one name; each passenger line carries a PNR code, seat and name.
        assertTrue(result().matches("İstanbul - Ankara\nPNR\\d+ 3 Ali Veli\nPNR\\d+ 12 Ali Veli"));
    }

    @Test
    public void declinedPurchaseIsTriedAgainOnTheSameOrder() throws Exception {
        // decline set to a message, then to empty, then to null should give the server's text, the
        // app's no-pay message, and finally success.
        server.decline = "Limit yetersiz";
        open();
        buy("Ali Veli", "4111111111111111");
        view.layoutPassengerPurchase.performClick();
        assertEquals("Limit yetersiz", alert(1));
        server.decline = "";
        tapAgain();
        assertEquals(activity.getString(R.string.bus_payment_purchase_fail_no_pay_message), alert(2));
        server.decline = null;
        tapAgain();
        result();
        // result() already took the started intent, so any further start would appear here.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Exactly the two failure alerts appeared, and two orders were recorded.
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
        assertEquals(2, server.orders.size());
    }

    private void open() {
        // setupActivity runs create, start and resume, so the form is bound and laid out.
        activity = Robolectric.setupActivity(BusJourneyPaymentActivity.class);
        view = activity.viewBinding;
    }

    private ViewGroup row(int index) {
        // The RecyclerView's children are the laid-out rows, with index 0 as the first.
        return (ViewGroup) view.itemPassgengerRecyclerview.getChildAt(index);
    }

    private TextView name(int index) {
        return (TextView) row(index).getChildAt(1);
    }

    private static List<String> texts(View... views) {
        return Stream.of(views).map(view -> ((TextView) view).getText().toString()).collect(Collectors.toList());
    }

    /** "+" for each visible view, "-" for each other. */
    private static String shown(View... views) {
        return Stream.of(views).map(view -> view.getVisibility() == View.VISIBLE ? "+" : "-").collect(Collectors.joining());
    }

    private void buy(String name, String card) {
        name(0).setText(name);
        name(1).setText(name);
        view.itemTicketPaymentCardNumber.setText(card);
        view.itemTicketPaymentCardCvc.setText("123");
        view.itemTicketPaymentCardExpDate.setText("12/99");
        view.layoutPassengerPurchase.performClick();
    }

    private void tapAgain() {
        // Advances main-looper time by one second so delayed posts run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.layoutPassengerPurchase.performClick();
    }

    private static String alert(int count) throws Exception {
        // Waits for exactly count dialogs, then returns the newest message.
        await(() -> ShadowAlertDialog.getShownDialogs().size() == count);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String result() throws Exception {
        // Waits for the payment screen to finish, checks that it started the result screen, then
        // builds that screen from the same intent and waits for its search reply.
        await(activity::isFinishing);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusPaymentResultActivity.class.getName(), intent.getComponent().getClassName());
        View shown = Robolectric.buildActivity(BusPaymentResultActivity.class, intent).setup().get().viewBinding.getRoot();
        await(() -> texts(shown).get(0).length() > 0);
        return texts(shown).get(0);
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 100 rounds of 50 ms, about five seconds, idling the main looper each round; fails
        // if done never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
