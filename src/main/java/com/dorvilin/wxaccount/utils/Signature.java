package com.dorvilin.wxaccount.utils;

import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

public class Signature {

    /**
     * JS-SDK signature: the fields sorted by name, joined as k=v with &amp;, then the lower-case hex
     * SHA-1 of that string.
     */
    public static String getSign(Map<String, ?> fields) {
        StringJoiner joined = new StringJoiner("&");
        // TreeMap sorts the keys; a null value is written as null, and a null key throws. For
        // example, {url=u, noncestr=n} joins as noncestr=n&url=u.
        new TreeMap<>(fields).forEach((key, value) -> joined.add(key + "=" + value));
        return DigestUtils.sha1Hex(joined.toString());
    }
}
