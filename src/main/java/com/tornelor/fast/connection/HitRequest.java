package com.tornelor.fast.connection;

import com.tornelor.fast.listener.ResponseListener;

/**
 * One hit: params alternate key and value.
 */
public class HitRequest {

    public String[] params;

    public ResponseListener listener;
}
