/*
 * One route stop: an id and a time, such as 2026-12-20T14:30.
 */
package com.cytavex.android.obiletpartnerapp.data.model.response;

public class Route {
    public String id, time;
}
