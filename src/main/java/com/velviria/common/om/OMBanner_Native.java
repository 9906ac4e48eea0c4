/*
 * Creates an Open Measurement ad session for a native ad. A session is built only after
 * getVerificationScriptResource() succeeds. The native session context is then combined with the
 * inherited OMID service script and verification script resources, plus a native-display
 * configuration. Any failure yields a null session, so callers must handle null.
 */
package com.velviria.common.om;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.velviria.common.MzLog;

/**
 * Native 광고
 */
public class OMBanner_Native extends OMCommon{
    public OMBanner_Native(Context context)
    {
        super(context);
    }

    @Override
    protected AdSession getAdSession(View view)
    {
        MzLog.d(TAG + " getAdSession");

        AdSession session = null;

        // When this check is false, no context or configuration is built and null is returned.
        if(getVerificationScriptResource()){
            AdSessionContext adSessionContext = null;
            AdSessionConfiguration adSessionConfiguration = null;

            try {
                // Content URL and custom reference data are passed as empty strings.
                adSessionContext = AdSessionContext.createNativeAdSessionContext(
                        Partner.createPartner("Cjnet", "3.0.0")
                        , OMID_JS_SERVICE_CONTENT
                        , verificationScriptResources
                        , "" /* Content URL*/
                        , "" /* Custom reference data */);

                // Native display creative whose impression counts at begin-to-render. Impressions
                // are owned natively, with no video event owner and no isolate flag.
                adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                        CreativeType.NATIVE_DISPLAY
                        , ImpressionType.BEGIN_TO_RENDER
                        , Owner.NATIVE
                        , Owner.NONE
                        , false);

                // Guards the session factory against either half being absent.
                if(adSessionContext != null && adSessionConfiguration != null) {
                    session = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
                }

                MzLog.d(TAG + "  adSessionContext: " + adSessionContext);
                MzLog.d(TAG + "  adSessionConfiguration: " + adSessionConfiguration);
                MzLog.d(TAG + "  session : " + session);

            }catch(Exception e)
            {
                if(MzLog.ISLOG){
                    e.printStackTrace();
                }
            }
        }

        return session;
    }
}
