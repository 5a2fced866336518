package com.selsano.openvpn;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class XRayConfig {
    private final String template;

    public XRayConfig(String xrconfig) {
        template = xrconfig;
    }

    private JSONObject log() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("loglevel", "info");
        return json;
    }

    private JSONObject inboundSocks() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("listen", "127.0.0.1");
        json.put("port", "26001");
        json.put("protocol", "socks");
        json.put("settings", new JSONObject("{ \"udp\": true }"));
        return json;
    }

    /**
     * Returns true only when the file was written; JSON or I/O errors are printed and give false.
     * Every occurrence of each placeholder is replaced, a template without them is written
     * unchanged, and FileWriter overwrites any existing file.
     */
    public boolean writeConfig(String filename) {
        try {
            String json = template.replace("%%log%%", log().toString())
                    .replace("%%inbound%%", inboundSocks().toString());
            try (Writer writer = new BufferedWriter(new FileWriter(new File(filename)))) {
                writer.write(json);
            }
            return true;
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
