/*
 * Times an upload: run resets the shared counter, stamps start, starts WORKERS HandlerUpload
 * threads on one URL and waits for each to join. getInstantUploadRate can be polled from other
 * threads while the workers run.
 */
package com.example.myapplication.speedtest;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs HandlerUpload workers against the host's upload URL and gives the rate in megabits per
 * second from what they add to uploadedKByte. A final rate of 0 means nothing was sent.
 */
public class HttpUploadTest extends Thread {
    static final int WORKERS = 4;

    /**
     * Static and shared by every worker; run resets it, so two tests running at once would mix
     * their counts.
     */
    public static double uploadedKByte = 0;

    String fileURL;
    HashMap<Integer, List<String>> serverList;
    /**
     * Zero until run starts, which getInstantUploadRate reports as a rate of 0.
     */
    private volatile long start = 0;
    private volatile double finalUploadRate = 0;
    private volatile boolean finished = false;

    public HttpUploadTest(String fileURL, HashMap<Integer, List<String>> serverList) {
        this.fileURL = fileURL;
        this.serverList = serverList;
    }

    public double getInstantUploadRate() {
        // Kilobytes times 1024 gives bytes; for example 2560 KB after 2 s is 2,621,440 bytes,
        // about 10.5 Mbit/s.
        return start == 0 ? 0.0 : HttpDownloadTest.rate(uploadedKByte * 1024, start);
    }

    public double getFinalUploadRate() {
        return finalUploadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        uploadedKByte = 0;
        start = System.nanoTime();
        try {
            URL url = new URL(fileURL);
            List<HandlerUpload> workers = new ArrayList<>();
            for (int i = 0; i < WORKERS; i++) {
                HandlerUpload worker = new HandlerUpload(url, serverList);
                workers.add(worker);
                worker.start();
            }
            for (HandlerUpload worker : workers) {
                worker.join();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taken after the joins, so it covers the bytes of all workers over the whole test.
        finalUploadRate = uploadedKByte > 0 ? getInstantUploadRate() : 0.0;
        finished = true;
    }
}
