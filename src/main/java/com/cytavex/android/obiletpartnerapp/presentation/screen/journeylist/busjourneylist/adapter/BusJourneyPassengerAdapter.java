/*
 * Shows one row per passenger, each a seat label and a full-name input built in code. Later it
 * copies the typed names into the passengers while validating them. onBindViewHolder records each
 * position's input in a map that checkAllInputValid reads by index, so every row must be bound
 * before that check runs.
 */
package com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.adapter;

import static android.view.ViewGroup.LayoutParams.*;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.cytavex.android.obiletpartnerapp.presentation.common.CytavexInputView;
import com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.viewmodel.PassengerModel;
import com.cytavex.android.obiletpartnerapp.util.validator.*;
import java.util.*;

public class BusJourneyPassengerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<PassengerModel> items;
    /**
     * Keyed by adapter position; a recycled view bound to a new position is stored again, and its
     * old key still points to it.
     */
    private final Map<Integer, CytavexInputView> inputs = new HashMap<>();

    public BusJourneyPassengerAdapter(Context context) { this.context = context; }

    public void setItems(List<PassengerModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<PassengerModel> getItems() { return items; }

    public PassengerModel getItem(int position) { return items.get(position); }

    /**
     * Throws until setItems has run, because items starts null.
     */
    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        row.addView(new TextView(context));
        CytavexInputView input = new CytavexInputView(context, null);
        input.setValidator(new FullNameValidator(ValidatorErrorMessageFactory.getFullNameErrorMessages(context)));
        // Width 0 with weight 1 lets the input fill the space the label leaves.
        row.addView(input, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup row = (ViewGroup) holder.itemView;
        ((TextView) row.getChildAt(0)).setText("Koltuk " + items.get(position).passenger.seatNumber);
        inputs.put(position, (CytavexInputView) row.getChildAt(1));
    }

    public boolean checkAllInputValid() {
        // Each name is written into its passenger before the check, so earlier rows keep their
        // text when a later row fails. The loop stops at the first invalid row: an empty second
        // name marks and focuses only that input.
        for (int i = 0; i < items.size(); i++) {
            CytavexInputView input = inputs.get(i);
            items.get(i).passenger.fullName = input.getInputString();
            if (!input.isValid()) {
                input.setStatus(9);
                input.requestInputFocus();
                return false;
            }
        }
        return true;
    }
}
