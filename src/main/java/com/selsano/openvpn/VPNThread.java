/*
 * Wraps a Runnable in a thread that records a name of the form label_millis in a shared concurrent
 * set while it runs, and logs that set on start and finish. The finally block removes the name
 * even when the task throws, but in that case the finish log lines are skipped.
 */
package com.selsano.openvpn;

import android.util.Log;

import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VPNThread extends Thread {
    private static final Set<String> threadList = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public VPNThread(Runnable runnable, String label) {
        super(new Runnable() {
            public void run() {
                String threadName = label + "_" + new Date().getTime();
                Log.d("VPNThread", "Thread " + threadName + " started");
                threadList.add(threadName);
                Log.d("VPNThread", "Threads running: " + threadList.toString());

                try {
                    runnable.run();
                } finally {
                    threadList.remove(threadName);
                }
                Log.d("VPNThread", "Thread " + threadName + " finished");
                Log.d("VPNThread", "Threads running: " + threadList.toString());
            }
        });
    }
}
