// Stand-in for the restaurant's queue service: makes (or reuses) the lookup's self-signed
// certificate and writes the trust store that clients use to trust it.
package com.almevik.stubs.queueservice;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

final class Certs {
    static final String PASSWORD = "changeit";
    private static final String ALIAS = "lookup";
    private static final long DAY = 24L * 3600 * 1000;

    private Certs() {}

    /**
     * Loads the key store kept beside the trust store (lookup-key.p12), creating it first if it is
     * missing, writes the trust store holding only the certificate, and returns a server context.
     */
    static SSLContext serverContext(Path trustStore) throws Exception {
        char[] pw = PASSWORD.toCharArray();
        Path dir = trustStore.toAbsolutePath().getParent();
        Files.createDirectories(dir);
        Path keyFile = dir.resolve("lookup-key.p12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        if (Files.exists(keyFile)) {
            try (InputStream in = Files.newInputStream(keyFile)) {
                keys.load(in, pw);
            }
        } else {
            keys.load(null, null);
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            KeyPair pair = gen.generateKeyPair();
            keys.setKeyEntry(ALIAS, pair.getPrivate(), pw, new Certificate[] {selfSigned(pair)});
            try (OutputStream out = Files.newOutputStream(keyFile)) {
                keys.store(out, pw);
            }
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(ALIAS, keys.getCertificate(ALIAS));
        try (OutputStream out = Files.newOutputStream(trustStore)) {
            trust.store(out, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static X509Certificate selfSigned(KeyPair pair) throws Exception {
        X500Name name = new X500Name("CN=" + QueueService.LOOKUP_HOST);
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - DAY), new Date(now + 3650 * DAY), name, pair.getPublic());
        b.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[] {
            new GeneralName(GeneralName.dNSName, QueueService.LOOKUP_HOST),
            new GeneralName(GeneralName.iPAddress, "127.0.0.1")}));
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
        b.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth));
        return new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
    }
}
