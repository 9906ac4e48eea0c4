package com.teldalin.Gatalk3;

import android.app.Application;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.FirebaseApp;
import com.teldalin.ranking.ConnectControler;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The application: app-wide settings and state shared by the screens and services, and the
 * connection to the app's server (address from R.string.server_url, trusted through
 * R.raw.mycert).
 */
public class AppCon extends Application {
    /** 1 turns on the debug logs. */
    public static int testmode = 0;

    /** Storage root ending in "/"; intro sets it to the internal files dir. */
    public static String mSdPath0 = "";
    public static String mSdPath0_old = "";

    /** Encrypted user id, sent to the server as uid. */
    public static String myEmailid_enc = "";

    public static String encoding_write = "UTF-8";
    public static String encoding_read = "UTF-8";

    public static SSLContext sslContext;
    public static String countryCode = "";

    public static boolean is_admob_init = false;
    public static boolean is_MAX_init = false;
    /** With ads on, a chat room shows an interstitial this long after it opens (if idle). */
    public static boolean inter_intermediate = true;
    public static long intermediate_time = 60000;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        countryCode = Locale.getDefault().getCountry();
        // The channels that the push messages (FireBaseMessagingService) and the friends' replies
        // (Chat_DB.notice) post to; Android 8 and later drop a notification whose channel was never made.
        NotificationManagerCompat nm = NotificationManagerCompat.from(this);
        nm.createNotificationChannel(new NotificationChannelCompat.Builder("notice", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.channel_notice)).build());
        nm.createNotificationChannel(new NotificationChannelCompat.Builder("vibration", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.channel_vibration)).setSound(null, null).setVibrationEnabled(true).build());
        nm.createNotificationChannel(new NotificationChannelCompat.Builder("mute", NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.channel_mute)).build());

        // This is set in Application.onCreate, so IP, IP_pay and the rank URL are in place before
        // any screen or service starts.
        Chat_DB.IP = getString(R.string.server_url);
        Chat_DB.IP_pay = Chat_DB.IP;
        ConnectControler.URL = Chat_DB.IP + "/rank.php";

        // The keystore holds only the certificate from R.raw.mycert, so sslContext trusts that
        // certificate alone as an anchor and not the system CAs. A server must present it, or a
        // chain ending in it.
        try (InputStream in = getResources().openRawResource(R.raw.mycert)) {
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be set. Loading with null creates an
            // empty store.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            // Any failure here leaves sslContext null, whether reading, parsing or initialising.
            // Whoever uses it must handle null.
            sslContext = null;
        }
    }
}
