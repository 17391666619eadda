/*
 * Base callback that every ad listener type here extends.
 */
package sdk.core.ad.listener;

import com.norrovex.adbase.model.LogEntry;

/**
 * 广告事件回调：请求、展示、点击等日志
 */
public interface AdEventListener {

    void onEvent(LogEntry logEntry);
}
