// Stand-in for the MAN ad SDK (com.velviria.man), which no registry serves: the callbacks the app implements.
package com.velviria.man;

public interface AdListener {

    void onAdSuccessCode(Object obj, String id, String siteId, String status, String json);

    void onAdFailCode(Object obj, String id, String siteId, String status, String message);

    void onAdErrorCode(Object obj, String id, String siteId, String status, String json);

    void onAdEvent(Object obj, String id, String siteId, String status, String message);

    void onPermissionSetting(Object obj, String permission);
}
