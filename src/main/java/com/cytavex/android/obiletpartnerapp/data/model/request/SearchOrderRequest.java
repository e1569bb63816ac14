/*
 * Order search body holding a PNR code and free text.
 */
package com.cytavex.android.obiletpartnerapp.data.model.request;

public class SearchOrderRequest {
    public String pnrCode, text;
}
