package com.norrovex.socialcore.listener;

import com.norrovex.socialcore.model.ShareResult;

/**
 * Receives the outcome of one share or authorization action.
 */
public interface ResultListener {
    /**
     * Success is a result code of 100; any other code is a failure.
     */
    void onResult(ShareResult result);
}
