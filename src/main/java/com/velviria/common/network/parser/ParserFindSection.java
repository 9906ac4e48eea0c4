/*
 * Turns a find-section response into a DataFindSection. doParser reads the whole stream as text
 * and hands it to stringToJsonParser, which walks data → value and copies pub_no, media_no and
 * section_no. One DataFindSection instance is kept and reused across calls, and getResult returns
 * it.
 */
package com.velviria.common.network.parser;

import android.content.Context;

import com.velviria.common.MzLog;
import com.velviria.common.network.data.DataFindSection;

import java.io.InputStream;

import org.json.JSONObject;

public class ParserFindSection extends ParserNTCommonResponse {

    private DataFindSection data;

    @Override
    public boolean doParser(Context context, InputStream aIS) throws Exception {
        String resultJson = convertStreamToString(aIS);

        return stringToJsonParser(resultJson);
    }

    @Override
    public Object getResult() {
        return data;
    }

    /**
     * Expects text like {"data":{"value":{"pub_no":…}}}. If "data" or "value" is absent it returns
     * false, and getResult then holds a freshly cleared or new object. Malformed JSON throws from
     * the JSONObject constructor.
     */
    public boolean stringToJsonParser(String resultJson) throws Exception {
        if (data == null) {
            data = new DataFindSection();
        } else {
            data.clear();
        }

        JSONObject jsonObject = new JSONObject(resultJson); // 인자로 전달받은 변수를 기반으로 json 객체를 만든다.

        JSONObject obj = getObject(jsonObject, "data");
        if (obj == null) {
            return false;
        }

        obj = getObject(obj, "value");
        if (obj == null) {
            return false;
        }

        data.setPublisher_no(getString(obj,"pub_no"));
        data.setMedia_no(getString(obj,"media_no"));
        data.setSection_no(getString(obj,"section_no"));

        MzLog.d(data.toString());

        return true;
    }
}
