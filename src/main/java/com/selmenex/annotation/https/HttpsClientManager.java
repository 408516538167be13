/*
 * Builds TLS trust for OkHttp from certificate streams. The socket factory comes from the Volley
 * package's manager, while the trust manager is built here from a key store holding every given
 * certificate.
 */
package com.selmenex.annotation.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * OkHttp 的自定义证书：与 com.app.network.volley.https.HttpsClientManager 共用证书工厂。
 * 证书流为空或无效时返回 null，使用系统证书。
 */
public class HttpsClientManager {

    public static SSLSocketFactory getSocketFactory(InputStream... certificates) {
        if (noCertificate(certificates)) {
            return null;
        }
        return com.app.network.volley.https.HttpsClientManager.getSocketFactory(certificates);
    }

    public static X509TrustManager getTrustManager(InputStream... certificates) {
        if (noCertificate(certificates)) {
            return null;
        }
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty in-memory store to add entries to.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Each certificate is stored under its position as the alias, such as "0" and "1",
                // so no two aliases collide.
                keyStore.setCertificateEntry(Integer.toString(index++), cf.generateCertificate(certificate));
                certificate.close();
            }
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising the factory with this store makes the resulting manager trust these
            // certificates rather than the system ones.
            trustManagerFactory.init(keyStore);
            // The first X509TrustManager found is returned; if there is none, or any exception
            // occurs, the method falls through to null.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes every stream whatever happened and ignores errors from
            // close.
            for (InputStream certificate : certificates) {
                try {
                    certificate.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /** App.getCerInputStream() gives null when no certificate is built in. */
    private static boolean noCertificate(InputStream... certificates) {
        // Wraps the varargs array in a list. A call with no arguments has no nulls, so it counts
        // as having certificates.
        return Arrays.asList(certificates).contains(null);
    }
}
