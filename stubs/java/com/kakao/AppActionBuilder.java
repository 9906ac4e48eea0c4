// Stand-in for the old Kakao Link SDK (com.kakao), which the Maven registry does not serve: the app-link action builder.
package com.kakao;

/**
 * A plain text message can carry only the Android market parameter, so build() gives that
 * (empty when none was set).
 */
public class AppActionBuilder {

    public enum DEVICE_TYPE {
        PHONE
    }

    private String marketParam = "";

    public AppActionBuilder addActionInfo(String actionInfo) {
        if (marketParam.equals("")) {
            marketParam = actionInfo;
        }
        return this;
    }

    public String build() {
        return marketParam;
    }
}
