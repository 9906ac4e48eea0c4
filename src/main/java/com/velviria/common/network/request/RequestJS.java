/*
 * Configures a GET request that downloads a script file as plain text through ParserJS.
 */
package com.velviria.common.network.request;

import android.content.Context;
import android.os.Message;

import com.velviria.common.network.parser.ParserJS;

// JS 파일 요청
public class RequestJS extends RequestNTCommon{
    public RequestJS(Context context, String url, Message msg) {
        setContext(context);
        setMethod("GET");
        setMsg(msg);
        setUrl(url);

        setParser(new ParserJS());

    }
}
