// Stand-in for the old Kakao Link SDK (com.kakao), which the Maven registry does not serve: builds the message text of a link.
package com.kakao;

/**
 * Collects the text, the app-link and the button labels, one a line, and ends the message with
 * the app's store address (with the market parameter of the app link). Parts are kept across
 * builds, as the callers reuse one builder.
 */
public class KakaoTalkLinkMessageBuilder {

    private final String packageName;
    private final StringBuilder text = new StringBuilder();
    private String storeUrl = null;

    KakaoTalkLinkMessageBuilder(String packageName) {
        this.packageName = packageName;
    }

    public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
        addLine(text);
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppLink(String linkText, String marketParam) throws KakaoParameterException {
        addLine(linkText);
        storeUrl = "https://play.google.com/store/apps/details?id=" + packageName
                + (marketParam.equals("") ? "" : "&" + marketParam);
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String buttonText) throws KakaoParameterException {
        addLine(buttonText);
        return this;
    }

    public String build() throws KakaoParameterException {
        if (text.length() == 0) {
            throw new KakaoParameterException("the message is empty");
        }
        return storeUrl == null ? text.toString() : text + "\n" + storeUrl;
    }

    private void addLine(String line) throws KakaoParameterException {
        if (line == null || line.equals("")) {
            throw new KakaoParameterException("empty text");
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }
}
