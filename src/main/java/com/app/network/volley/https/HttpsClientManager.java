/*
 * Configures TLS for HttpsURLConnection in three ways. The first trusts certificates parsed from
 * caller-supplied streams through a key-pinning trust manager. The second uses the platform's
 * default trust managers. The third builds a socket factory from an in-memory key store filled
 * with the given certificates. The constructor parses the certificates once into mCertificates,
 * and allowCerSSL later wraps them in a TrustCerManager that is reused for every connection this
 * instance configures. The static methods share no state with instances.
 */
package com.app.network.volley.https;

import com.app.utils.LogManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * https的管理器.
 *
 */
public class HttpsClientManager {

    /**
     * Holds the parsed certificates in argument order and stays null when the constructor receives
     * a null array; if parsing fails partway, the slots from the failing index on stay null.
     */
    private Certificate[] mCertificates;

    /**
     * Built lazily on the first allowCerSSL call and shared by every connection this instance
     * configures afterwards.
     */
    private TrustManager[] mTrustManagers;


    /**
     * 构造https处理类,可以使用本地证书
     * @param certificate 本地证书
     */

    public HttpsClientManager(InputStream... certificate) {
        if(null != certificate) {
            try {
                // generateCertificate reads each stream, but the streams are not closed here, so
                // the caller keeps ownership of them.
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                mCertificates = new Certificate[certificate.length];
                for (int i = 0; i < mCertificates.length; i++) {
                    mCertificates[i] = cf.generateCertificate(certificate[i]);
                }
            } catch (Exception e) {
                // Parsing failures are only logged, and the object is still created.
                LogManager.e(e.getMessage());
            }
        }
    }

    /**
     * 允许自定义CER信任SSL.
     */
    public void allowCerSSL(HttpsURLConnection mHttpConn) {
        if (null == mTrustManagers) {
            // TrustCerManager reads mCertificates.length in its constructor, so certificates must
            // have been parsed before the first call.
            mTrustManagers = new TrustManager[]{ new TrustCerManager(mCertificates) };
        }
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
            // A null key-manager argument means no client certificate is offered, so only the
            // pinning trust manager decides whether the server is accepted.
            sc.init(null, mTrustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // The factory is set on this connection only, so the default factory used by other
        // connections is left as it is.
        mHttpConn.setSSLSocketFactory(sc.getSocketFactory());
        mHttpConn.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String urlHostName, SSLSession session) {
                // Host names are still checked by the platform default verifier, in addition to
                // the key pinning.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHostName, session);
            }
        });
    }

    /**
     * 使用系统默认的证书验证.
     */
    public static void allowAllSSL() {
        // Replaces the process-wide default factory, so it affects every HttpsURLConnection opened
        // afterwards that does not set its own factory.
        SSLContext sc = null;

        // Use the platform's default trust managers to validate certificate chains
        try {
            sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Install the socket factory as default
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    /**
     * 使用系统默认的证书验证.
     * @param mHttpConn
     */
    public static void allowAllSSL(HttpsURLConnection mHttpConn) {
        // Uses the same default-trust context as the no-argument version, but applies it to the
        // given connection only.
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        mHttpConn.setSSLSocketFactory(sc.getSocketFactory());

    }

    /**
     * 得到自定义CER证书的SSLSCoketFactory.
     *
     * @param certificates 证书
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory getSocketFactory(InputStream... certificates) {
        // Each certificate gets the alias "0", "1", and so on, in argument order, and the default
        // trust manager factory then uses that key store as its set of trust anchors.
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store, and setCertificateEntry cannot be used before
            // a store is loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, cf.generateCertificate(certificate));
                // Unlike in the constructor, the streams are closed here once they have been
                // parsed.
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    LogManager.e(e.getMessage());
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as an unparsable certificate, ends in null, so callers must check the
        // result.
        return null;
    }
}
