package com.gg.park.ifc.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * 报文的 Gson：日期格式 yyyy-MM-dd HH:mm:ss，Map 解析为 HashMap
 */
public class GsonUtil {

    /**
     * Builds a new Gson on every call. The date pattern applies both ways, so Date fields in
     * messages must match it. Raw Map targets are created as HashMap.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Map.class, (InstanceCreator<Map<Object, Object>>) type -> new HashMap<>())
                .create();
    }

}
