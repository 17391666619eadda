// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the user's answer to a download confirmation.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {

    void onConfirm();

    void onCancel();
}
