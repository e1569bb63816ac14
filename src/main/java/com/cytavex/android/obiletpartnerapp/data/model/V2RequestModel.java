/*
 * Wraps any request body under a single data field.
 */
package com.cytavex.android.obiletpartnerapp.data.model;

public class V2RequestModel<T> {
    public T data;

    public V2RequestModel(T data) {
        this.data = data;
    }
}
