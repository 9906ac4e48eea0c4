// Stand-in for the old Kakao Link SDK (com.kakao), which the Maven registry does not serve: only what Setting and more_fragment call.
package com.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the built message to KakaoTalk as plain text. Without KakaoTalk nothing starts and
 * sendMessage throws, which the callers show in their alert.
 */
public class KakaoLink {

    private static final String KAKAOTALK = "com.kakao.talk";

    private final Context context;

    private KakaoLink(Context context) {
        this.context = context;
    }

    public static KakaoLink getKakaoLink(Context context) throws KakaoParameterException {
        if (context == null) {
            throw new KakaoParameterException("context is null");
        }
        return new KakaoLink(context);
    }

    public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
        return new KakaoTalkLinkMessageBuilder(context.getPackageName());
    }

    public void sendMessage(String message, Context context) throws KakaoParameterException {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(KAKAOTALK)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new KakaoParameterException("KakaoTalk is not installed");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
