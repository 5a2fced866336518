/*
 * Runs an upload throughput test on its own thread. It repeatedly POSTs a fixed zero-filled buffer
 * to one HTTPS URL and adds each completed post's size to the static HttpUploadTest.uploadedKByte
 * counter. It stops after about eight seconds from the start of run(), or at the first exception.
 */
package com.example.myapplication.speedtest;

import java.io.DataOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

class HandlerUpload extends Thread {
    URL url;
    HashMap<Integer, List<String>> serverListValue = new HashMap<Integer, List<String>>();
    HashMap<Integer, List<String>> currentServerList = new HashMap<Integer, List<String>>();
    private boolean isVerified;
    public HandlerUpload(URL currentUrl, HashMap<Integer,List<String>> serverList)
    {
        this.url = currentUrl;
        this.serverListValue=serverList;

    }
    @Override
    public void run() {
        HttpsURLConnection conn = null;
        // 1024 * 150 = 153600 bytes, so each request uploads 150 KB and adds 150.0 to the counter.
        long max = 1024 * 150;

        byte[] buffer = new byte[(int) max];

        long startCurrentRead = System.currentTimeMillis();
        long endCurrentRead = 0;


        try {

            while (true) {



                conn = (HttpsURLConnection) url.openConnection();
                conn.setConnectTimeout(HttpDownloadTest.TIMEOUT_SECONDS * 1000);
                conn.setReadTimeout(HttpDownloadTest.TIMEOUT_SECONDS * 1000);

                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setSSLSocketFactory ((SSLSocketFactory) SSLSocketFactory.getDefault ());
                conn.setHostnameVerifier (new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Returns true only when some server-list entry's element at index 6
                        // contains the hostname as a substring and the platform's default verifier
                        // also accepts the session. Entries are looked up by keys 0 to size-1.
                        isVerified=false;
                        for(int i=0;i<serverListValue.size();i++) {
                            currentServerList.put(i, serverListValue.get(i));
                            for (int j=0;j<currentServerList.size();j++) {
                                String hostValue = serverListValue.get(j).get(6);
                                if (hostValue.contains(hostname)) {

                                    isVerified = true;
                                    break;
                                }
                            }
                        }

                        return isVerified
                                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
                conn.connect();

                DataOutputStream output = new DataOutputStream(conn.getOutputStream());

                output.write(buffer, 0, buffer.length);
                output.flush();
                // Reading the response code waits for the server's reply, so the counter only
                // grows after a full round trip.
                conn.getResponseCode();

                HttpUploadTest.uploadedKByte += max / 1024.0;
                endCurrentRead = System.currentTimeMillis();
                // Elapsed time is truncated to whole seconds: 7999 ms gives 7 and another post
                // follows, while 8000 ms gives 8 and ends the loop.
                int diffInSec = (int) ((endCurrentRead - startCurrentRead) / 1000.0);
                output.close();
                conn.disconnect();
                if (diffInSec >= 8)
                    break;
            }
        } catch (Exception e) {
            // A failure ends the test early; kilobytes already added to the counter stay counted.
            if (conn != null)
                conn.disconnect();

            e.printStackTrace();
        }

    }
}
