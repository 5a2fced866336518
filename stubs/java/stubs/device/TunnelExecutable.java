// Stand-in for the tunnel executables a device ships in the app's native library folder (openvpn, ikev2, naive, xray): a small Java program behind launcher scripts.
package stubs.device;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * With "--config FILE" it plays an openvpn (or ikev2) process: it reads the management socket,
 * remote and log file from the config, connects to the socket and goes through the steps the
 * management interface reports (hold, password, interface settings, TUN) to CONNECTED, then
 * waits for a signal. No tunnel is built and the remote is not contacted. With other arguments
 * (naive, xray) it just runs until it is stopped.
 */
public final class TunnelExecutable {

    private final OutputStream out;
    private final Path log;
    private final String remote;
    private String state = "WAIT";
    private String username;

    private TunnelExecutable(OutputStream out, Path log, String remote) {
        this.out = out;
        this.log = log;
        this.remote = remote;
    }

    /** Writes the launchers libopenvpnexe.so, libikev2.so, libnaive.so and libxray.so into dir (the nativeLibraryDir). */
    public static void install(File dir) throws IOException {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        String script = "#!/bin/sh\nexec '" + java + "' -cp '" + System.getProperty("java.class.path") + "' "
                + TunnelExecutable.class.getName() + " \"$@\"\n";
        dir.mkdirs();
        for (String name : new String[]{"libopenvpnexe.so", "libikev2.so", "libnaive.so", "libxray.so"}) {
            File f = new File(dir, name);
            Files.writeString(f.toPath(), script);
            f.setExecutable(true);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2 || !"--config".equals(args[0])) {
            Thread.sleep(Long.MAX_VALUE);
            return;
        }
        String management = null, remote = "", logFile = null;
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("management") && f.length > 1) management = f[1];
            if (f[0].equals("remote") && f.length > 2) remote = f[1] + "," + f[2];
            if (f[0].equals("log") && f.length > 1) logFile = f[1];
        }
        if (management == null) {
            System.out.println("no management socket in " + args[1]);
            System.exit(1);
        }
        // Run from the app's cache dir, the socket is reached by its short relative name.
        Path cwd = Path.of("").toAbsolutePath();
        Path socket = Path.of(management).startsWith(cwd) ? cwd.relativize(Path.of(management)) : Path.of(management);
        try (SocketChannel ch = SocketChannel.open(UnixDomainSocketAddress.of(socket))) {
            TunnelExecutable exe = new TunnelExecutable(Channels.newOutputStream(ch), logFile == null ? null : Path.of(logFile), remote);
            exe.send(">HOLD:Waiting for hold release:0");
            exe.serve(Channels.newInputStream(ch));
        }
    }

    private void send(String line) throws IOException {
        System.out.println(line);
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** A command's value as openvpn reads it: a double-quoted one without its quotes and backslash escapes. */
    private static String value(String token) {
        if (token.length() < 2 || !token.startsWith("\"") || !token.endsWith("\""))
            return token;
        StringBuilder value = new StringBuilder();
        for (int i = 1; i < token.length() - 1; i++) {
            char c = token.charAt(i);
            value.append(c == '\\' && i + 1 < token.length() - 1 ? token.charAt(++i) : c);
        }
        return value.toString();
    }

    private void state(String name, String rest) throws IOException {
        state = name;
        String line = System.currentTimeMillis() / 1000 + "," + name + "," + rest;
        if (log != null)
            Files.writeString(log, line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        send(">STATE:" + line);
    }

    /** Answers management commands, one a line, until a signal or the end of the stream. */
    private void serve(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c != '\n') {
                line.append((char) c);
                continue;
            }
            String cmd = line.toString().trim();
            line.setLength(0);
            System.out.println("< " + (cmd.startsWith("password") ? "password ***" : cmd));
            if (cmd.equals("hold release")) {
                send("SUCCESS: hold release succeeded");
                state("CONNECTING", ",,,,");
                state("WAIT", ",,,,");
                send(">PASSWORD:Need 'Auth' username/password");
            } else if (cmd.startsWith("username \"Auth\" ")) {
                username = value(cmd.substring(16));
                send("SUCCESS: 'Auth' username entered, but not yet verified");
            } else if (cmd.startsWith("password \"Auth\" ")) {
                send("SUCCESS: 'Auth' password entered, but not yet verified");
                String password = value(cmd.substring(16));
                if (username == null || username.isEmpty() || username.equals("null") || password.isEmpty() || password.equals("null")) {
                    send(">PASSWORD:Verification Failed: 'Auth'");
                    state("EXITING", "auth-failure,,,");
                    return;
                }
                state("AUTH", ",,,,");
                state("GET_CONFIG", ",,,,");
                state("ASSIGN_IP", ",10.8.0.2,,,");
                send(">NEED-OK:Need 'IFCONFIG' info:10.8.0.2 255.255.255.0 1500");
            } else if (cmd.equals("needok IFCONFIG ok")) {
                send(">NEED-OK:Need 'ROUTE' info:0.0.0.0 0.0.0.0");
            } else if (cmd.equals("needok ROUTE ok")) {
                send(">NEED-OK:Need 'OPENTUN' info:");
            } else if (cmd.equals("needok OPENTUN ok")) {
                state("ADD_ROUTES", ",,,,");
                state("CONNECTED", "SUCCESS,10.8.0.2," + remote + ",,");
            } else if (cmd.startsWith("needok ")) {
                state("EXITING", "init_instance,,,");
                return;
            } else if (cmd.equals("state")) {
                send(System.currentTimeMillis() / 1000 + "," + state + ",,,,,");
                send("END");
            } else if (cmd.startsWith("signal ")) {
                send("SUCCESS: signal " + cmd.substring(7) + " thrown");
                state("EXITING", cmd.substring(7) + ",,,");
                return;
            } else {
                send("SUCCESS: " + cmd);
            }
        }
    }
}
