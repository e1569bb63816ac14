/*
 * Disables a view and re-enables it one second later, absorbing quick repeat taps.
 */
package com.cytavex.android.obiletpartnerapp.util;

import android.view.View;

public class DisplayUtils {
    public static void frozeClickablility(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }
}
