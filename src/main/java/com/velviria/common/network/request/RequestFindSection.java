/*
 * Configures a GET request for ad section information, carrying the ad data and reply message.
 */
package com.velviria.common.network.request;

import android.content.Context;
import android.os.Message;

import com.velviria.common.network.parser.ParserFindSection;
import com.velviria.man.data.AdData;

// 광고 섹션 정보
public class RequestFindSection extends RequestNTCommon{
    public RequestFindSection(Context context, String url, Message msg, AdData adData) {
        setContext(context);
        setMethod("GET");
        setAdData(adData);
        setMsg(msg);
        setUrl(url);

        // The response is parsed into a DataFindSection, retrievable from the parser's getResult.
        setParser(new ParserFindSection());

    }
}
