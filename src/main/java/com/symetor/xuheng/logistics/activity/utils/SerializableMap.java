/*
 * Wraps a string map in a Serializable holder; it serializes only if the Map implementation itself
 * is Serializable, as HashMap is.
 */
package com.symetor.xuheng.logistics.activity.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a Map in an Intent's extras.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
