/*
 * Holds notification scheduling state in public fields whose names match JSON keys exactly, and
 * converts it to and from a flat JSON object by reflection. Numeric fields are carried as JSON
 * strings in both directions, so fromJson can read back what toJson writes. String arrays are
 * carried as JSON arrays.
 */
package com.renlalin.vpnsdk.rest;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationsConfig {
    /**
     * Every field has a non-null default, so toJson can call toString on each numeric field of a
     * fresh instance.
     */
    public Long expired_ts = 0L;
    public String last_alert = "";
    public Long last_alert_ts = 0L;
    public Long next_request_ts = 0L;
    public Long next_display_ts = 0L;
    public Long displayed_today = 0L;
    public String next_display_url = "";
    public String window_size = "";
    public String window_position = "";
    public String displayed_total = "";
    public Long utc_day = 0L;
    public Long prev_display_ts = 0L;
    public Long prev_request_ts = 0L;
    public Long first_request_after = 0L;
    public Long after_launch_request = 0L;
    public String[] skip_notifications = new String[0];
    public String[] special_request_events = new String[0];
    public String trigger = "";
    public String status_after_logout = "";
    public String app_status = "none";

    /**
     * Gson parses the text into an untyped map, and each entry is copied into the public field
     * named by its key. Keys with no matching field are printed and skipped. Fields missing from
     * the JSON keep their defaults.
     */
    public static NotificationsConfig fromJson(String strJson) {
        Map map = new Gson().fromJson(strJson, Map.class);
        NotificationsConfig config = new NotificationsConfig();

        for (Object key : map.keySet()) {
            try {

                Field field = NotificationsConfig.class.getField((String) key);

                // Numeric values are read from strings: "next_request_ts":"1234" sets 1234L, and
                // "" sets 0L.
                if (field.getType() == Long.class) {
                    String val = (String) map.get(key);
                    if ("".equals(val)) {
                        field.set(config, 0L);
                    } else {
                        field.set(config, Long.parseLong(val));
                    }
                }
                else if (field.getType() == Integer.class) {
                    String val = (String) map.get(key);
                    if ("".equals(val)) {
                        field.set(config, 0);
                    } else {
                        field.set(config, Integer.parseInt(val));
                    }
                }
                else if (field.getType() == Integer[].class) {
                    // Each list element must be a numeric string, e.g. ["1","2"] gives {1, 2}.
                    ArrayList val = (ArrayList) map.get(key);
                    Integer[] v = new Integer[val.size()];
                    for (int i = 0; i < val.size(); i++) {
                        v[i] = Integer.parseInt((String) val.get(i));
                    }
                    field.set(config, v);
                }
                else if (field.getType() == String[].class) {
                    // Gson turns a JSON array into an ArrayList, which is copied here into a
                    // String[] of the same length.
                    ArrayList val = (ArrayList) map.get(key);
                    field.set(config, val.toArray(new String[val.size()]));
                } else {
                    // Any other field type takes the parsed value as it is, which covers the
                    // String fields.
                    field.set(config, map.get(key));
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return config;
    }

    /**
     * Every declared field is written under its own name. Numeric fields become strings, e.g.
     * utc_day 5L gives "utc_day":"5", which is the form fromJson parses. Access failures are
     * printed, and the map built so far is still serialized.
     */
    public String toJson() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields) {

                if (field.getType() == Long.class || field.getType() == Integer.class) {
                    map.put(field.getName(), field.get(this).toString());
                }
                else if (field.getType() == Integer[].class) {
                    Integer[] intvals = ((Integer[]) field.get(this));
                    String[] values = new String[intvals.length];
                    for (int i = 0; i < intvals.length; i ++) {
                        values[i] = intvals[i].toString();
                    }
                    map.put(field.getName(), values);
                } else {
                    map.put(field.getName(), field.get(this));
                }

            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return new Gson().toJson(map);
    }
}
