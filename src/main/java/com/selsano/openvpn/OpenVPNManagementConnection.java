/*
 * Drives one OpenVPN management session over a local socket. run reads the socket on the calling
 * thread and splits the text into lines: lines starting with '>' go to processCommand, and other
 * lines, such as replies to the "state" command, go to processStateCommand. Requests are answered
 * through sendCommand, covering credentials, a TUN descriptor sent as an attachment, socket
 * protection and address, DNS and route details passed to the service's VPN interface. A
 * main-looper Handler schedules holdRelease. The isRunning flag, the reconnection counter and the
 * hold back-off are shared by the read loop, stop, updateState and waitForStop.
 */
package com.selsano.openvpn;

import android.net.LocalSocket;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenVPNManagementConnection {
    private LocalSocket localSocket;
    /**
     * Bound to the service's main looper, so holdRelease always runs on the main thread rather
     * than on the reading thread.
     */
    private Handler handler;
    private OpenVPNService service;
    private AuthData authData;

    private static String SCOPE = "VPNManagementConnection";
    /**
     * Written by stop, by an EXITING state and by run's finally block, and polled by the read loop
     * and waitForStop from other threads, hence volatile.
     */
    private volatile Boolean isRunning;
    /**
     * Set once any CONNECTED state is seen and never cleared. It decides whether too many
     * reconnects lead to a hold back-off or to a full stop.
     */
    private boolean wasConnected;
    /**
     * Counts RECONNECTING states cumulatively. It is reset only when the hold back-off is taken,
     * not on a successful connect.
     */
    private int reconnectionCount;
    /**
     * True between "hold on" and the queued holdRelease, so that a >HOLD notification arriving
     * meanwhile does not schedule a second release.
     */
    private boolean keepOnHold;
    /**
     * Each name is wrapped in colons so that a lookup of ":NAME:" matches whole names only; for
     * example ":CONNECT:" does not match inside ":CONNECTED:".
     */
    private static String KNOWN_STATES = ":CONNECTING::WAIT::GET_CONFIG::TCP_CONNECT::ASSIGN_IP::ADD_ROUTES::CONNECTED::RECONNECTING::EXITING::FINISHED:";
    /**
     * Raised by updateState and lowered by any line that reaches processStateCommand; the watcher
     * thread reads it after 1.5 s.
     */
    private boolean stateUpdateRequested;

    public OpenVPNManagementConnection(LocalSocket localSocket, OpenVPNService service, AuthData authData) {
        this.localSocket = localSocket;
        this.handler = new Handler(service.getMainLooper());
        this.service = service;
        this.authData = authData;
        isRunning = false;
        reconnectionCount = 0;
        wasConnected = false;
        keepOnHold = false;
        stateUpdateRequested = false;
    }

    /**
     * Blocks until the socket reaches end of stream or isRunning is cleared. The whole loop holds
     * this object's monitor, which waitForStop also needs, and the socket is closed and nulled on
     * every exit path.
     */
    public void run() throws IOException {
        try {
        synchronized (this) {
            byte[] buffer = new byte[2048];
            int num = 0;
            String line = "";
            String str = "";
            InputStream is = localSocket.getInputStream();
            isRunning = true;

            // Register thread
            String threadName="VPNManagement_" + (new Date()).getTime();
            this.service.registerThread(threadName);

            try {
            while (isRunning) {
                // Reads at most 2048 bytes at a time. A line can span several reads, so the text
                // is accumulated in str until a newline arrives.
                num = is.read(buffer);
                if (num == -1) {
                    Log.d(SCOPE, "Input stream has terminated");
                    break;
                }
                // Each chunk is decoded on its own before being appended.
                String s = new String(buffer, 0, num, "UTF-8");
                Log.d(SCOPE, s);
                str += s;

                while (str.contains("\n")) {
                    // A limit of 2 splits off only the first line and accepts both "\n" and
                    // "\r\n". For example "a\r\nb\nc" gives "a" and "b\nc", and the inner loop
                    // then goes on with "b".
                    String[] arrStr = str.split("\r?\n", 2);
                    line = arrStr[0];
                    if (line.startsWith(">")) {
                        // Notifications are split into at most three colon-separated fields, so
                        // colons in the last field survive; ">HOLD:Waiting for hold release:0"
                        // becomes ">HOLD", "Waiting for hold release" and "0".
                        processCommand(line.split(":", 3));
                    }
                    else
                        processStateCommand(line);
                    // The text after the first line is kept, and an unfinished trailing line stays
                    // in str until a later read completes it.
                    if (arrStr.length == 1)
                        str = "";
                    else
                        str = arrStr[1];
                }
            }
            } finally {
            // Thread has ended execution
            this.service.unregisterThread(threadName);
            // Runs even when a read throws, so waitForStop is released in every case.
            isRunning = false;
            }
        }
        Log.d(SCOPE, "Management connection has terminated");
        } finally {
        // Nulling the field after closing makes any later sendCommand a silent no-op instead of a
        // write to a closed socket.
        if (localSocket != null) {
            localSocket.close();
            localSocket = null;
        }
        }
    }

    /**
     * Wraps a value in double quotes, escaping backslashes and double quotes inside it
     */
    private static String quoteValue(String value) {
        // String.valueOf turns a null value into the text null. Backslashes are escaped first so
        // that the backslashes added for quotes are not doubled; ab"c becomes "ab\"c".
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * Sends command to OpenVPN process
     *
     * @param command OpenVPN command
     */
    private void sendCommand(String command) {
        // Any command naming the "Auth" realm carries a username or password, so its text is kept
        // out of the log.
        if (command.contains("\"Auth\"")) {
            Log.d(SCOPE, "Sending auth command ");
        }
        else
            Log.d(SCOPE, "Sending command " + command);
        // Copied to a local so that the null check and the write use the same reference while run
        // may null the field on another thread.
        LocalSocket socket = localSocket;
        if (socket != null) {
            try {
                OutputStream os = socket.getOutputStream();
                os.write((command + "\n").getBytes());
                os.flush();
            }
            catch (IOException e) {
                if (command.contains("\"Auth\""))
                    Log.e(SCOPE, "Sending auth command failure");
                else
                    Log.e(SCOPE, "Sending command " + command + " failure");
                e.printStackTrace();
            }
        }
    }

    /**
     * Processes >NEED-OK command
     *
     * @param strMessage ">NEED-OK" command string
     * @param strParam second parameter to name command
     */
    private void processNeedCommand(String strMessage, String strParam) {
        String strResult = "ok";
        String strResp = "";
        // The greedy leading .+ makes the group capture the last quoted word. "Need 'IFCONFIG'
        // confirmation" yields IFCONFIG; a message without text both before and after the quotes
        // does not match and gets no reply.
        Pattern p = Pattern.compile(".+'(.+)'.+");
        Matcher m = p.matcher(strMessage);
        if (!m.matches()) {
            Log.e(SCOPE, "Error match " + strMessage);
            return;
        }
        String strRequest = m.group(1);

        Log.d(SCOPE, "Requested: " + strRequest);
        switch (strRequest) {
            case "PERSIST_TUN_ACTION":
                strResp = strRequest;
                // The service decides the answer to PERSIST_TUN_ACTION; any other request here is
                // answered "ok" unless it fails.
                strResult = this.service.getReopenStatus();
                break;
            case "OPENTUN":
                // OPENTUN is answered inside sendFileDescriptor, because the reply must carry the
                // descriptor; leaving strResp empty prevents a second reply.
                strResp = "";
                sendFileDescriptor();
                break;
            case "PROTECTFD":
                strResp = strRequest;
                if (!protectFileDescriptor())
                    strResult = "cancel";
                break;
            case "IFCONFIG":
                strResp = strRequest;
                this.service.vpnInterface.setIP(strParam);
                break;
            case "DNSSERVER":
                strResp = strRequest;
                this.service.vpnInterface.addDNS(strParam);
                break;
            case "ROUTE":
                strResp = strRequest;
                this.service.vpnInterface.addRoute(strParam);
                break;
            case "ROUTE6":
                strResp = strRequest;
                this.service.vpnInterface.addRouteV6(strParam);
                break;
            default:
                Log.e(SCOPE, "Unknown request: " + strMessage + " ---- " + strParam);
        }

        // Unknown requests also leave strResp empty, so OpenVPN gets no reply for them.
        if (!strResp.isEmpty())
            sendCommand("needok " + strResp + " " + strResult);
    }

    /**
     * Process OpenVPN notifications
     *
     * @param arrMessage OpenVPN notification, split in at most three parts
     */
    private void processCommand(String[] arrMessage) {
        int i;
        Log.d("VPNCommand", Arrays.toString(arrMessage));
        switch (arrMessage[0]) {
            case ">BYTECOUNT":
                processByteCount(arrMessage[1]);
                break;
            case ">PASSWORD":
                // Only the "Auth" credentials request is answered. Other password prompts fall
                // through without a reply.
                if ("Need 'Auth' username/password".equals(arrMessage[1])) {
                    sendCommand("username \"Auth\" " + quoteValue(this.authData.getAuth("USERNAME")));
                    sendCommand("password \"Auth\" " + quoteValue(this.authData.getAuth("PASSWORD")));
                }
                break;
            case ">STATE":
                processStateCommand(arrMessage[1]);
                break;
            // The third field is a wait hint in seconds, passed to postDelayed as milliseconds. While keepOnHold is set,
            // the hold is left alone and the holdRelease already queued by the reconnect back-off
            // releases it.
            case ">HOLD":
                if (!keepOnHold) {
                    i = Integer.parseInt(arrMessage[2]);
                    // While keepOnHold is set, the release already queued by the back-off is the
                    // one that frees the hold.
                    this.handler.postDelayed(holdRelease, i * 1000L);
                }
                break;
            case ">NEED-OK":
                processNeedCommand(arrMessage[1], arrMessage[2]);
                break;
            default:
                Log.e(SCOPE, "Unknown command: " + arrMessage[0]);
        }
    }

    /**
     * Gets integer file descriptor from {@link FileDescriptor}
     * @param fileDescriptor proper file descriptor
     * @return integer file descriptor or null if it is invalid
     */
    private Integer fdToInteger(FileDescriptor fileDescriptor) {
        try {
            // Reads the integer descriptor through the non-public getInt$ method of Android's
            // FileDescriptor by reflection; any reflection failure gives null.
            Method method = FileDescriptor.class.getDeclaredMethod("getInt$");
            return (Integer)method.invoke(fileDescriptor);
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Sends request to protect file descriptor
     * @return true on success, false otherwise
     */
    private boolean protectFileDescriptor() {
        try {
            // Uses the first descriptor attached to the most recent read from the socket, which
            // OpenVPN sends along with its PROTECTFD request.
            Integer i = fdToInteger(localSocket.getAncillaryFileDescriptors()[0]);
            if (i != null) {
                boolean result = this.service.protect(i);
                // The received copy is no longer needed once protected
                ParcelFileDescriptor.adoptFd(i).close();
                return result;
            }
            else
                Log.e(SCOPE, "File descriptor is invalid");
        } catch (IOException e) {
            Log.e(SCOPE, "Error while protecting file descriptor");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends TUN file descriptor
     */
    private void sendFileDescriptor() {
        try {
            ParcelFileDescriptor parcelFileDescriptor = this.service.openTUN();
            if (parcelFileDescriptor == null) {
                this.service.setLastExitStatus("Failed to create TUN interface");
                Log.e(SCOPE, "Failed to create TUN interface");
                stop();
                return;
            }

            FileDescriptor[] fileDescriptors = new FileDescriptor[1];
            fileDescriptors[0] = parcelFileDescriptor.getFileDescriptor();
            // The descriptor travels as an attachment on the next write, which is the OPENTUN
            // reply itself.
            localSocket.setFileDescriptorsForSend(fileDescriptors);
            sendCommand("needok OPENTUN ok");
            // Cleared straight away so that later commands do not carry the TUN descriptor again.
            localSocket.setFileDescriptorsForSend(null);
            // Only the local copy is closed once it has been sent.
            parcelFileDescriptor.close();
        } catch (IOException e) {
            Log.e(SCOPE, "Failed to send file descriptor");
            e.printStackTrace();
        }
    }

    /**
     * Processes >BYTECOUNT command
     * @param strCount incoming and outgoing byte counts, comma separated
     */
    private void processByteCount(String strCount) {
        String[] str = strCount.split(",");
        // Expects "in,out" as two decimal byte counts; "1024,512" reports 1024 bytes in and 512
        // out.
        this.service.sendByteCount(Long.parseLong(str[0]), Long.parseLong(str[1]));
    }

    /**
     * Processes >STATE command
     * @param strState comma separated state parameters, the state name being the second one
     */
    private void processStateCommand(String strState) {
        String[] arrParams = strState.split(",");
        // Cleared for every line, even unparsable ones, because any answer shows that the
        // management connection still responds.
        stateUpdateRequested = false;

        if (arrParams.length < 2)
            return;
        if (!KNOWN_STATES.contains(":" + arrParams[1] + ":"))
            return;

        switch (arrParams[1]) {
            case "CONNECTED":
                wasConnected = true;
                break;
            case "RECONNECTING":
                // The sixth RECONNECTING takes this path (count 5 becomes 6, which is greater than
                // 5).
                if (++reconnectionCount > 5) {
                    // After an earlier success, OpenVPN is put on hold and released after 10 s; if
                    // it never connected, the session is stopped instead.
                    if (wasConnected) {
                        keepOnHold = true;
                        sendCommand("hold on");
                        reconnectionCount = 0;
                        handler.postDelayed(holdRelease, 10000);
                    } else
                        stop();
                }
                break;
            case "EXITING":
                // Ends the read loop after the current buffer has been handled.
                isRunning = false;
                if (arrParams.length >= 3)
                    this.service.setLastExitStatus(arrParams[2]);
                else
                    this.service.setLastExitStatus("SIGTERM");
                break;
        }
        // Only known state names get this far and are broadcast, including those handled above.
        this.service.sendStatusBroadcast(arrParams[1]);
    }

    /**
     * Sends "state" command and then starts a thread which checks after a delay
     * that a state reply has reset stateUpdateRequested.
     */
    public void updateState() {
        // Set before sending so that a fast reply, which clears it in processStateCommand, cannot
        // be missed.
        stateUpdateRequested = true;
        sendCommand("state");

        new VPNThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                }
                catch (InterruptedException e) {
                    Log.e(SCOPE, "Interrupted exception happened while updating state");
                    e.printStackTrace();
                }

                // Still set after 1.5 s means no line reached processStateCommand in that time.
                if (stateUpdateRequested) {
                    stateUpdateRequested = false;
                    // No "state" reply arrived, so the OpenVPN process is treated as exited
                    service.sendStatusBroadcast("EXITING");
                }
            }
        }, "UpdateState").start();
    }

    /**
     * Stops OpenVPN process
     */
    public void stop() {
        Log.d(SCOPE, "Stop was requested");
        // Clears the flag first so that the read loop exits after its next read, which the SIGINT
        // is expected to end.
        isRunning = false;
        sendCommand("signal SIGINT");
    }

    /**
     * Waits until ManagementConnection has terminated
     */
    public void waitForStop() {
        // Uses the same monitor as run's loop, so this call cannot enter while run still holds it,
        // and by then isRunning has been cleared.
        synchronized (this) {
            while (isRunning) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.e(SCOPE, "Interrupted exception happened while waiting for stop");
                }
            }
        }
    }

    /**
     * Releases hold, turns on state notifications and byte count
     */
    private final Runnable holdRelease = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued release so that one back-off produces a single "hold
            // release".
            handler.removeCallbacks(holdRelease);
            sendCommand("hold release");
            sendCommand("state on");
            sendCommand("bytecount 1");
            // Cleared last, after the hold is released, so that >HOLD notifications seen later
            // schedule their own release.
            keepOnHold = false;
        }
    };
}
