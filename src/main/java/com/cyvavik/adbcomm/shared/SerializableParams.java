package com.cyvavik.adbcomm.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Search parameters passed in an Intent to a result screen, which posts each of them. Keys keep
 * the order they were added in; get returns null for a key never added.
 */
public class SerializableParams implements Serializable {

    private LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

    public List<String> getParametersList() {
        return new ArrayList<String>(params.keySet());
    }
}
