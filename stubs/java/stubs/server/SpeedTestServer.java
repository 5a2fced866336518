// Stand-in for the outside speed-test servers: the host list and one speed-test host (this machine), over HTTPS on 127.0.0.1.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * GET /speedtest-servers.php gives the host list (naming this server); GET /speedtest/(file) sends
 * DOWNLOAD_BYTES random bytes; POST /speedtest/upload.php reads the body and answers its size.
 * The host's certificate (made once per JVM with keytool, for 127.0.0.1 and localhost) is added
 * to this JVM's trusted certificates, as a public host's certificate would be trusted on a device.
 */
public final class SpeedTestServer {
    static final int DOWNLOAD_BYTES = 4 << 20;
    private static final byte[] CHUNK = new byte[1 << 16];
    private static final char[] PASSWORD = "speedtest".toCharArray();
    private static SSLContext tls;

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    static {
        new SecureRandom().nextBytes(CHUNK);
    }

    private SpeedTestServer(HttpsServer server) {
        this.server = server;
    }

    public static SpeedTestServer start(int port) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        SpeedTestServer s = new SpeedTestServer(https);
        https.createContext("/speedtest-servers.php", s::hosts);
        https.createContext("/speedtest/", s::speedtest);
        https.setExecutor(s.executor);
        https.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String hostsUrl() {
        return "https://127.0.0.1:" + port() + "/speedtest-servers.php";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void hosts(HttpExchange exchange) throws IOException {
        String host = "127.0.0.1:" + port();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n"
                + "<client lat=\"0.0\" lon=\"0.0\"/>\n<servers>\n"
                + "<server url=\"http://" + host + "/speedtest/upload.php\" lat=\"0.0\" lon=\"0.0\""
                + " name=\"This machine\" country=\"Local\" sponsor=\"SpeedTestServer\" id=\"1\""
                + " host=\"" + host + "\"/>\n</servers>\n</settings>\n";
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void speedtest(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            long size = 0;
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1 << 16];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    size += read;
                }
            }
            byte[] body = ("size=" + size).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        // Every GET under /speedtest/ gets the same DOWNLOAD_BYTES, which is 4 << 20 = 4 MiB sent
        // as 64 chunks of 64 KiB, whatever file the path names. A public speed-test host sizes its
        // random files by name.
        exchange.sendResponseHeaders(200, DOWNLOAD_BYTES);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = 0; sent < DOWNLOAD_BYTES; sent += CHUNK.length) {
                out.write(CHUNK);
            }
        }
    }

    private static synchronized SSLContext tls() throws IOException {
        if (tls != null) {
            return tls;
        }
        File file = new File(System.getProperty("java.io.tmpdir"), "speedtest-" + System.nanoTime() + ".p12");
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext server = SSLContext.getInstance("TLS");
            server.init(kmf.getKeyManagers(), null, null);

            // The JVM's CA certificates plus this host's, as the clients' default.
            KeyStore trusted = KeyStore.getInstance(new File(System.getProperty("java.home"),
                    "lib/security/cacerts"), (char[]) null);
            Certificate cert = keys.getCertificate("host");
            trusted.setCertificateEntry("speedtest-host", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(client);
            // The JDK builds its TLS tables once per JVM from the first provider; built here, before a test
            // puts Conscrypt first (which can't take the JDK's binary curves), they keep the JDK's own.
            client.createSSLEngine();
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
            tls = server;
            return tls;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }
}
