/*
 * Callbacks an HTTP request reports to: an object or array result with a record count, or an error
 * with its position and message.
 */
package com.cyvavik.adbcomm.interfaces;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP helper interface.
 */
public interface HTTPResponse {
    void OnComplete(int requestID, JSONObject data,int totalRecords);
    void OnComplete(int requestID, JSONArray data, int totalRecords);
    void OnError(int requestID, String errorPosition,String errorMessage);
}
