package com.lanmenex.smartlife.data;

/**
 * Receives each ViewState of one request (loading, success, error or progress) in turn.
 */
public interface OnViewStateCallback<T> {

    /**
     * T is the result type carried by the ViewState.
     */
    void onCallback(ViewState<T> state);
}
