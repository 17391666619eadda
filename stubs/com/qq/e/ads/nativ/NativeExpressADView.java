// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: an express ad, a solid placeholder of the requested size; a tap is a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.PlaceholderAd;

public class NativeExpressADView extends FrameLayout {

    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
        addView(PlaceholderAd.view(context, "GDT native express"));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    /**
     * Sizes the view (dp; 0 or less fills the width or wraps the height; a view already placed keeps
     * its parent's layout) and reports the render
     */
    public void render() {
        PlaceholderAd.post(() -> {
            if (destroyed) {
                listener.onRenderFail(this);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            int width = size.width > 0 ? Math.round(size.width * density) : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = size.height > 0 ? Math.round(size.height * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (getLayoutParams() == null) {
                setLayoutParams(new ViewGroup.LayoutParams(width, height));
            }
            layout(0, 0, Math.max(width, 0), Math.max(height, 0));
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        }, 0);
    }

    /**
     * Takes the ad off the screen
     */
    public void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
