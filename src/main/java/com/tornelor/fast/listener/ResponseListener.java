package com.tornelor.fast.listener;

public interface ResponseListener {

    void onResponse(String method, String data);

    void onData(byte[] data);
}
