/*
 * Creates an Open Measurement ad session for an HTML banner shown in a WebView. The HTML session
 * context wraps the given view, with empty content URL and custom reference data. It is paired
 * with an HTML-display configuration whose impression counts at begin-to-render. Unlike the native
 * variant, no verification script resources are loaded. Failures or non-WebView views produce a
 * null session.
 */
package com.velviria.common.om;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.velviria.common.MzLog;

/**
 * Webview 배너 광고
 *
 */
public class OMBanner_Webview extends OMCommon{
    public OMBanner_Webview(Context context) {
        super(context);
        // Overrides the inherited log tag so this class's log lines are distinguishable.
        TAG = "MZ_OMBanner_Webview";
    }

    @Override
    protected AdSession getAdSession(View view)
    {
        MzLog.d(TAG + " getAdSession");

        AdSessionContext adSessionContext = null;
        AdSessionConfiguration adSessionConfiguration = null;
        AdSession session = null;

        try {
            Partner partner = Partner.createPartner("Cjnet", "3.0.0");

            // Any other view type leaves both context and configuration null, so no session is
            // created and null is returned.
            if (view instanceof WebView) {
                adSessionContext = AdSessionContext.createHtmlAdSessionContext(
                        partner
                        , (WebView) view
                        , ""
                        , "");

                adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                        CreativeType.HTML_DISPLAY
                        , ImpressionType.BEGIN_TO_RENDER
                        , Owner.NATIVE
                        , Owner.NONE
                        , false);
            }

            // Both objects are needed. If either was not built, session stays null.
            if (adSessionContext != null && adSessionConfiguration != null) {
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

        return session;
    }
}
