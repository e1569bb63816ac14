package com.cytavex.android.obiletpartnerapp.data.model;

/** The body of every request to the partner server. */
public class V2RequestModel<T> {
    public T data;

    public V2RequestModel(T data) {
        this.data = data;
    }
}
