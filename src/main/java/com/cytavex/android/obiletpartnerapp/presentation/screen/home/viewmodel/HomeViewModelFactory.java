/*
 * Creates a HomeViewModel with the base URL from string resources, whatever class is asked for; a
 * class it cannot be cast to throws ClassCastException.
 */
package com.cytavex.android.obiletpartnerapp.presentation.screen.home.viewmodel;

import androidx.lifecycle.*;
import com.cytavex.android.obiletpartnerapp.CytavexApp;
import com.cytavex.android.obiletpartnerapp.R;
import javax.inject.Inject;

public class HomeViewModelFactory implements ViewModelProvider.Factory {
    private final CytavexApp app;

    @Inject
    public HomeViewModelFactory(CytavexApp app) { this.app = app; }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) { return modelClass.cast(new HomeViewModel(app.getString(R.string.base_url))); }
}
