/*
 * Decides whether a peer's X.509 chain ends at, or passes through, one given certificate.
 * checkTrusted walks the chain from its first entry and checks that each link is signed by the
 * next entry's key. It accepts at the first entry that equals the certificate or is signed by it,
 * checking validity dates only for that entry. Anything else throws CertificateException.
 */
package com.valvivel.resthttp.request.https;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server whose chain holds the given certificate, or a certificate signed by it.
 */
public class CertificateTrustManager implements X509TrustManager {

    private final X509Certificate certificate;

    public CertificateTrustManager(X509Certificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkTrusted(chain);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkTrusted(chain);
    }

    private void checkTrusted(X509Certificate[] chain) throws CertificateException {
        if (certificate == null) {
            throw new CertificateException("no certificate set");
        }
        if (chain == null || chain.length == 0) {
            throw new CertificateException("empty certificate chain");
        }
        // For example, take the chain [leaf, intermediate] with the given certificate as the
        // intermediate's issuer: the leaf fails verify, the intermediate verifies the leaf, then
        // verifies against the given key and is accepted.
        for (int i = 0; i < chain.length; i++) {
            X509Certificate cert = chain[i];
            if (i > 0) {
                try {
                    chain[i - 1].verify(cert.getPublicKey());
                } catch (GeneralSecurityException e) {
                    throw new CertificateException("broken certificate chain", e);
                }
            }
            if (cert.equals(certificate)) {
                cert.checkValidity();
                return;
            }
            try {
                cert.verify(certificate.getPublicKey());
                cert.checkValidity();
                return;
            } catch (GeneralSecurityException e) {
                // 不是该证书签发的，继续检查下一个
            }
        }
        throw new CertificateException("server certificate not trusted");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns a fresh array on each call, empty when no certificate is set.
        return certificate == null ? new X509Certificate[0] : new X509Certificate[]{certificate};
    }
}
