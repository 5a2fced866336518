/*
 * Listens on a Unix-domain socket in the cache directory and serves one client through an
 * OpenVPNManagementConnection. run binds the socket on the calling thread, then one thread accepts
 * a client and another runs the connection until it ends. stop, on its own thread, stops and
 * awaits each live connection, clears the running flag and closes the server socket. The flag and
 * connection list share this object's lock, so a client accepted after stop is closed instead of
 * registered.
 */
package com.selsano.openvpn;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenVPNManagement {

    private OpenVPNService service;
    private AuthData authData;
    private String cacheDir;
    private String socketPostfix;

    /**
     * Set by run and cleared by stop or a failed socket setup; checked under the lock before a
     * connection is registered.
     */
    private boolean isRunning;

    private LocalSocket localSocket;
    private LocalServerSocket serverSocket;

    private List<OpenVPNManagementConnection> connectionList;

    /**
     * Forwards a state refresh to every live connection and reports whether there was any.
     */
    public boolean updateState() {
        if (connectionList.size() > 0) {
            for (OpenVPNManagementConnection con : connectionList) {
                con.updateState();
            }

            return true;
        }

        return false;
    }

    public OpenVPNManagement(String cacheDir, OpenVPNService service, AuthData authData, String socketPostfix) {
        this.cacheDir = cacheDir;
        this.service = service;
        this.authData = authData;
        isRunning = false;
        localSocket = new LocalSocket();
        this.connectionList = new CopyOnWriteArrayList<>();

        this.socketPostfix = socketPostfix;
    }

    public OpenVPNManagement(String cacheDir, OpenVPNService service, AuthData authData) {
        // Defaults the socket file name to msocket inside the cache directory.
        this(cacheDir, service, authData, "msocket");
    }

    private void openSocket() throws IOException {
        String socketName = socketName();
        int tries = 10;

        Log.d("OpenVPN", "Trying to connect to socket " + socketName);

        // Binding is retried up to 10 times with a 400 ms pause after each failure, about 4
        // seconds at most.
        while (tries > 0 && !localSocket.isBound()) {
            try {
                localSocket.bind(new LocalSocketAddress(socketName, LocalSocketAddress.Namespace.FILESYSTEM));
            } catch (IOException e) {
                try {
                    Thread.sleep(300 + 100);
                } catch (InterruptedException err) {
                    // do nothing
                }
            }

            tries--;
        }

        // The bound socket's file descriptor is wrapped as a listening server socket.
        serverSocket = new LocalServerSocket(localSocket.getFileDescriptor());

    }

    public String socketName() {
        return cacheDir + "/" + socketPostfix;
    }

    public void run() {

        Log.d("OpenVPNManagement", Thread.currentThread().getStackTrace().toString());

        isRunning = true;

        try {
            openSocket();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If opening the socket threw, no server socket exists and run gives up with the flag
        // cleared.
        if (serverSocket == null) {
            isRunning = false;
            return;
        }

        VPNThread outer = new VPNThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (serverSocket == null) service.sendServiceStatusBroadcast(OpenVPNService.SERVICE_STATUS_FAILED);
                    // Only one client is accepted per run; the accepting thread ends after handing
                    // it off.
                    LocalSocket socket = serverSocket.accept();

                    VPNThread inner = new VPNThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                service.sendServiceStatusBroadcast(OpenVPNService.SERVICE_STATUS_CONNECTING);

                                OpenVPNManagementConnection connection = new OpenVPNManagementConnection(socket, service, authData);

                                // The check and the add share the lock with stop, so a client
                                // arriving after stop is closed rather than left running.
                                synchronized (OpenVPNManagement.this) {
                                    if (!isRunning) {
                                        socket.close();
                                        return;
                                    }
                                    connectionList.add(connection);
                                }

                                // connection.run blocks until the connection ends, after which it
                                // is dropped from the list.
                                connection.run();

                                synchronized (OpenVPNManagement.this) {
                                    connectionList.remove(connection);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }, "OpenVPNManagementInner");
                    inner.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "OpenVPNManagement");
        outer.start();
    }

    public void stop() {
        VPNThread th = new VPNThread(new Runnable() {
            @Override
            public void run() {
                // Connections are stopped and awaited while holding the lock, so none can register
                // during shutdown.
                synchronized (OpenVPNManagement.this) {
                    for (OpenVPNManagementConnection con : connectionList) {
                        con.stop();
                        con.waitForStop();
                    }

                    isRunning = false;
                }

                if (serverSocket != null) {
                    try {
                        serverSocket.close();
                        serverSocket = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "VPNManagementSTOP");
        th.start();
    }

    public boolean isRunning() {
        return isRunning;
    }
}
