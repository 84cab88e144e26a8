/*
 * Wraps every server reply: a result code, an error text and a payload of type T. Replies are
 * parsed with the shared GsonUtil settings.
 */
package com.gg.park.ifc.core;

import com.gg.park.ifc.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

/**
 * 响应报文：{"responseCode": "1"|"0", "errorMessage": "...", "data": {...}}
 */
public class Response<T> {

    private String responseCode;
    private String errorMessage;
    private T data;

    /**
     * Ignores this instance's fields and builds a new Response from the JSON. The full generic
     * type comes from typeToken, so data is built as E rather than a raw map; dates must match
     * GsonUtil's pattern.
     */
    public <E> Response<E> fromJson(String json, TypeToken<Response<E>> typeToken) {
        return GsonUtil.createGson().fromJson(json, typeToken.getType());
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
