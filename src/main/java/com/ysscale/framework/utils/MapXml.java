package com.ysscale.framework.utils;

import com.dorvilin.wxaccount.utils.XmlMapUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MapXml {

    /**
     * Reads the child elements of an XML document into a map, for logs; blank or unparsable text
     * gives an empty map.
     */
    public static Map<String, String> parseXml(String xml) {
        if (StringUtils.isNotBlank(xml)) {
            try {
                // Any parse exception is swallowed, so bad XML and an empty document both give an
                // empty map.
                return XmlMapUtil.xmlToMap(xml, "utf-8");
            } catch (Exception e) {
                // falls through to the empty map
            }
        }
        // A new mutable map each call, so a caller may add to it.
        return new HashMap<>();
    }
}
