package com.example.myapplication.speedtest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches the list of speed-test hosts and this client's position. The list's address is the
 * system property "speedtest.hosts.url", else DEFAULT_HOSTS_URL. Each server entry gives its
 * upload URL in mapKey and, in mapValue, 0 lat, 1 lon, 2 name, 3 country, 4 sponsor, 5 id and
 * 6 host:port. isFinished becomes true only once a list was read, so a failed fetch leaves the
 * callers to their own timeout.
 */
public class GetSpeedTestHostsHandler extends Thread {
    static final String DEFAULT_HOSTS_URL = "https://www.speedtest.net/speedtest-servers-static.php";

    HashMap<Integer, String> mapKey = new HashMap<>();
    HashMap<Integer, List<String>> mapValue = new HashMap<>();
    double selfLat = 0.0;
    double selfLon = 0.0;
    private volatile boolean finished = false;

    public HashMap<Integer, String> getMapKey() {
        return mapKey;
    }

    public HashMap<Integer, List<String>> getMapValue() {
        return mapValue;
    }

    public double getSelfLat() {
        return selfLat;
    }

    public double getSelfLon() {
        return selfLon;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    System.getProperty("speedtest.hosts.url", DEFAULT_HOSTS_URL)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            Document doc;
            try (InputStream in = conn.getInputStream()) {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            }
            // The <client> element carries this client's position as the list's server sees it.
            NodeList client = doc.getElementsByTagName("client");
            if (client.getLength() > 0) {
                selfLat = Double.parseDouble(((Element) client.item(0)).getAttribute("lat"));
                selfLon = Double.parseDouble(((Element) client.item(0)).getAttribute("lon"));
            }
            NodeList servers = doc.getElementsByTagName("server");
            for (int i = 0; i < servers.getLength(); i++) {
                Element server = (Element) servers.item(i);
                mapKey.put(i, server.getAttribute("url"));
                mapValue.put(i, Arrays.asList(server.getAttribute("lat"), server.getAttribute("lon"),
                        server.getAttribute("name"), server.getAttribute("country"),
                        server.getAttribute("sponsor"), server.getAttribute("id"),
                        server.getAttribute("host")));
            }
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
