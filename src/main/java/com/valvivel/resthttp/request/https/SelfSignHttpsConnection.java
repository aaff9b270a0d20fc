/*
 * Sends HTTPS requests whose only trust manager is built from one certificate the caller supplies.
 * setCertificate must be called first. It stores the stream in a static field shared by every
 * instance and clears any parsed certificate. Each request builds a fresh TLS SSLContext from that
 * certificate, parses the stream on first use and reuses the result afterwards. It then passes the
 * configured connection to the inherited requestURLConnection.
 */
package com.valvivel.resthttp.request.https;

import com.valvivel.resthttp.request.Request;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SelfSignHttpsConnection extends HttpsConnection {

    /**
     * Static, so a certificate set through any instance applies to all of them.
     */
    private static InputStream certificateStream;

    private static X509Certificate parsedCertificate;

    public static SelfSignHttpsConnection getInstance() {
        return getInstance(SelfSignHttpsConnection.class);
    }


    @Override
    public void request(Request request) {
        String url = request.url;

        try {
            URL connUrl = new URL(url);
            HttpsURLConnection conn = (HttpsURLConnection) connUrl.openConnection();
            // The socket factory has to be set before requestURLConnection connects, because
            // HttpsURLConnection rejects it once the connection is open.
            conn.setSSLSocketFactory(getSSLContext().getSocketFactory());

            requestURLConnection(conn, request);

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    public void setCertificate(InputStream inStream) {
        certificateStream = inStream;
        // Clearing the cached certificate makes the next getSSLContext parse the new stream
        // instead of reusing the old one.
        parsedCertificate = null;
    }

    public SSLContext getSSLContext() {
        if (null == certificateStream) {
            throw new NullPointerException("mCertificateInputStream == null , please invoke setCertificate()");
        }

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // The stream is closed while parsing, so it is parsed once and the certificate is kept
            // for later calls.
            if (null == parsedCertificate) {
                parsedCertificate = parseCertificate(certificateStream);
            }
            X509Certificate certificate = parsedCertificate;

            sslContext.init(null, new TrustManager[]{new CertificateTrustManager(certificate)}, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext;
    }

    /**
     * Reads one certificate from the stream and closes the stream in every case; on any parsing
     * error it prints the trace and returns null.
     */
    private static X509Certificate parseCertificate(InputStream inputStream) {
        X509Certificate certificate = null;

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Throwable e) {

            }
        }

        return certificate;
    }

}
