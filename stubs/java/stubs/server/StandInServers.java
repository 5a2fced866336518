// Starts the stand-in servers (stubs/server) on fixed loopback ports and keeps them running.
package stubs.server;

public final class StandInServers {

    public static void main(String[] args) throws Exception {
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 18080));
        System.out.println("backend:            -Dbackend.url=" + backend.baseUrl());
        System.out.println("backend StaySolid:  -Dbackend.staysolid.url=" + backend.staySolidBaseUrl());
        if (System.getProperty("backend.key") == null) {
            System.out.println("backend.key is not set: the backend refuses requests until it is");
        }
        SdkApiServer sdkApi = SdkApiServer.start(Integer.getInteger("sdk.api.port", 18081));
        System.out.println("VPN SDK API:        -Dsdk.api.url=" + sdkApi.url());
        Runtime.getRuntime().addShutdownHook(new Thread(sdkApi::stop));
        SpeedTestServer speedTest = SpeedTestServer.start(Integer.getInteger("speedtest.port", 18082));
        System.out.println("speed test:         -Dspeedtest.hosts.url=" + speedTest.hostsUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(speedTest::stop));

        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        Thread.currentThread().join();
    }
}
