/*
 * Callback for a section-info request: one method for a completed connection, one for when
 * internet access is unavailable.
 */
package com.velviria.common.network.request;

import android.content.Context;
import android.os.Message;

public interface FindSectionInfoListener {
    public void onConnection(Context context, RequestNTCommon.CONNECTION connection, int reqPn, int reqCid, int reqFidx, Message msg);
    public void onInternetNotSupport(Context context, RequestNTCommon req, Message msg);

}
