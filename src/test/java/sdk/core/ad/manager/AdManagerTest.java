package sdk.core.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sdk.core.ad.listener.BannerAdListener;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    static class Recorder implements BannerAdListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onLoaded(VendorAdHolder holder, int width, int height) {
            calls.add("loaded");
        }

        @Override
        public void onError(int errCode, String errMsg) {
            calls.add("error " + errCode);
        }

        @Override
        public void onEvent(LogEntry logEntry) {
            calls.add("event " + logEntry.logKey);
        }
    }

    @Test
    public void requestsWithoutAnAdEndInOneErrorAndPreloadsStaySilent() throws Exception {
        java.lang.reflect.Field field = AdManager.class.getDeclaredField("model");
        field.setAccessible(true);
        field.set(AdManager.getInstance(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder early = new Recorder();
        AdManager.getInstance().showAd(AdParamsBuilder.create(activity, ADType.BANNER), early);

        ADStratifiedModel model = new ADStratifiedModel();
        model.adTag = "adg1";
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), model);
        Recorder empty = new Recorder();
        AdManager.getInstance().showAd(AdParamsBuilder.create(activity, ADType.BANNER), empty);
        Recorder preload = new Recorder();
        AdManager.getInstance().showAd(AdParamsBuilder.create(activity, ADType.PRELOAD_DIALOG), preload);
        AdManager.getInstance().destroyAd(null);

        assertEquals("[error " + AdErrorCodes.ERROR_UNKNOWN + "]", early.calls.toString());
        assertEquals("[error " + AdErrorCodes.ERROR_NO_FILL + "]", empty.calls.toString());
        assertEquals("[]", preload.calls.toString());
        assertEquals("adg1", AdManager.getInstance().getAdGroup());
        assertNull(sdk.core.ad.AdSdk.getInstance().getAd("none"));
    }
}
