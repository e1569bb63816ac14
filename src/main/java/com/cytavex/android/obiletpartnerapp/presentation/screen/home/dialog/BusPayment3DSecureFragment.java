/*
 * A dialog fragment with no content of its own; newInstance builds one with default DialogFragment
 * behaviour.
 */
package com.cytavex.android.obiletpartnerapp.presentation.screen.home.dialog;

import androidx.fragment.app.DialogFragment;
import com.cytavex.android.obiletpartnerapp.data.Session;

public class BusPayment3DSecureFragment extends DialogFragment {
    public static BusPayment3DSecureFragment newInstance(Session session) { return new BusPayment3DSecureFragment(); }
}
