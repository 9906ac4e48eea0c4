// Stand-in for the MAN ad SDK (com.velviria.man), which no registry serves: the request settings the app fills in; only the API mode is read back.
package com.velviria.man.data;

public class AdData {

    private String apiModule = "0";

    public void major(String adType, String adKind, String publisher, String media, String section,
                      String storeUrl, String packageName, String appName, int width, int height) {
    }

    public void setUserAgeLevel(int level) {
    }

    public void isPermission(String first, String second) {
    }

    public void setPopup(String popup) {
    }

    public void setIsInLayout(String inLayout) {
    }

    public void setApiModule(String apiYn, String modeId) {
        apiModule = apiYn;
    }

    public String getApiModule() {
        return apiModule;
    }
}
