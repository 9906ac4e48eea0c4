// Stand-in for the Cauly ad SDK (com.fsn.cauly), which the Maven registry does not serve: the native-ad list helper, which never places an ad in a list.
package com.fsn.cauly;

import android.view.View;
import android.widget.ListView;

public class CaulyNativeAdHelper {

    private static final CaulyNativeAdHelper instance = new CaulyNativeAdHelper();

    public static CaulyNativeAdHelper getInstance() {
        return instance;
    }

    public boolean isAdPosition(ListView listView, int position) {
        return false;
    }

    /** Only asked for ad positions, of which there are none; hands back the recycled view. */
    public View getView(ListView listView, int position, View convertView) {
        return convertView;
    }
}
