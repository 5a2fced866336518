/*
 * Runs the bundled OpenVPN executable from the app's native library directory as a child process.
 * start writes the config into the cache directory and sets the running flag. run then launches
 * the process on a VPNThread and logs its output. On exit the process is restarted, a failure is
 * reported to the service, or nothing happens if stop cleared the flag. The flag is shared between
 * caller threads and the watcher thread under this instance's lock.
 */
package com.selsano.openvpn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class OpenVPNInstance implements IVPNInstance {

    /**
     * Last exit statuses from the service that count as failure even when the process exits with
     * code 0.
     */
    private static final Set<String> FAILED_STATES = new HashSet<>(Arrays.asList(
            "auth-failure", "init_instance"));

    private Context context;
    private OpenVPNService service;
    private Process process;
    private boolean isRunning;
    private String appPath;

    /**
     * Builds the executable path from the native library directory; a subclass can override it to
     * point elsewhere.
     */
    protected String getAppPath(String nativeLibraryDir) {
        return nativeLibraryDir + "/libopenvpnexe.so";
    }

    private String installExecutable() {

        String nativeLibraryDir = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            nativeLibraryDir = pInfo.applicationInfo.nativeLibraryDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed package lookup leaves appPath null, which makes initialized() report false.
            return null;
        }

        return getAppPath(nativeLibraryDir);
    }

    public OpenVPNInstance(Context context, OpenVPNService service) {
        this.context = context;
        isRunning = false;
        this.service = service;
        this.appPath = installExecutable();
    }

    @Override
    public void start(OpenVPNConfig ovpnConfig, String managementSocket) throws IOException {
        File fPath = new File(context.getCacheDir() + "/config.ovpn");
        Log.d("OpenVPN", "Config path: " + fPath.getAbsolutePath());
        ovpnConfig.writeToFile(fPath, managementSocket, context);
        isRunning = true;
        // The flag is set before launching so that the watcher thread treats the exit as one to
        // handle.
        run(fPath.getAbsolutePath());
    }

    private void run(final String configPath) {
        VPNThread th = new VPNThread(new Runnable() {
            @Override
            public void run() {
                boolean registered = false;
                try {
                    Log.d("OpenVPN", "Executable path: " + appPath);
                    ProcessBuilder pb = new ProcessBuilder(appPath, "--config", configPath);

                    File f = new File(appPath);
                    Log.d("OpenVPN", "LD_LIBRARY_PATH = " + f.getParent());

                    // The executable's own directory is put on the library path so it can load the
                    // shared libraries packaged beside it.
                    pb.environment().put("LD_LIBRARY_PATH", f.getParent());
                    pb.directory(context.getCacheDir());

                    process = pb.start();

                    // Registration happens only after the process started, and registered records
                    // it so that the IOException path unregisters only what was registered.
                    service.registerThread("openvpninstance");
                    registered = true;

                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line = null;

                    // Reading stdout until EOF blocks this thread for the process's lifetime.
                    while ((line = reader.readLine()) != null) {
                        Log.d("OpenVPN", line);
                    }
                    reader.close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();

                    process.waitFor();

                    // exitValue throws IllegalThreadStateException while the process is alive, so
                    // the loop polls every 500 ms until it yields a code.
                    while (true) {
                        try {
                            int exitValue = process.exitValue();

                            synchronized (OpenVPNInstance.this) {
                                if (isRunning) {
                                    // A nonzero exit or a failure state stops the VPN and
                                    // broadcasts the failure. A clean exit restarts the same
                                    // config on a new thread, which registers itself again.
                                    if (exitValue != 0 || FAILED_STATES.contains(service.getLastExitStatus())) {
                                        service.stopVPN();
                                        service.sendStatusBroadcast("EXITING", service.getLastExitStatus());
                                        service.sendServiceStatusBroadcast(OpenVPNService.SERVICE_STATUS_FAILED);
                                    } else {
                                        OpenVPNInstance.this.run(configPath);
                                    }
                                }
                            }
                            // This thread unregisters whether or not the flag was set, after any
                            // restart thread has been launched.
                            service.unregisterThread("openvpninstance");
                            break;
                        } catch (IllegalThreadStateException e) {
                            // Process is still alive
                            Thread.sleep(500);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException, for instance from starting the process, stops the VPN only
                    // if the flag is still set, and clears it so the failure is reported once.
                    synchronized (OpenVPNInstance.this) {
                        if (isRunning) {
                            isRunning = false;
                            service.stopVPN();
                            service.sendServiceStatusBroadcast(OpenVPNService.SERVICE_STATUS_FAILED);
                        }
                    }
                    if (registered) {
                        service.unregisterThread("openvpninstance");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, "OpenVPNInstance");
        th.start();
    }


    @Override
    public synchronized void stop() {
        // Clearing the flag does not end the process; it only makes the watcher skip both restart
        // and failure handling once the process exits.
        isRunning = false;
    }

    @Override
    public synchronized boolean isRunning() {
        return isRunning;
    }

    @Override
    public boolean initialized() {
        return appPath != null;
    }
}
