// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A feed (native) ad: one placeholder view, sized as the scene asked; a tap is a click
 */
public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private final KsScene scene;
    private AdInteractionListener listener;
    private View view;

    KsFeedAd(KsScene scene) {
        this.scene = scene;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        // the placeholder has no video
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The same view on every call
     */
    public View getFeedView(Context context) {
        if (view == null) {
            view = KsAdSDK.placeholder(context, "KS feed");
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    scene.width > 0 ? scene.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    scene.height > 0 ? scene.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }
}
