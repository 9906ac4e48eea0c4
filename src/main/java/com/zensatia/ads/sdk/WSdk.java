/*
 * Keeps process-wide SDK state in static fields. A one-shot init stores the application context
 * and publisher id, starts an advertising-id lookup and initializes AdLoader. Location tracking is
 * switched by enableLocation and refreshed on resume; resume and pause both throw
 * IllegalStateException before init. getADID caches the first usable id in s_adId, falling back to
 * the Play services app set id, and getAdId reads that cache.
 */
package com.zensatia.ads.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.zensatia.ads.sdk.common.Callback;
import com.zensatia.ads.sdk.common.GooglePlayHelper;
import com.zensatia.ads.sdk.common.LocationTracker;
import com.zensatia.ads.sdk.common.util.ObjectUtil;
import com.zensatia.ads.sdk.omsdk.util.AdLoader;

/**
 * The Class WSdk.
 */
public class WSdk {

    enum State {
        INITNIAL,
        INITIALIZED
    }

    /**
     * Moves from INITNIAL to INITIALIZED once, inside init, and nothing moves it back.
     */
    private static State m_state = State.INITNIAL;

    private static Context s_context;
    private static String s_publisherId;
    private static boolean s_locationEnabled;
    private static LocationTracker s_ltracker;
    private static boolean s_isVideoAutoPlayInWebView;
    private static String s_adId;

    /**
     * Later calls return without effect, even with a different publisher id. The state flips
     * before the id lookup and AdLoader run, so an exception from AdLoader.initialize still leaves
     * the SDK initialized.
     */
    public static void init(Context context, String publisherId) {

        if (m_state != State.INITNIAL) {
            return;
        }

        s_context = context.getApplicationContext();
        s_publisherId = publisherId;
        m_state = State.INITIALIZED;

        // Called with a null callback only to fill the id cache. notifyResult swallows the
        // resulting exception.
        getADID(context, null);

        try {
            AdLoader.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeated values are ignored. Disabling only clears the flag and keeps the tracker.
     * Re-enabling calls update(true) on the existing tracker instead of building a new one. The
     * tracker is built from s_context, which init sets.
     */
    public static void enableLocation(boolean enable) {
        if (s_locationEnabled == enable) {
            return;
        }
        s_locationEnabled = enable;

        if (s_locationEnabled) {
            if (s_ltracker == null) {
                s_ltracker = new LocationTracker(s_context);
            } else {
                s_ltracker.update(true);
            }
        }
    }

    public static boolean isLocationEnabled() {
        return s_locationEnabled;
    }

    /**
     *
     * @return eligible daa for behavioral advertising
     */
    public static boolean canCollectPersonalInformation() {
        return false;
    }

    /**
     * The context argument is not used. Location is refreshed with update(false) only when
     * location is enabled and a tracker exists.
     */
    public static void resume(Context context) {
        if (m_state == State.INITNIAL) {
            throw new IllegalStateException("SDK is not initialized!");
        }

        tryUpdateLocation();
    }

    public static void pause(Context context) {
        if (m_state == State.INITNIAL) {
            throw new IllegalStateException("SDK is not initialized!");
        }
    }

    private static void tryUpdateLocation() {
        if (s_locationEnabled && s_ltracker != null) {
            s_ltracker.update(false);
        }
    }

    /**
     * A cached id is delivered synchronously on the calling thread. Otherwise the callback fires
     * later, from onPostExecute or from an app set listener. Calls made while a lookup is pending
     * each start their own fetch.
     */
    public static void getADID(final Context context, final Callback<String> callback) {
        if (ObjectUtil.isNotEmpty(s_adId)) {
            try {
                callback.onResult(s_adId, WErrorCode.SUCCESS);
            } catch (Exception ignored) {
            }
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Any exception from the fetch is swallowed and leaves s_adId as it was.
                try {
                    String id = GooglePlayHelper.fetchAdvertisingInfoSync(context).advertisingId;
                    // An empty id, or one equal to the constant here, sets s_adId to null so that
                    // onPostExecute takes the app set fallback.
                    if (!TextUtils.isEmpty(id) && !id.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                        s_adId = id;
                    } else {
                        s_adId = null;
                    }
                } catch (Exception ignored) {

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (!ObjectUtil.isEmpty(s_adId)) {
                    notifyResult(s_adId);

                } else {
                    // No usable advertising id: fall back to the app set id
                    try {
                        AppSetIdClient client = AppSet.getClient(context.getApplicationContext());
                        Task<AppSetIdInfo> task = client.getAppSetIdInfo();

                        task.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
                            @Override
                            public void onSuccess(AppSetIdInfo info) {

                                // The app set id is cached in s_adId. Later getADID and getAdId
                                // calls therefore return it without another lookup.
                                s_adId = info.getId();

                                notifyResult(s_adId);
                            }
                        });
                        // On failure the callback still fires once, with whatever s_adId holds; an
                        // empty value is reported as UNKNOWN_ERROR.
                        task.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                notifyResult(s_adId);
                            }
                        });
                    } catch (Throwable ignored) {
                        notifyResult(s_adId);
                    }
                }
            }

            // Maps an empty id to UNKNOWN_ERROR and any other id to SUCCESS. An exception from the
            // callback, including the one a null callback causes, is swallowed.
            private void notifyResult(final String adId) {
                WErrorCode errorCode = WErrorCode.SUCCESS;
                try {
                    if (TextUtils.isEmpty(adId)) {
                        errorCode = WErrorCode.UNKNOWN_ERROR;
                    }
                    callback.onResult(adId, errorCode);
                } catch (Exception e) {

                }
            }
        }.execute();
    }

    //CHECKSTYLE:OFF
    public static void setVideoAutoPlayInWebView(final boolean videoAutoPlayInWebView) {
        s_isVideoAutoPlayInWebView = videoAutoPlayInWebView;
    }
    //CHECKSTYLE:ON

    //CHECKSTYLE:OFF
    public static boolean isVideoAutoPlayInWebView() {
        return s_isVideoAutoPlayInWebView;
    }
    //CHECKSTYLE:ON

    public static boolean isActive() {
        return m_state == State.INITIALIZED;
    }

    /**
     * Reads the cache without starting a fetch. It returns null until a getADID lookup has stored
     * an advertising or app set id.
     */
    static String getAdId() {
        return s_adId;
    }
}
