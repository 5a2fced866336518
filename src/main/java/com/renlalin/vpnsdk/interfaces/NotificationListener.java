/*
 * Callback that receives a notification as a type string and its data.
 */
package com.renlalin.vpnsdk.interfaces;

public interface NotificationListener {
    void onNotify(String type, String data);
}
