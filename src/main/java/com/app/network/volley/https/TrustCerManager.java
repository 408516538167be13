/*
 * Implements public key pinning as an X509TrustManager. The constructor Base64-encodes the public
 * key of each given certificate. checkServerTrusted accepts a server chain only when at least one
 * certificate in it carries one of those keys.
 */
package com.app.network.volley.https;

import android.util.Base64;

import com.app.utils.kit.StringUtil;

import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 验证自定义CER的证书.
 *
 */
public class TrustCerManager implements X509TrustManager {

	/**证书.*/
	private final Certificate[] mCertificates;

	/** Public Key Pinning**/
	private final String[] localPublicKeyStrs;
	
	/**
	 * 构造TrustCerManager.
	 * 
	 * @param certificates 信任的证书
	 */
	public TrustCerManager(Certificate[] certificates) {
		mCertificates = certificates;

		// Encoding the pins once here means each handshake only has to encode the keys of the
		// chain.
		localPublicKeyStrs = new String[mCertificates.length];
		for (int i=0; i<mCertificates.length; i++) {
			Certificate localCer =  mCertificates[i];
			PublicKey localPublicKey = localCer.getPublicKey();
			String localPublicKeyStr = new String(Base64.encode(localPublicKey.getEncoded(), Base64.DEFAULT));
			localPublicKeyStrs[i] = localPublicKeyStr;
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

		if(null == localPublicKeyStrs) {
			throw new CertificateException();
		}

		// Counts every pin-to-chain match; for example, one pin matching both the leaf and an
		// intermediate gives 2, but only a count of zero matters.
		int correctKeyNum = 0;
		for(String localPublicKeyStr : localPublicKeyStrs) {
			if(null != chain) {
				for (X509Certificate cert : chain) {
					PublicKey publicKey = cert.getPublicKey();
					String publicKeyStr = new String(Base64.encode(publicKey.getEncoded(), Base64.DEFAULT));
					if(StringUtil.isEquals(localPublicKeyStr, publicKeyStr)) {
						correctKeyNum = correctKeyNum + 1;
					}
				}
			}
		}

		// With no match, or with an empty or null chain, the handshake fails.
		if(correctKeyNum == 0) {
			throw new CertificateException();
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// An empty array means no acceptable issuer names are advertised.
		return new X509Certificate[0];
	}
}
