/*
 * Base for screens backed by a ViewBinding. onCreate injects fields, sets the subclass's binding
 * as content, lays a centred progress bar over it, hides the bar, then lets the subclass attach
 * listeners. attachViewModel turns any view model error into an alert and hides the bar.
 */
package com.cytavex.android.obiletpartnerapp.presentation.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import com.cytavex.android.obiletpartnerapp.R;
import com.cytavex.android.obiletpartnerapp.data.Session;
import com.cytavex.android.obiletpartnerapp.presentation.constant.*;
import com.cytavex.android.obiletpartnerapp.presentation.screen.home.viewmodel.HomeViewModel;
import dagger.android.AndroidInjection;
import javax.inject.Inject;

public abstract class CytavexActivity<B extends ViewBinding> extends FragmentActivity {
    @Inject
    public Session session;
    public B viewBinding;
    private ProgressBar indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so session and subclass fields are set before
        // restored fragments or the subclass body use them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        viewBinding = getViewBinding();
        setContentView(viewBinding.getRoot());
        indicator = new ProgressBar(this);
        // addContentView adds the bar to the same content frame above the binding root, centred by
        // the gravity.
        addContentView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hideIndicator();
        // Runs last, once viewBinding is set, so overrides can reach its views.
        setOnClickListeners();
    }

    protected abstract B getViewBinding();

    protected abstract int getLayoutResId();

    public void setOnClickListeners() {
    }

    protected void attachViewModel(HomeViewModel viewModel) {
        // Tied to this activity's lifecycle; hiding clears a spinner left visible by the failed
        // call.
        viewModel.error.observe(this, message -> {
            hideIndicator();
            showAlertWithMessage(message, MessageType.ERROR, AlertType.SERVICE, getString(R.string.item_failed));
        });
    }

    public void showIndicator() { indicator.setVisibility(View.VISIBLE); }

    public void hideIndicator() { indicator.setVisibility(View.GONE); }

    public void showAlertWithMessage(String message, MessageType messageType, AlertType alertType, String title) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
