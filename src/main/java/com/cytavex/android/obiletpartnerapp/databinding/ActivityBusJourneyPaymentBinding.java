/*
 * Binds the payment layout to typed fields by reflection: inflate reads the layout, then sets each
 * public field to the view whose id has the same name. If a field name has no R.id entry, inflate
 * fails. If the id is simply absent from this layout, the field is left null.
 */
package com.cytavex.android.obiletpartnerapp.databinding;

import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cytavex.android.obiletpartnerapp.R;
import com.cytavex.android.obiletpartnerapp.presentation.common.CytavexInputView;
import java.lang.reflect.Field;

/** Written by hand as the Android Gradle plugin generates it. */
public final class ActivityBusJourneyPaymentBinding implements ViewBinding {
    public RecyclerView itemPassgengerRecyclerview;
    public TextView itemDepTimeInfoTextView, itemArrivalTimeInfoTextView, itemJourneyTime, itemJourneyDate, itemDestinationSeatNumber,
            itemTotalAmount, itemOpenedTicketInfo;
    public CheckBox itemPurchaseWithOpenedTicket;
    public CytavexInputView itemTicketContactEmail, itemTicketContactPhone, itemOpenedTicketSearchBox, itemTicketPaymentCardNumber,
            itemTicketPaymentCardExpDate, itemTicketPaymentCardCvc, itemTicketPaymentCardHolder;
    public View layoutOpenedTicketInfoContainer, layoutPassengerTicketFind, layoutPassengerPurchase, layoutPurchaseWithGoldPoint, infoImg;
    private View root;

    public static ActivityBusJourneyPaymentBinding inflate(LayoutInflater inflater) {
        ActivityBusJourneyPaymentBinding binding = new ActivityBusJourneyPaymentBinding();
        // A null parent means the root element's XML layout params are ignored until
        // setContentView attaches the tree.
        binding.root = inflater.inflate(R.layout.activity_bus_journey_payment, null);
        try {
            // getFields sees only public fields, so the private root is skipped; itemTotalAmount,
            // for example, reads R.id.itemTotalAmount.
            for (Field field : ActivityBusJourneyPaymentBinding.class.getFields())
                field.set(binding, binding.root.findViewById(R.id.class.getField(field.getName()).getInt(null)));
        } catch (ReflectiveOperationException e) {
            // Turns a missing id into an unchecked exception, so callers need no try block.
            throw new IllegalStateException(e);
        }
        return binding;
    }

    @Override
    public View getRoot() { return root; }
}
