/*
 * Builds an SSL socket factory that trusts only one certificate bundled in the app's assets. It
 * uses a Base64 helper to turn stored constants into the asset name, certificate type and protocol
 * name. Any failure yields null rather than an exception, and the caller treats null as no custom
 * factory.
 */
package com.yr.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        // The asset name, certificate type and protocol name are kept Base64-encoded and decoded
        // at run time by decodeBase64; any exception along the way lands in the catch below.
        try {
            // Load CAs from an InputStream
            InputStream caInput = context.getAssets().open(SslUtils.decodeBase64("aWNvbl9zdGFydC5zdmdh"));
            CertificateFactory cf = CertificateFactory.getInstance(decodeBase64("WC41MDk="));
            Certificate ca = cf.generateCertificate(caInput);

            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) starts an empty key store, so the one entry added under alias "0" is the
            // only trusted certificate.
            keyStore.load(null);
            keyStore.setCertificateEntry(Integer.toString(0), ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance(decodeBase64("VExT"));
            // No key managers are given, so no client certificate is presented, and a new
            // SecureRandom seeds the context.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null for null or empty input and for input that Base64.decode rejects; decoded bytes
     * are read as UTF-8.
     */
    public static String decodeBase64(String originalStr) {
        try {
            if (!TextUtils.isEmpty(originalStr)) {
                byte[] bytes = Base64.decode(originalStr.getBytes(), Base64.DEFAULT);
                String decodeStr = new String(bytes, StandardCharsets.UTF_8);
                return decodeStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
