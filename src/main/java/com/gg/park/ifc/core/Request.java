/*
 * Wraps every request: a code naming the call plus a payload whose type the caller picks through
 * T.
 */
package com.gg.park.ifc.core;

/**
 * 请求报文：{"requestCode": "...", "data": {...}}
 */
public class Request<T> {

    private String requestCode;
    /**
     * Generic, so after erasure a concrete TypeToken is needed to read the payload back.
     */
    private T data;

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
