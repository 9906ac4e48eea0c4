/*
 * Reads a whole response stream as one string, such as a script body, and exposes it through
 * getResult.
 */
package com.velviria.common.network.parser;

import android.content.Context;

import java.io.InputStream;

public class ParserJS extends ParserNTCommonResponse {

    private String objData = null;

    @Override
    public boolean doParser(Context context, InputStream aIS) throws Exception {

        // Reset first so that an empty or null read leaves "" rather than the previous call's
        // text. Both paths report success.
        objData = new String();

        String result = convertStreamToString(aIS);
        if(result == null || "".equals(result) == true) {
            return true;
        }

        objData = result;

        return true;
    }

    @Override
    public String getResult() {
        return objData;
    }
}
