// Stand-in for the old Kakao Link SDK (com.kakao), which the Maven registry does not serve: the per-platform action info builder.
package com.kakao;

/**
 * build() gives the market parameter of an Android action and nothing for an iOS one; the
 * execute parameter only matters to an installed app opened from KakaoTalk.
 */
public class AppActionInfoBuilder {

    private final boolean android;
    private String marketParam = "";

    private AppActionInfoBuilder(boolean android) {
        this.android = android;
    }

    public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
        return new AppActionInfoBuilder(true);
    }

    public static AppActionInfoBuilder createiOSActionInfoBuilder(AppActionBuilder.DEVICE_TYPE deviceType) {
        return new AppActionInfoBuilder(false);
    }

    public AppActionInfoBuilder setExecuteParam(String executeParam) {
        return this;
    }

    public AppActionInfoBuilder setMarketParam(String marketParam) {
        this.marketParam = marketParam;
        return this;
    }

    public String build() {
        return android ? marketParam : "";
    }
}
