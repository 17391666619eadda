// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the screen a full-screen ad opens in when it is shown without an activity.
package com.qq.e.comm;

import android.app.Activity;
import android.os.Bundle;

public class FullScreenAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaceholderAd.showPending(this);
    }
}
