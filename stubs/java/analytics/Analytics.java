// A stand-in for an analytics service (the app's unidentified event call), written for this
// project from its one caller (not any library's code): it records nothing.
package analytics;

import android.content.Context;

public class Analytics {

    /** 统计事件, 如 "banner_click"; 这里不做任何事. */
    public static void onEvent(Context context, String eventId) {
    }
}
