package com.example.myapplication.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SpeedTestThreadsTest {

    /** The host list names the stand-in host; ping, download and upload then measure it as the screens do. */
    @Test
    public void measuresTheListedHost() throws Exception {
        SpeedTestServer server = SpeedTestServer.start(0);
        System.setProperty("speedtest.hosts.url", server.hostsUrl());
        try {
            GetSpeedTestHostsHandler hosts = new GetSpeedTestHostsHandler();
            hosts.start();
            hosts.join(20000);
            assertTrue(hosts.isFinished());
            HashMap<Integer, List<String>> servers = hosts.getMapValue();
            assertEquals("127.0.0.1:" + server.port(), servers.get(0).get(6));

            String uploadUrl = hosts.getMapKey().get(0).replace("http://", "https://");
            PingTest ping = new PingTest(servers.get(0).get(6).replace(":8080", ""), 3);
            HttpDownloadTest download = new HttpDownloadTest(
                    uploadUrl.substring(0, uploadUrl.lastIndexOf('/') + 1), servers);
            HttpUploadTest upload = new HttpUploadTest(uploadUrl, servers);
            ping.start();
            ping.join();
            download.start();
            download.join();
            upload.start();
            upload.join();

            assertTrue(ping.isFinished() && ping.getAvgRtt() > 0);
            assertTrue(download.isFinished() && download.getFinalDownloadRate() > 0);
            assertTrue(upload.isFinished() && upload.getFinalUploadRate() > 0);
        } finally {
            System.clearProperty("speedtest.hosts.url");
            server.stop();
        }
    }
}
