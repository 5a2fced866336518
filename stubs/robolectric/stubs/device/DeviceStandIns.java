// Stand-in for device parts that the Robolectric host lacks (Robolectric shadows, so a test-scope source folder): local sockets, the TUN interface, the AndroidKeyStore.
package stubs.device;

import android.net.LocalSocketAddress;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.security.keystore.KeyGenParameterSpec;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device parts that the Robolectric host lacks and the VPN service needs: unix-domain local
 * sockets (the openvpn management socket), the TUN interface of VpnService.Builder and the
 * AndroidKeyStore behind EncryptedSharedPreferences.
 */
public final class DeviceStandIns {

    /** Local sockets over the JDK's unix-domain channels; one channel per file descriptor. */
    @Implements(className = "android.net.LocalSocketImpl")
    public static class ShadowLocalSocketImpl {
        private static final Map<FileDescriptor, Channel> channels = Collections.synchronizedMap(new HashMap<>());

        @RealObject
        private Object real;

        private FileDescriptor fd() {
            return ReflectionHelpers.getField(real, "fd");
        }

        private SocketChannel channel() throws IOException {
            Channel ch = channels.get(fd());
            if (!(ch instanceof SocketChannel)) throw new IOException("socket not connected");
            return (SocketChannel) ch;
        }

        @Implementation
        public void create(int sockType) {
            // sockType is ignored, so every socket here becomes a stream unix-domain channel.
            // Android can also make datagram and seqpacket local sockets.
            if (fd() == null) ReflectionHelpers.setField(real, "fd", new FileDescriptor());
        }

        @Implementation
        public void bind(LocalSocketAddress endpoint) throws IOException {
            // The namespace is ignored and the name is always taken as a filesystem path. Android
            // puts a name in the default namespace into the abstract namespace, not on disk.
            Path path = Path.of(endpoint.getName());
            // Android's bind fails when a file already exists at the path. This one deletes that
            // file first.
            Files.deleteIfExists(path);
            // A socket path holds about 100 bytes: a longer one links to a socket made elsewhere.
            Path socket = path.toString().length() < 100 ? path : Files.createTempDirectory("ls").resolve("s");
            channels.put(fd(), ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(socket)));
            if (socket != path) Files.createSymbolicLink(path, socket);
        }

        @Implementation
        protected void listen(int backlog) throws IOException {
            if (!(channels.get(fd()) instanceof ServerSocketChannel)) throw new IOException("socket not bound");
        }

        @Implementation
        protected void accept(@ClassName("android.net.LocalSocketImpl") Object accepted) throws IOException {
            SocketChannel ch = ((ServerSocketChannel) channels.get(fd())).accept();
            FileDescriptor fd = new FileDescriptor();
            ReflectionHelpers.setField(accepted, "fd", fd);
            channels.put(fd, ch);
        }

        @Implementation
        protected InputStream getInputStream() throws IOException {
            SocketChannel ch = channel();
            return new InputStream() {
                @Override
                public int read() throws IOException {
                    byte[] b = new byte[1];
                    return read(b, 0, 1) == -1 ? -1 : b[0] & 0xff;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    return ch.read(ByteBuffer.wrap(b, off, len));
                }
            };
        }

        @Implementation
        protected OutputStream getOutputStream() throws IOException {
            SocketChannel ch = channel();
            return new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    ByteBuffer buf = ByteBuffer.wrap(b, off, len);
                    while (buf.hasRemaining()) ch.write(buf);
                }
            };
        }

        @Implementation
        public void close() throws IOException {
            FileDescriptor fd = fd();
            Channel ch = fd == null ? null : channels.remove(fd);
            if (ch != null) ch.close();
        }
    }

    /** The TUN interface: settings are taken as given and establish hands out a file. */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnServiceBuilder {
        private static final List<ParcelFileDescriptor> tuns = new CopyOnWriteArrayList<>();

        @RealObject
        private VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return real;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return real;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            // establish hands out a plain temporary file instead of a TUN device, and it never
            // gives null. Android's establish gives null when the app is not prepared.
            File tun = File.createTempFile("tun", null);
            tun.deleteOnExit();
            // Closing a descriptor the framework's way needs JDK internals: they stay open, like the device's TUN.
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
            tuns.add(fd);
            return new ParcelFileDescriptor(fd) {
                @Override
                public void close() {
                }
            };
        }
    }

    /** An in-memory AndroidKeyStore: AES keys made from KeyGenParameterSpec, kept by alias. */
    public static final class AndroidKeyStore extends Provider {
        static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

        AndroidKeyStore() {
            super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", AesGenerator.class.getName());
        }

        public static void install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStore());
        }

        public static final class AesGenerator extends KeyGeneratorSpi {
            private String alias;
            private int size = 256;

            @Override
            protected void engineInit(SecureRandom random) {
            }

            @Override
            protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                // A spec of another type fails here with ClassCastException. Android's key
                // generator throws InvalidAlgorithmParameterException instead.
                alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
                size = ((KeyGenParameterSpec) params).getKeySize();
            }

            @Override
            protected void engineInit(int keysize, SecureRandom random) {
                size = keysize;
            }

            @Override
            protected SecretKey engineGenerateKey() {
                byte[] b = new byte[size / 8];
                new SecureRandom().nextBytes(b);
                // The key's bytes can be read through getEncoded. A key held in Android's
                // AndroidKeyStore gives null there.
                SecretKey key = new SecretKeySpec(b, "AES");
                if (alias != null) KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                return KEYS.get(alias);
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                return null;
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                return null;
            }

            @Override
            public Date engineGetCreationDate(String alias) {
                // The date is the time of this call, not the time the key was stored.
                return KEYS.containsKey(alias) ? new Date() : null;
            }

            @Override
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                KEYS.put(alias, key);
            }

            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineDeleteEntry(String alias) {
                KEYS.remove(alias);
            }

            @Override
            public Enumeration<String> engineAliases() {
                return Collections.enumeration(KEYS.keySet());
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public int engineSize() {
                return KEYS.size();
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public boolean engineIsCertificateEntry(String alias) {
                return false;
            }

            @Override
            public String engineGetCertificateAlias(Certificate cert) {
                return null;
            }

            @Override
            public void engineStore(OutputStream stream, char[] password) {
            }

            @Override
            public void engineLoad(InputStream stream, char[] password) {
            }
        }
    }
}
