/*
 * Reports a native video ad's playback to the Open Measurement SDK. createOmObject must run first:
 * it builds an AdSession only when the inherited verification-script lookup succeeds, derives
 * AdEvents and MediaEvents from that session, and registers the view. After that the player calls
 * setting and then loaded, impression and start, the quartile events and complete, and sends
 * pause, resume, buffering, skip, volume and player-state events as they happen. Most event
 * methods check their event object for null, so without a session they only log. When the SDK
 * throws, most of them print the exception only if logging is on and report it through
 * sessionError with ErrorType.GENERIC.
 */
package com.velviria.common.om;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.iab.omid.library.cjnet.adsession.AdEvents;
import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ErrorType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
import com.iab.omid.library.cjnet.adsession.media.PlayerState;
import com.iab.omid.library.cjnet.adsession.media.Position;
import com.iab.omid.library.cjnet.adsession.media.VastProperties;
import com.velviria.common.MzLog;

public class OMVideo_native extends OMCommon {
    /**
     * Stored by setting and read only by loaded to build the VAST properties. Until setting runs,
     * loaded describes a non-skippable, non-autoplay ad with a null position.
     */
    private boolean isSkip = false;
    private boolean isAutoPlay = false;
    private float skipOffset = 0;
    private Position position = null;

    public OMVideo_native(Context ctx) {
        super(ctx);
        TAG = "OMVideo_native";
    }

    /**
     * Returns null if the inherited verification-script lookup reports false, if either the
     * context or the configuration comes back null, or if any step throws. The caller treats null
     * as no measurement. The webView argument is not used here.
     */
    @Override
    protected AdSession getAdSession(View webView) {
        MzLog.d(TAG + " getAdSession");

        AdSession adSession = null;
        boolean isResource = this.getVerificationScriptResource();
        if (isResource) {
            try {
                Partner aPartner = Partner.createPartner("Cjnet", "3.0.0");
                // The last two arguments are the content URL and the custom reference data, both
                // left empty.
                AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(
                        aPartner, OMID_JS_SERVICE_CONTENT,
                        verificationScriptResources, "", "");

                // The video creative counts its impression when rendering begins. Both impression
                // and media events are owned by the native side, so this class has to send them
                // itself. The final false is the isolateVerificationScripts flag.
                AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                        CreativeType.VIDEO,
                        ImpressionType.BEGIN_TO_RENDER,
                        Owner.NATIVE,
                        Owner.NATIVE,
                        false);

                if (adSessionContext != null && adSessionConfiguration != null) {
                    adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
                }

                MzLog.d(TAG + "  adSessionContext: " + adSessionContext);
                MzLog.d(TAG + "  adSessionConfiguration: " + adSessionConfiguration);
                MzLog.d(TAG + "  session : " + adSession);

            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
            }
        }
        return adSession;
    }

    /**
     * Must run before any event method. adSession is always replaced, but adEvents and mediaEvents
     * are reassigned only when a session exists. After a failed repeat call they therefore keep
     * whatever they held before. registerAdView runs even when no session was created.
     */
    @Override
    public void createOmObject(View webView) {
        MzLog.d(TAG + "  createMoatObject");
        adSession = getAdSession(webView);
        // The event objects are created only from a session; without one they stay null and the
        // later null checks drop every event.
        if (adSession != null) {
            adEvents = AdEvents.createAdEvents(adSession);
            mediaEvents = MediaEvents.createMediaEvents(adSession);
        }

        if (adEvents == null) {
            MzLog.d(TAG + "  createOmObject adEvents fail");
        } else {
            MzLog.d(TAG + "  createOmObject adEvents success");
        }

        if (adSession == null) {
            MzLog.d(TAG + "  createOmObject adSession fail");
        } else {
            MzLog.d(TAG + "  createOmObject adSession success");
        }

        registerAdView(webView);
    }

    /**
     * Sends nothing when mediaEvents is null. An SDK exception is printed only when logging is on,
     * then passed to sessionError so the session records the failure. Most playback events below
     * follow the same pattern.
     */
    public void skipped() {
        MzLog.d("OMVideo skipped");
        if (mediaEvents != null) {
            try {
                mediaEvents.skipped();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * Closes the buffering interval opened by bufferStart. This class does not track whether a
     * buffer start was actually sent.
     */
    public void bufferFinish() {
        MzLog.d("OMVideo bufferFinish");
        if (mediaEvents != null) {
            try {
                mediaEvents.bufferFinish();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    public void bufferStart() {
        MzLog.d("OMVideo bufferStart");
        if (mediaEvents != null) {
            try {
                mediaEvents.bufferStart();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    public void resume() {
        MzLog.d("OMVideo resume");
        if (mediaEvents != null) {
            try {
                mediaEvents.resume();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    public void pause() {
        MzLog.d("OMVideo pause");
        if (mediaEvents != null) {
            try {
                mediaEvents.pause();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    public void complete() {
        MzLog.d("OMVideo complete");
        if (mediaEvents != null) {
            try {
                mediaEvents.complete();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * This class does not track playback progress. The caller decides when firstQuartile, midpoint
     * and thirdQuartile fire, and nothing here enforces their order.
     */
    public void firstQuartile() {
        MzLog.d("OMVideo firstQuartile");
        if (mediaEvents != null) {
            try {
                mediaEvents.firstQuartile();

            } catch (Exception e) {
                sessionError(ErrorType.GENERIC, e.getMessage());
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void midpoint() {
        //1/2
        MzLog.d("OMVideo midpoint");
        if (mediaEvents != null) {
            try {
                mediaEvents.midpoint();
            } catch (Exception e) {
                sessionError(ErrorType.GENERIC, e.getMessage());
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void thirdQuartile() {
        MzLog.d("OMVideo thirdQuartile");
        if (mediaEvents != null) {
            try {
                mediaEvents.thirdQuartile();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * volumn goes through getVolume, so -1 means the device's music-stream volume. For example,
     * start(-1, 0) sends duration -1 together with the system volume fraction.
     */
    public void start(float volumn, float duration) {
        MzLog.d("OMVideo start");
        MzLog.d("OMVideo volume : " + volumn);
        MzLog.d("OMVideo duration : " + duration);
        if (mediaEvents != null) {
            try {
                // The negated comparison also catches NaN, because NaN > 0 is false. A duration of
                // 0, a negative value or NaN is sent as -1.
                if (!(duration > 0)) {
                    duration = -1;
                }
                mediaEvents.start(duration, getVolume(volumn));
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * Returns the music stream's current level as a fraction of its maximum; a level of 7 out of
     * 15 gives about 0.467. Returns 0.5 when the context is null or the audio service throws
     * UnsupportedOperationException.
     */
    public float getSystemVolumn(Context context) {
        float value = 0.5f;
        if (context != null) {
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                value = currentVolume * 1.0f / maxVolume;
            } catch (UnsupportedOperationException e) {
                return 0.5f;
            }
        }
        return value;
    }

    /**
     * Only the exact value -1 is swapped for the system volume. Any other value, including one
     * outside 0 to 1, passes through unchanged.
     */
    private float getVolume(float volume) {
        MzLog.d("OMVideo getVolume");
        try {
            MzLog.d("OMVideo mVolume : " + volume);
            if (volume == -1) {
                volume = getSystemVolumn(ctx);
            }
        } catch (Exception e) {
            if (MzLog.ISLOG) {
                e.printStackTrace();
            }
        }
        MzLog.d("OMVideo mVolume : " + volume);
        return volume;
    }

    /**
     * Reports its own failures through sessionError, so a failure here does not propagate to
     * impression.
     */
    public void volumeChange(float volume) {
        MzLog.d("OMVideo volumeChange : " + volume);
        if (mediaEvents != null) {
            try {
                mediaEvents.volumeChange(getVolume(volume));
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * The guard is on adEvents, while the two inner calls check mediaEvents themselves. State and
     * volume are sent before impressionOccurred. If playerStateChange throws, this catch skips the
     * impression and reports the error. volumeChange catches its own failures, so the impression
     * still fires after one of those.
     */
    public void impression(PlayerState state, float volume) {
        MzLog.d("OMVideo impression");
        if (adEvents != null) {
            try {
                playerStateChange(state);
                volumeChange(volume);
                adEvents.impressionOccurred();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * The if chain only logs the state, which is then passed on unchanged. Unlike the other events
     * this one has no try, so an SDK exception reaches the caller, or impression's catch when
     * called from there.
     */
    public void playerStateChange(PlayerState state) {
        MzLog.d("OMVideo playerStateChange");
        if (state == PlayerState.COLLAPSED) {
            MzLog.d("OMVideo PlayerState : COLLAPSED");
        } else if (state == PlayerState.EXPANDED) {
            MzLog.d("OMVideo PlayerState : EXPANDED");
        } else if (state == PlayerState.FULLSCREEN) {
            MzLog.d("OMVideo PlayerState : FULLSCREEN");
        } else if (state == PlayerState.MINIMIZED) {
            MzLog.d("OMVideo PlayerState : MINIMIZED");
        } else if (state == PlayerState.NORMAL) {
            MzLog.d("OMVideo PlayerState : NORMAL");
        }

        if (mediaEvents != null) {
            mediaEvents.playerStateChange(state);
        }
    }

    /**
     * Call before loaded. skipOffset is used only when isSkip is true, and position may stay null.
     */
    public void setting(boolean isSkip, float skipOffset, Position position, boolean isAutoPlay) {
        this.isSkip = isSkip;
        this.skipOffset = skipOffset;
        this.position = position;
        this.isAutoPlay = isAutoPlay;
    }

    /**
     * Builds VAST properties from the values stored by setting: skippable ads carry skipOffset,
     * non-skippable ones omit it. If adEvents is null, the resulting exception lands in the catch,
     * so without a session this only logs. Failures here are printed only and are not passed to
     * sessionError.
     */
    public void loaded() {
        MzLog.d("OMVideo isSkip : " + isSkip);
        MzLog.d("OMVideo isAutoPlay : " + isAutoPlay);
        MzLog.d("OMVideo skipOffset : " + skipOffset);
        if (position == Position.MIDROLL) {
            MzLog.d("OMVideo position : MIDROLL");
        } else if (position == Position.POSTROLL) {
            MzLog.d("OMVideo position : POSTROLL");
        } else if (position == Position.PREROLL) {
            MzLog.d("OMVideo position : PREROLL");
        } else if (position == Position.STANDALONE) {
            MzLog.d("OMVideo position : STANDALONE");
        }

        try {
            VastProperties vastProperties = isSkip ? VastProperties.createVastPropertiesForSkippableMedia(skipOffset, isAutoPlay, position) :
                    VastProperties.createVastPropertiesForNonSkippableMedia(isAutoPlay, position);
            adEvents.loaded(vastProperties);
        } catch (Exception e) {
            if (MzLog.ISLOG) {
                e.printStackTrace();
            }
        }
    }
}
