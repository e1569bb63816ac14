package com.cytavex.android.obiletpartnerapp.presentation.screen.home.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.*;
import android.webkit.*;
import androidx.fragment.app.DialogFragment;
import com.cytavex.android.obiletpartnerapp.data.Session;
import com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.activity.BusJourneyPaymentActivity;

/** The bank's 3D verification page; reaching the purchase's return address completes the purchase. */
public class BusPayment3DSecureFragment extends DialogFragment {
    private Session session;

    public static BusPayment3DSecureFragment newInstance(Session session) {
        BusPayment3DSecureFragment fragment = new BusPayment3DSecureFragment();
        fragment.session = session;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.contains("/Payment/CompletePurchase/")) {
                    dismiss();
                    payment().purchaseSuccess(session.purchaseResponseData);
                }
            }
        });
        webView.loadUrl(session.paymentUrl);
        return webView;
    }

    @Override
    public void onCancel(DialogInterface dialog) { payment().purchaseFail(session.purchaseResponseData, false); }

    private BusJourneyPaymentActivity payment() { return (BusJourneyPaymentActivity) requireActivity(); }
}
