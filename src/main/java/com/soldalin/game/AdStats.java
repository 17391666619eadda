/*
 * Tracks the estimated revenue of shown ads and reports it when it crosses configured tiers.
 * record receives every ad log event, keeps only successful shows, and adds ecpm / 1000 to a
 * session value and to a total and a per-day value stored as strings in PrefsStore. The tier index
 * already reached for each series is stored as well, so passStep reports each tier once.
 * getDailyValue resets the daily series when the stored day is not today, and handleCidResponse
 * resets everything.
 */
package com.soldalin.game;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdIdInfo;
import com.norrovex.adbase.type.ADType;
import com.soldalin.game.model.AppCidModel;
import com.soldalin.game.model.Response;
import com.soldalin.game.model.SubmitTaskPrice;
import com.soldalin.game.util.PrefsStore;

import sdk.core.ad.AdSdk;
import sdk.core.ad.config.AdConfigHolder;

/**
 * 广告价值统计：每次展示成功按广告的 ecpm 累加（一次展示 = ecpm / 1000），
 * 总价值跨过分层配置 sv 的档位、当日价值跨过 sv_daily 的档位时上报一次。
 * sv_t（秒）大于 0 时，只在首次展示后的这段时间内按当日档位上报。
 */
public class AdStats {

    /**
     * Preference keys. The two values are stored as strings and read back through parse; the step
     * indexes and the first show time are stored as longs.
     */
    private static final String KEY_TOTAL = "ad_stats_total";
    private static final String KEY_DAILY = "ad_stats_daily";
    private static final String KEY_DAY = "ad_stats_day";
    private static final String KEY_TOTAL_STEP = "ad_stats_total_step";
    private static final String KEY_DAILY_STEP = "ad_stats_daily_step";
    private static final String KEY_FIRST_TIME = "ad_stats_first_time";

    /* 本次启动以来的价值 */
    private static float value;

    public static void record(ADType type, String event, String adType, String unitId) {
        // Only successful shows count; the name matches the value of LogKey.SHOW_SUCCESS.
        if (!"showadsuc".equalsIgnoreCase(event)) {
            return;
        }
        AdIdInfo ad = AdSdk.getInstance().getAd(unitId);
        // An ad without a positive ecpm adds nothing, so nothing is stored or reported.
        if (ad == null || ad.ecpm <= 0) {
            return;
        }
        PrefsStore prefs = PrefsStore.getInstance();
        // Example: an ecpm of 30 adds 0.03 to the session, total and daily values.
        float show = ad.ecpm / 1000f;
        value += show;
        float total = getTotalValue() + show;
        // getDailyValue runs before KEY_DAY is rewritten, so on a new day it first clears the old
        // daily value and daily step.
        float daily = getDailyValue() + show;
        prefs.putString(KEY_TOTAL, String.valueOf(total));
        prefs.putString(KEY_DAILY, String.valueOf(daily));
        prefs.putString(KEY_DAY, today());
        // Set once, and cleared only by handleCidResponse; it is the start of the daily window.
        if (prefs.getLong(KEY_FIRST_TIME, 0) == 0) {
            prefs.putLong(KEY_FIRST_TIME, System.currentTimeMillis());
        }

        ADStratifiedModel model = AdConfigHolder.getInstance().getStratifiedModel();
        if (model == null) {
            return;
        }
        // The total tiers are always checked. The daily check is joined with |= so that both tier
        // indexes advance even when the total already calls for a report, and a single report
        // carries both values.
        boolean submit = passStep(KEY_TOTAL_STEP, model.submitPriceArray, total);
        // Seconds to milliseconds; for example, 3600 becomes 3,600,000. Zero or less means no
        // window, so the daily tiers are checked on every show.
        long dailyWindow = model.submitDailyTime * 1000;
        if (dailyWindow <= 0 || System.currentTimeMillis() - prefs.getLong(KEY_FIRST_TIME, 0) <= dailyWindow) {
            submit |= passStep(KEY_DAILY_STEP, model.submitDailyPriceArray, daily);
        }
        if (submit) {
            AppNative.submitTaskCustom("adprice", new SubmitTaskPrice(String.valueOf(total), String.valueOf(daily)));
        }
    }

    public static float getValue() {
        return value;
    }

    public static float getTotalValue() {
        return parse(PrefsStore.getInstance().getString(KEY_TOTAL));
    }

    /**
     * 当日价值，换天后从 0 开始
     */
    public static float getDailyValue() {
        PrefsStore prefs = PrefsStore.getInstance();
        if (!today().equals(prefs.getString(KEY_DAY))) {
            // The daily step resets as well, so the daily tiers can be reported again each day.
            prefs.putString(KEY_DAILY, "0");
            prefs.putLong(KEY_DAILY_STEP, 0);
            prefs.putString(KEY_DAY, today());
        }
        return parse(prefs.getString(KEY_DAILY));
    }

    /**
     * 重新归因（re_attr = 1）的用户按新用户统计
     */
    public static void handleCidResponse(Response<AppCidModel> response) {
        if (response == null || response.data == null || response.data.re_attr != 1) {
            return;
        }
        PrefsStore prefs = PrefsStore.getInstance();
        value = 0;
        prefs.putString(KEY_TOTAL, "0");
        prefs.putString(KEY_DAILY, "0");
        prefs.putLong(KEY_TOTAL_STEP, 0);
        prefs.putLong(KEY_DAILY_STEP, 0);
        prefs.putLong(KEY_FIRST_TIME, 0);
    }

    /**
     * 价值跨过下一个档位时前进一档，返回是否跨过
     */
    private static boolean passStep(String key, float[] steps, float current) {
        if (steps == null) {
            return false;
        }
        // The stored index is the first tier not yet reached. Example: with tiers 1, 5 and 10, a
        // stored 0 and a current value of 6, the loop stops at 2, so 2 is stored and one report is
        // due even though two tiers were passed.
        int step = (int) PrefsStore.getInstance().getLong(key, 0);
        int next = step;
        while (next < steps.length && current >= steps[next]) {
            next++;
        }
        // When no new tier is passed, or every tier is already passed, the index is left as it is.
        if (next == step) {
            return false;
        }
        PrefsStore.getInstance().putLong(key, next);
        return true;
    }

    private static String today() {
        // The local calendar day as yyyyMMdd, so the daily series rolls over at local midnight.
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }

    private static float parse(String text) {
        try {
            // Empty or unreadable stored text counts as 0.
            return TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
