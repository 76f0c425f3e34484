package com.dorvilin.wxaccount.jsapi.model;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Data;

/**
 * The fields a JS-SDK signature covers; noncestr and timestamp are made when it is created.
 */
@Data
public class SignatureReq {

    private String url;

    private String jsapi_ticket;

    /**
     * 32 hex characters, fresh for each instance.
     */
    private String noncestr = UUID.randomUUID().toString().replace("-", "");

    /**
     * Seconds since the epoch, taken when the instance is made.
     */
    private String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    public Map<String, String> toMap() {
        // Keys stay lower case as they are signed; Signature.getSign sorts them, so the order here
        // doesn't matter.
        Map<String, String> map = new HashMap<>();
        map.put("jsapi_ticket", jsapi_ticket);
        map.put("noncestr", noncestr);
        map.put("timestamp", timestamp);
        map.put("url", url);
        return map;
    }
}
