// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: asked to confirm a download; infoUrl serves the app-info JSON.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
