/*
 * Builder puts picker settings into one Intent as extras, each only when its setter is called,
 * then start points the Intent at the given activity class and launches it for a result with the
 * given request code.
 */
package sdk.core.gallery.ui.album.picker;

import android.app.Activity;
import android.content.Intent;

import com.norrovex.xl_gallery.album.crop.CropConfig;

/**
 * Starts a picker screen with its settings as intent extras; the screen posts the result as an
 * event carrying the extra data.
 */
public class ImagePicker {

    public static final String EXTRA_DATA = "extraData";
    public static final String EXTRA_MAX_COUNT = "maxCount";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_CROP_CONFIG = "cropConfig";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * One Intent receives every setter's extra, so a setter called twice keeps only its last
         * value.
         */
        private final Intent intent = new Intent();

        public Builder setExtraData(String extraData) {
            intent.putExtra(EXTRA_DATA, extraData);
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            return this;
        }

        // 0：图片
        public Builder setMode(int mode) {
            intent.putExtra(EXTRA_MODE, mode);
            return this;
        }

        public Builder setCropConfig(CropConfig cropConfig) {
            intent.putExtra(EXTRA_CROP_CONFIG, cropConfig);
            return this;
        }

        public void start(Class<? extends Activity> pickActivity, Activity activity, int requestCode) {
            // setClass keeps the extras already put; the picker screen reads them under the EXTRA_
            // keys above.
            intent.setClass(activity, pickActivity);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
