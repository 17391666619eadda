/*
 * Hosts the game's ad slots (splash, banner, native dialog) and passes ad requests from the game
 * side to AdManager, using one listener per ad type. Each listener's onEvent goes through
 * printAliLog. printAliLog records stats, builds a log line, forwards it to AppNative and submits
 * tasks for clicks and rewarded-video shows. initViews must run first, because it binds the
 * containers the show methods use, and it then starts the splash. App.AD_SERVER_CLOSE and the
 * stored AD_CLOSE_KEY flag suppress ads. Banner show and hide share currentBanner and
 * bannerAdHolder.
 */
package com.soldalin.game.ui;

import sdk.core.ad.AdSdk;
import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.listener.InsertScreenAdListener;
import sdk.core.ad.listener.RewardVideoAdListener;
import sdk.core.ad.listener.SplashAdListener;
import sdk.core.ad.manager.AdManager;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;
import com.soldalin.game.AppActivity;
import com.soldalin.game.AppNative;
import com.soldalin.game.app.AdDialogHelper;
import com.soldalin.game.app.AdKeys;
import com.soldalin.game.app.App;
import com.soldalin.game.model.BannerAd;
import com.soldalin.game.model.DialogAdInfo;
import com.soldalin.game.model.SubmitTaskParams;
import com.soldalin.game.model.WebData;
import com.soldalin.game.AdStats;
import com.soldalin.game.ui.web.WebActivity;
import com.soldalin.game.util.ActivityNavigator;
import com.soldalin.game.util.PermissionUtil;
import com.soldalin.game.util.PrefsStore;
import com.soldalin.game.data.MainThreadExecutor;
import com.soldalin.game.data.UserManager;
import com.soldalin.mlpp.R;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 广告页面
 * 处理各类广告的展示和广告事件
 */
public class ADActivity extends Cocos2dxActivity {
	/**
	 * Emptied and hidden when the splash succeeds or fails, or is skipped because ads are off or
	 * the user is VIP.
	 */
	private FrameLayout splashContainer;
	private RelativeLayout bannerContainer;
	private ViewGroup nativeAdContainer;

	/**
	 * Assigned before the ad loads, so a later showBannerAD call replaces what the pending
	 * onLoaded reports back to the game.
	 */
	private BannerAd currentBanner;
	/**
	 * Stays null until the first onLoaded; it is then destroyed when a newer banner replaces it or
	 * the banner is hidden.
	 */
	private VendorAdHolder bannerAdHolder;

	/**
	 * Guards only this activity instance; across launches the stored PERMISSION_TIME_STEP does the
	 * throttling.
	 */
	private boolean permissionRequested = false;

	protected boolean screenAdEnabled = true;

	/**
	 * Builds a space-separated line: for event clickad, platform p, type rv, unit u, scene default
	 * and no error it reads "adg-G pid-p adtype-rv adid-u slotid-default". Here G is the current
	 * ad group. AdStats.record runs before the value fields are read.
	 */
	public static void printAliLog(ADType type, String event, String platform, String adType, String unitId, String sceneId, String errorMsg) {
		AdStats.record(type, event, adType, unitId);
		//打印广告详情
		String vendor = AdManager.getInstance().getAdGroup();
		StringBuilder builder = new StringBuilder();
		builder.append("adg-" + vendor);
		builder.append(" ");
		builder.append("pid-" + platform);
		builder.append(" ");
		builder.append("adtype-" + adType);
		builder.append(" ");
		builder.append("adid-" + unitId);
		builder.append(" ");
		if ("showadsuc".equalsIgnoreCase(event)) {
			// The eCPM is looked up by unit id and falls back to 0 when the SDK holds no ad for
			// that id.
			builder.append("adv-" + (AdSdk.getInstance().getAd(unitId) != null ? AdSdk.getInstance().getAd(unitId).ecpm : 0f));//动态获取ecpm
			builder.append(" ");
			builder.append("val-" + AdStats.getValue());
			builder.append(" ");
			builder.append("tval-" + AdStats.getTotalValue());
			builder.append(" ");
			builder.append("dval-" + AdStats.getDailyValue());
			builder.append(" ");
		}
		// 广告位
		builder.append("slotid-" + sceneId);
		if (!TextUtils.isEmpty(errorMsg)) {
			builder.append(" ");
			builder.append("error-" + errorMsg);
		}
		AppNative.printAliLog(event, builder.toString());
		// A click is checked first, so a click on a rewarded video submits only clickad. Other
		// events are only logged.
		if ("clickad".equalsIgnoreCase(event)) {
			AppNative.submitTaskCustom("clickad", new SubmitTaskParams(adType, platform, unitId, sceneId));
		} else if ("rv".equalsIgnoreCase(adType) && "showadsuc".equalsIgnoreCase(event)) {
			AppNative.submitTaskCustom("showvideo", new SubmitTaskParams(adType, platform, unitId, sceneId));
		}
		Log.d("STARRY-AD-LOG", "e:" + event + " ev:" + builder.toString());
	}

	/**
	 * Needs initViews to have bound nativeAdContainer. The source string is passed on so the game
	 * side knows which dialog closed.
	 */
	public void closeNativeAdsDialog(String from) {
		nativeAdContainer.setVisibility(View.GONE);
		nativeAdContainer.removeAllViews();
		AppNative.handleShowNativeAd(from);
	}

	/**
	 * Passed to AdDialogHelper.show as the close callback.
	 */
	private void dismissNativeAdsDialog(String from) {
		closeNativeAdsDialog(from);
	}

	///////////////////////////////////////////////////////////////////////////
	// Views
	///////////////////////////////////////////////////////////////////////////

	protected void initViews(RelativeLayout root) {

		//启动页广告容器
		splashContainer = root.findViewById(R.id.flSplash);
		//banner广告容器
		bannerContainer = root.findViewById(R.id.rlBanner);
		//原生弹屏
		nativeAdContainer = root.findViewById(R.id.rlDialogAd);

		// Runs after the containers are bound, because showSplashAD writes into splashContainer.
		AppActivity.instance.showSplashAD();

		//test web
		root.findViewById(R.id.testBtnNative).setOnClickListener(v -> ActivityNavigator.startWithIntent(AppActivity.instance, WebActivity.class, WebActivity.build(
				WebData.newInstance("http://192.168.11.133:8081/build/web-mobile/?token=10581&platform=gnios&id=8").setFullScreen(true).setShowTitle(false).showBack(false))));

		AdDialogHelper.init();
	}

	/**
	 * 是否是去广告的用户
	 */
	public boolean isAdClose() {
		// A missing key counts as ads enabled, unlike the default used by showSplashAD.
		return PrefsStore.getInstance().getBoolean(AdKeys.AD_CLOSE_KEY, false);
	}

	///////////////////////////////////////////////////////////////////////////
	// Permission
	///////////////////////////////////////////////////////////////////////////

	/**
	 * 权限申请，只会申请一次（频率 24小时一次）
	 */
	public void requestPermission() {
		if (permissionRequested) {
			return;
		}
		permissionRequested = true;

		// In seconds, the same unit as the stored timestamp.
		long nowSeconds = System.currentTimeMillis() / 1000;
		long permissionTimeStep = PrefsStore.getInstance().getLong("PERMISSION_TIME_STEP", 0);
		//不足24小时不弹窗
		if (permissionTimeStep != 0 && (nowSeconds - permissionTimeStep) < (24 * 60 * 60)) {
			AppNative.setIMEI();
			return;
		}
		Log.d("STARRY-AD", "AdActivity requestPermission");
		// Both outcomes still call setIMEI, so it runs whether or not the permission is granted.
		PermissionUtil.request(this, new PermissionUtil.PermissionCallback() {
			@Override
			public void onGranted(List<String> permissions) {
				AppNative.setIMEI();
			}

			@Override
			public void onDenied(List<String> permissions) {
				PrefsStore.getInstance().putLong("PERMISSION_TIME_STEP", nowSeconds);
				AppNative.setIMEI();
			}
		});
	}

	///////////////////////////////////////////////////////////////////////////
	// Ad
	///////////////////////////////////////////////////////////////////////////


	public void showBannerAD(BannerAd ad) {
		// Returns before currentBanner is touched, so hide requests are ignored too while ads are
		// off.
		if (App.AD_SERVER_CLOSE || isAdClose()) {
			return;
		}
		currentBanner = ad;

		// ad.show selects between loading into the container and tearing down. On teardown
		// bannerAdHolder may still be null if no banner ever loaded.
		if (ad.show) {
			bannerContainer.setVisibility(View.VISIBLE);

			//显示悬浮广告
			AdManager adManager = AdManager.getInstance();
			AdParamsBuilder builder = AdParamsBuilder.create(AppActivity.instance, ADType.BANNER);
			builder.setContainer(bannerContainer);
			adManager.showAd(builder, new BannerAdListener() {
				@Override
				public void onLoaded(VendorAdHolder vendorAdHolder, int width, int height) {
					// Keeps the holder so a later hide can pass it to destroyAd; the one it
					// replaces is destroyed first.
					AdManager.getInstance().destroyAd(bannerAdHolder);
					bannerAdHolder = vendorAdHolder;
					AppNative.onBannerAdCallback(currentBanner);
				}

				@Override
				public void onError(int errCode, String errMsg) {
				}

				@Override
				public void onEvent(LogEntry logEntry) {
					String errorMsg = null;
					if (logEntry.logKey == LogKey.SHOW_FAIL) {
						errorMsg = logEntry.code + "," + logEntry.msg;
					}
					// Banner events are logged with ad type "native" and scene "default". A
					// SHOW_FAIL adds "code,msg" as the error.
					printAliLog(ADType.BANNER, logEntry.logKey.getValue(), logEntry.vendorType, "native", logEntry.posId, "default", errorMsg);
				}
			});

		} else {
			// Hide can arrive before initViews has bound the container.
			if (bannerContainer != null) {
				bannerContainer.removeAllViews();
				bannerContainer.setVisibility(View.GONE);
			}
			AdManager.getInstance().destroyAd(bannerAdHolder);
		}
	}

	/**
	 * 显示自定义弹屏
	 */
	public void showNativeAdsDialog(DialogAdInfo info) {
		// The helper renders into nativeAdContainer and calls dismissNativeAdsDialog with the
		// source when closed.
		AdDialogHelper.show(this, nativeAdContainer, info, this::dismissNativeAdsDialog);
	}

	/**
	 * 弹屏广告
	 */
	public void showScreenAD(boolean ad, String positionId) {
		// Stored before the global gates, so the flag updates even when no ad is shown.
		screenAdEnabled = ad;
		if (App.AD_SERVER_CLOSE || isAdClose()) {
			return;
		}
		if (!screenAdEnabled) {
			return;
		}

		AdManager adManager = AdManager.getInstance();
		AdParamsBuilder builder = AdParamsBuilder.create(AppActivity.instance, ADType.INSERT_SCREEN);
		builder.setPlacementId("default");
		adManager.showAd(builder, new InsertScreenAdListener() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onError(int errCode, String errMsg) {

			}

			@Override
			public void onEvent(LogEntry logEntry) {
				String errorMsg = null;
				if (logEntry.logKey == LogKey.SHOW_FAIL) {
					errorMsg = logEntry.code + "," + logEntry.msg;
				}
				// Interstitial events are logged as type "interaction".
				printAliLog(ADType.INSERT_SCREEN, logEntry.logKey.getValue(), logEntry.vendorType, "interaction", logEntry.posId, "default", errorMsg);
			}
		});
	}


	public void showSplashAD() {
		if (App.AD_SERVER_CLOSE) {
			return;
		}
		try {
			// Here a missing AD_CLOSE_KEY defaults to true, so the splash shows only once the flag has
			// been stored as false and the user is not VIP.
			boolean adClose = PrefsStore.getInstance().getBoolean(AdKeys.AD_CLOSE_KEY, true);
			boolean vip = UserManager.getInstance().isVip();
			//是开启广告就显示&& 不是vip就显示
			if (!adClose && !vip) {
				AdManager adManager = AdManager.getInstance();
				// Built with this activity rather than AppActivity.instance.
				AdParamsBuilder builder = AdParamsBuilder.create(this, ADType.SPLASH);
				builder.setContainer(splashContainer);
				adManager.showAd(builder, new SplashAdListener() {
					@Override
					public void onSuccess() {
						// Success and error both clear the container, so the game view is
						// uncovered either way.
						hideSplash();
					}

					@Override
					public void onError(int errCode, String errMsg) {
						hideSplash();
					}

					@Override
					public void onEvent(LogEntry logEntry) {
						String errorMsg = null;
						if (logEntry.logKey == LogKey.SHOW_FAIL) {
							errorMsg = logEntry.code + "," + logEntry.msg;
						}
						// Scene "appLaunch" marks splash events apart from the in-game "default"
						// slots.
						printAliLog(ADType.SPLASH, logEntry.logKey.getValue(), logEntry.vendorType, "splash", logEntry.posId, "appLaunch", errorMsg);
					}

					private void hideSplash() {
						splashContainer.setVisibility(View.GONE);
						splashContainer.removeAllViews();
					}
				});
			}
			// 不显示广告的情况下，隐藏广告容器
			else {
				splashContainer.setVisibility(View.GONE);
				splashContainer.removeAllViews();
				Log.d("STARRY-AD", "adClose: " + adClose + " -- isVip --" + vip);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showVideoAD(String positionName) {
		if (App.AD_SERVER_CLOSE || isAdClose()) {
			// With ads off the game is told the video finished and was rewarded, so it grants the
			// reward without playing anything.
			AppNative.onVideoCallback(true, true, "");
			return;
		}
		//显示激励视频
		AdManager adManager = AdManager.getInstance();
		AdParamsBuilder builder = AdParamsBuilder.create(AppActivity.instance, ADType.RENDER_REWARD_VIDEO);
		adManager.showAd(builder, new RewardVideoAdListener() {
			@Override
			public void onReward(boolean valid) {
				// The reward is posted to the main thread. The error path calls back on whatever
				// thread the SDK uses.
				MainThreadExecutor.getInstance().execute(() -> {
					AppNative.onVideoCallback(true, valid, "");
				});
			}

			@Override
			public void onError(int errCode, String errMsg) {
				AppNative.onVideoCallback(false, false, errMsg);
			}

			@Override
			public boolean shouldSkip(AdParamsBuilder adParamsBuilder) {
				// Returning false means this request is never skipped.
				return false;
			}

			@Override
			public void onEvent(LogEntry logEntry) {
				String errorMsg = null;
				if (logEntry.logKey == LogKey.SHOW_FAIL) {
					errorMsg = logEntry.code + "," + logEntry.msg;
				}
				printAliLog(ADType.RENDER_REWARD_VIDEO, logEntry.logKey.getValue(), logEntry.vendorType, "rv", logEntry.posId, "default", errorMsg);

				// After logging, a successful show also notifies the game that the video loaded.
				if (logEntry.getLogKey() == LogKey.SHOW_SUCCESS) {
					AppNative.videoAdLoadSuccessCallback(true, "");
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Exceptions from the framework back handling are printed and swallowed, so the activity
		// stays open.
		try {
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
