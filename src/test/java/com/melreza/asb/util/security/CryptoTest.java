/*
 * Tests Crypto and the node and server security helpers against two key stores that keytool
 * creates before any test runs. Setup puts their folder on the thread's context class loader, and
 * the tests then load the stores by file name alone. The saved loader is restored after all tests.
 */
package com.melreza.asb.util.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs with a class path folder, whose name holds a space, holding isf-node.keystore (key alias "",
 * passwords from the test's isfconfig.properties) and isf-server.keystore (alias "server", named by
 * the test's isfconfig.properties, with a certificate for node "node7").
 */
class CryptoTest
{
    /**
     * The folder is static because the static setup method writes into it before any test runs.
     */
    @TempDir
    static Path dir;

    private static ClassLoader saved;

    private static KeyStore keyStore(File file) throws Exception
    {
        // Creates a JCEKS store holding a 1024-bit RSA key pair under the alias key, with a
        // self-signed certificate for CN=test.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-keysize", "1024", "-alias", "key", "-dname", "CN=test", "-validity", "2",
                "-storetype", "JCEKS", "-keystore", file.getPath(), "-storepass", "isfstore", "-keypass", "isfkeypass")
                .redirectErrorStream(true).start();
        // Reading keytool's output before waitFor keeps it from stalling on a full pipe.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        // The loader spans only the store's folder and has no parent, so the store is found there
        // alone.
        return Crypto.getKeyStore(file.getName(), "isfstore".toCharArray(),
                new URLClassLoader(new URL[] {file.getParentFile().toURI().toURL()}, null));
    }

    /**
     * Moves the key entry to a new alias with a new key password, keeping its certificate chain,
     * and then writes the whole store with a new store password.
     */
    private static void realias(KeyStore ks, String alias, File file, String storepass, String keypass) throws Exception
    {
        Key key = ks.getKey("key", "isfkeypass".toCharArray());
        ks.setKeyEntry(alias, key, keypass.toCharArray(), ks.getCertificateChain("key"));
        ks.deleteEntry("key");
        FileOutputStream out = new FileOutputStream(file);
        ks.store(out, storepass.toCharArray());
        out.close();
    }

    @BeforeAll
    static void makeKeyStores() throws Exception
    {
        Path folder = Files.createDirectory(dir.resolve("key stores"));
        File node = folder.resolve("isf-node.keystore").toFile();
        realias(keyStore(node), "", node, "nodestore", "nodekeypass");
        File server = folder.resolve("isf-server.keystore").toFile();
        KeyStore ks = keyStore(server);
        // node7 holds a copy of the key's own certificate, so the node certificate equals the
        // server certificate.
        ks.setCertificateEntry("node7", ks.getCertificate("key"));
        realias(ks, "server", server, "isfstore", "isfkeypass");
        saved = Thread.currentThread().getContextClassLoader();
        // The new loader falls back to the saved one, so other classes still load as before.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {folder.toUri().toURL()}, saved));
    }

    @AfterAll
    static void restoreClassLoader()
    {
        Thread.currentThread().setContextClassLoader(saved);
    }

    @Test
    void rsaEncryptsDataLongerThanABlockDigestsAndEncodes() throws Exception
    {
        KeyStore ks = Crypto.getKeyStore("isf-server.keystore", "isfstore".toCharArray());
        Certificate cert = ks.getCertificate("server");
        byte[] data = new byte[300];
        Arrays.fill(data, (byte) 7);
        byte[] encrypted = Crypto.encrypt(data, cert.getPublicKey());
        // For a 1024-bit key each output block is 128 bytes and carries less than that of input,
        // so 300 bytes take three blocks, 384 bytes in all.
        assertEquals(3 * 128, encrypted.length);
        Key key = ks.getKey("server", "isfkeypass".toCharArray());
        assertArrayEquals(data, Crypto.decrypt(encrypted, key));

        // The string overload returns Base64 text, while the byte overload returns the raw 20-byte
        // digest.
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", Crypto.digest("abc"));
        assertEquals(20, Crypto.digest(data).length);
        assertArrayEquals(data, Crypto.base64Decode(Crypto.base64Encode(data)));
        assertArrayEquals(cert.getEncoded(), Crypto.base64Decode(Crypto.encodeCert(cert)));
        // A store that is not found gives null, while a wrong password throws.
        assertNull(Crypto.getKeyStore("missing.keystore", "x".toCharArray()));
        assertThrows(CryptoException.class, () -> Crypto.getKeyStore("isf-server.keystore", "wrong".toCharArray()));
    }

    @Test
    void keyStoresAreUpdatedInPlace() throws Exception
    {
        KeyStore ks = Crypto.getKeyStore("isf-server.keystore", "isfstore".toCharArray());
        ks.setCertificateEntry("node8", ks.getCertificate("server"));
        // The changed store is written back where it was found, so a fresh load sees node8.
        Crypto.updateKeyStore("isf-server.keystore", "isfstore".toCharArray(), ks);
        assertTrue(Crypto.getKeyStore("isf-server.keystore", "isfstore".toCharArray()).containsAlias("node8"));
        assertEquals("The key store missing.keystore was not found.", assertThrows(CryptoException.class,
                () -> Crypto.updateKeyStore("missing.keystore", "x".toCharArray(), ks)).getMessage());
    }

    @Test
    void nodeKeysEncryptAndDecrypt()
    {
        byte[] data = "node secret".getBytes();
        // The node helpers encrypt and decrypt with the node store's keys.
        byte[] encrypted = SecurityHelper.nodeEncrypt(data);
        assertFalse(Arrays.equals(data, encrypted));
        assertArrayEquals(data, SecurityHelper.nodeDecrypt(encrypted));
        // The subject is the CN=test name given to keytool.
        assertEquals("CN=test", ((java.security.cert.X509Certificate) SecurityHelper.getNodeCertificate())
                .getSubjectX500Principal().getName());
    }

    @Test
    void serverKeysEncryptAndDecryptThroughTheLoadedImplementation()
    {
        byte[] data = "server secret".getBytes();
        byte[] encrypted = ServerSecurityHelper.serverEncrypt(data);
        assertFalse(Arrays.equals(data, encrypted));
        assertArrayEquals(data, ServerSecurityHelper.serverDecrypt(encrypted));
        // node7 was copied from the server certificate during setup, while node9 does not exist.
        assertEquals(ServerSecurityHelper.getServerCertificate(), ServerSecurityHelper.getNodeCertificate("node7"));
        assertNull(ServerSecurityHelper.getNodeCertificate("node9"));
        // The signature algorithm is withheld, so signing fails as Crypto says.
        assertThrows(RuntimeException.class, () -> ServerSecurityHelper.serverSign(data));
        // Empty input gives empty output.
        assertEquals("", ServerSecurityHelper.dsEncrypt(""));

        IllegalStateException root = new IllegalStateException("login");
        ServerSecurityHelper.setRootLoginException(root);
        assertSame(root, ServerSecurityHelper.getRootLoginException());
        // Setting null clears the stored exception.
        ServerSecurityHelper.setRootLoginException(null);
        assertNull(ServerSecurityHelper.getRootLoginException());
    }
}
