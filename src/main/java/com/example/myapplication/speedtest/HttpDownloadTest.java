package com.example.myapplication.speedtest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * Downloads the test files from the host's folder (fileURL ends with "/") until all are read or
 * about 8 seconds have passed, and gives the rate in megabits per second. A final rate of 0 means
 * nothing was received.
 */
public class HttpDownloadTest extends Thread {
    static final String[] FILES = {"random2000x2000.jpg", "random3000x3000.jpg"};
    static final int TIMEOUT_SECONDS = 8;

    String fileURL;
    HashMap<Integer, List<String>> serverList;
    private volatile double instantDownloadRate = 0;
    private volatile double finalDownloadRate = 0;
    private volatile boolean finished = false;

    public HttpDownloadTest(String fileURL, HashMap<Integer, List<String>> serverList) {
        this.fileURL = fileURL;
        this.serverList = serverList;
    }

    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Megabits per second for a byte count over the time since start (System.nanoTime). */
    static double rate(double bytes, long start) {
        double seconds = Math.max((System.nanoTime() - start) / 1e9, 0.001);
        return bytes * 8 / 1e6 / seconds;
    }

    /** Like HandlerUpload: a host passes only if a listed server's host contains it. */
    static HostnameVerifier listedHosts(HashMap<Integer, List<String>> serverList) {
        return (hostname, session) -> {
            for (List<String> server : serverList.values()) {
                if (server.get(6).contains(hostname)) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }
            return false;
        };
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        long downloaded = 0;
        try {
            files:
            for (String file : FILES) {
                HttpURLConnection conn = (HttpURLConnection) new URL(fileURL + file).openConnection();
                conn.setConnectTimeout(TIMEOUT_SECONDS * 1000);
                conn.setReadTimeout(TIMEOUT_SECONDS * 1000);
                if (conn instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(listedHosts(serverList));
                }
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[10240];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        downloaded += read;
                        instantDownloadRate = rate(downloaded, start);
                        if (System.nanoTime() - start >= TIMEOUT_SECONDS * 1_000_000_000L) {
                            break files;
                        }
                    }
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalDownloadRate = downloaded > 0 ? rate(downloaded, start) : 0.0;
        finished = true;
    }
}
