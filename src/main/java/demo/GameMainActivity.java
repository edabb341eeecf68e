/*
 * Connects the game's script layer, reached through JSBridge, to an ad, login, payment and
 * analytics SDK, and forwards the Android activity lifecycle to it. onCreate publishes the running
 * instance in a static field, starts the SDK, builds the ad objects and starts login. The public
 * static methods reach the ads, visibility flags and counters through that instance, so they only
 * work after onCreate has run. Rewarded-video outcomes are reported back to the script side
 * through JSBridge, and only when running in the main process. Each lifecycle callback goes first
 * to the SDK, where the method forwards it, then to every ad handle that is not null.
 */
package demo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameMainActivity extends MainActivity {
    /**
     * Static handle that every static method dereferences without a null check, so calling any of
     * them before onCreate assigns it throws a NullPointerException.
     */
    public static GameMainActivity mGameMainActivity;

    private static final String TAG = "GameMainActivity";
    /**
     * Each ad handle stays null until assigned, and every use below is null-checked, so a null
     * handle turns show, load, visibility and lifecycle calls for that ad into no-ops.
     */
    private ECAd bannerAd;
    private ECAd interstitialAd;
    private ECAd rewardVideoAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd infeedAd;
    /**
     * Last visibility the caller asked for; the banner and feed onAdReady listeners reapply it, so
     * a request made before loading finished still takes effect once the ad is ready.
     */
    private boolean mBannerIsShow;
    private boolean mFeedIsShow;
    private boolean mInfeedIsShow;
    /**
     * Counts show requests (show == true only) to throttle how often showAd is actually called;
     * false requests never advance these counters.
     */
    private long mBannerShowNum = 0;
    private long mFeedShowNum = 0;
    private long mInfeedShowNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so the activity is set up before the SDK receives it.
        super.onCreate(savedInstanceState);

        // Both static references must be set before initAd and login, because login and the ad
        // listeners read mGameMainActivity.
        mGameMainActivity = this;
        JSBridge.mMainActivity = this;

        // SDK初始化
        ECUnionSDK.onMainActivityCreate(this);

        // Ads are created before login starts, so ad callbacks can fire while login is still
        // pending.
        initAd();
        login();
    }

    /**
     * Creates each ad only while its field is null, so a second call keeps the existing objects
     * and listeners instead of replacing them. Most listener methods only log; the ones that
     * change state are the banner and feed onAdReady, the rewarded-video failure, dismiss and
     * reward, and the full-screen video dismiss.
     */
    public void initAd() {
        if (bannerAd == null) {
            // banner广告
            bannerAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Reapplies the stored banner flag now that the ad can actually be shown or
                    // hidden.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }
        if (interstitialAd == null) {
            // 初始化插屏广告
            interstitialAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }
        if (rewardVideoAd == null) {
            // 激励视频广告
            rewardVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    // Failures carrying error code 114 are not passed to the script; every other
                    // failure raises the video-fail event, but only in the main process.
                    if (error.getErrorCode() != 114 && JSBridge.isMainProcess(mGameMainActivity)) {
                        JSBridge.RaiseVideoFail();
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Loads the next rewarded video as soon as this one closes, so a later
                    // showRewardVideoAd call is more likely to find isReady true and show at once.
                    if (rewardVideoAd != null)
                        rewardVideoAd.loadAd("100000379"); // 关闭后，加载下一个激励视频广告
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // The reward callback, not dismissal, is what tells the script the video
                    // succeeded.
                    if (JSBridge.isMainProcess(mGameMainActivity)) {
                        JSBridge.RaiseVideoSuccess();
                    }
                }
            }, ECAdType.REWARDVIDEO);
        }
        if (fullVideoAd == null) {
            // 全屏视频广告
            fullVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Preloads the next full-screen video on dismissal, so the next call allowed
                    // by the two-minute window can show it straight away.
                    if (fullVideoAd != null)
                        fullVideoAd.loadAd("100000375"); // 关闭后，加载下一个全屏视频
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }
        if (feedAd == null) {
            // 信息流广告
            feedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Same reapplication as for the banner: the stored feed flag is applied once
                    // the ad is ready.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }
    }

    // 展示feed广告
    public static void showFeedAdForVisibility(boolean show) {
        // The flag is stored first, so it is recorded even when showAd is skipped below or the ad
        // is not created yet.
        setFeedShow(show);
        if (show) {
            // Every second show request calls showAd: with the counter starting at 0, the first,
            // third and fifth requests (counter 0, 2, 4) show, while the second and fourth only
            // set visibility.
            if (mGameMainActivity.mFeedShowNum % 2 == 0) {
                showFeedAd();
            }

            mGameMainActivity.mFeedShowNum += 1;
        }
    }

    /**
     * No readiness check here; the SDK is asked to show whatever state the feed ad is in.
     */
    public static void showFeedAd() {
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("100000376"); // feed 广告
        }
    }

    /**
     * The flag is written even when feedAd is null, so the onAdReady listener can apply it later.
     */
    public static void setFeedShow(boolean show) {
        mGameMainActivity.mFeedIsShow = show;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + show);
            mGameMainActivity.feedAd.setVisibility(show);
        }
    }

    // 加载全屏视频广告
    public static void loadFullVideoAd() {
        // Explicit preload entry point; the dismiss listener and a not-ready showFullVideoAd also
        // trigger loads.
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("100000375"); // 全屏视频广告
        }
    }

    // 展示全屏视频广告
    private static long mFullVideoTime;

    public static void showFullVideoAd() {
        // 离上次广告显示至少两分钟后，才会显示新的全屏视频广告
        long curTime = System.currentTimeMillis();
        long delta = curTime - mFullVideoTime;
        // The window is 1000 * 60 * 2 = 120000 ms. Example: last attempt at T, call at T + 90000
        // gives delta 90000, not above 120000, so the call does nothing and reports nothing.
        boolean available = 0 == mFullVideoTime || delta > 1000 * 60 * 2;
        if (available) {
            // The timestamp is taken before the readiness check, so an attempt that only triggers
            // a load also starts a new two-minute wait.
            mFullVideoTime = curTime;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("100000375");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    // Nothing is shown on this call; the ad loads in the background and the next
                    // attempt must wait out the window.
                    mGameMainActivity.fullVideoAd.loadAd("100000375");
                }
            }
        }
    }

    // 加载激励视频广告
    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("100000379"); // 激励视频广告
        }
    }

    // 展示激励视频广告
    private static long mRewardVideoTime;

    /**
     * Gives the script one of three outcomes: an immediate error event when throttled or not
     * ready, or, when an ad is shown, a later success or failure event from the rewardVideoAd
     * listener.
     */
    public static void showRewardVideoAd() {
        Log.i(TAG, "showRewardVideoAd...");

        // 离上次广告显示至少3秒，才会显示新的激励视频广告
        long curTime = System.currentTimeMillis();
        long delta = curTime - mRewardVideoTime;
        // The window is 3 * 1000 = 3000 ms. Example: attempts at T and T + 2500 give delta 2500,
        // so the second is rejected with an error event; an attempt at T + 3001 passes.
        boolean available = 0 == mRewardVideoTime || delta > 3 * 1000;
        if (available) {
            // As with full-screen video, the timestamp moves even when the ad turns out not to be
            // ready.
            mRewardVideoTime = curTime;
            if (mGameMainActivity.rewardVideoAd != null) {
                // 展示激励视频广告
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("100000379");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    // Starts a load for next time, then tells the script at once that no video
                    // will play on this call.
                    mGameMainActivity.rewardVideoAd.loadAd("100000379");

                    if (JSBridge.isMainProcess(mGameMainActivity)) {
                        JSBridge.RaiseVideoError();
                    }
                }
            }
        } else {
            // A throttled call is reported as an error too, so the script always hears back on
            // this path.
            if (JSBridge.isMainProcess(mGameMainActivity)) {
                JSBridge.RaiseVideoError();
            }
        }
    }

    // 展示插屏广告
    public static void showInterstitialAd() {
        // Shows without checking isReady, unlike the two video formats.
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd("100000380"); // 插屏广告
        }
    }

    // 展示banner广告
    public static void showBannerAdForVisibility(boolean show) {
        // Same pattern as the feed ad but with a modulus of 5: with the counter starting at 0,
        // requests 1, 6, 11 and so on call showAd, and the rest only set visibility.
        setBannerShow(show);
        if (show) {
            if (mGameMainActivity.mBannerShowNum % 5 == 0) {
                showBanner();
            }

            mGameMainActivity.mBannerShowNum += 1;
        }
    }

    public static void showBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd("100000377"); // banner广告
        }
    }

    /**
     * Stores the flag even when bannerAd is null, so the banner onAdReady listener can reapply it.
     */
    public static void setBannerShow(boolean show) {
        mGameMainActivity.mBannerIsShow = show;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + show);
            mGameMainActivity.bannerAd.setVisibility(show);
        }
    }

    /**
     * Same every-fifth-request throttle as the banner, using its own counter.
     */
    public static void showInfeedAdForVisibility(boolean show) {
        setInfeedShow(show);
        if (show) {
            if (mGameMainActivity.mInfeedShowNum % 5 == 0) {
                showInfeedAd();
            }

            mGameMainActivity.mInfeedShowNum += 1;
        }
    }

    public static void showInfeedAd() {
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }

    /**
     * Records the requested state; visibility is only applied when infeedAd is not null.
     */
    public static void setInfeedShow(boolean show) {
        mGameMainActivity.mInfeedIsShow = show;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + show);
            mGameMainActivity.infeedAd.setVisibility(show);
        }
    }

    // 支付
    public static void pay() {
        // Each payment gets a new client order id built from the current time plus a random
        // suffix; the pay code is fixed.
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");

        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo payResultInfo) {
                Log.i(TAG, "pay onSuccess " + payResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            // Cancellation is ignored; only success and failure are logged.
            @Override
            public void onCancel() {
            }

        });
    }

    /**
     * Builds a 22-character id: a 17-digit local timestamp down to milliseconds followed by a
     * 5-digit random number.
     */
    public static String getOrderIdByTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // nextInt() % 100000 lies in -99999..99999; negating a negative value maps it into
        // 0..99999.
        int rand = new SecureRandom().nextInt() % 100000;
        if (rand < 0) {
            rand = -rand;
        }
        // %05d pads with zeros, for example rand -42 becomes 42 and then "00042".
        return String.format("%s%05d", dateFormat.format(new Date()), rand);
    }

    public static void checkMissingOrders() {
        // Only logs the outcome; nothing here credits or reports a recovered order to the game.
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo payResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + payResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    // 登录
    public static void login() {
        // Starts SDK login for the activity stored in mGameMainActivity, so it depends on onCreate
        // having set that field first.
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");

                // 可以去获取userInfo中的数据

                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    String openID = "";
                    String userName = "";
                    // Id and name fall back to empty strings when the SDK returns empty or null
                    // values.
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        openID = userInfo.getUserId();
                    }

                    if (!TextUtils.isEmpty(userInfo.getUserName())) {
                        userName = userInfo.getUserName();
                    }

                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    // 跳转特殊区域
    public static void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    // 上报用户游戏信息
    public static void reportUserGameInfoData() {
        // Sends the same eight keys on every call; callers cannot pass values in.
        Map<String, String> params = new HashMap<>();
        params.put("roleId", "");
        params.put("roleName", "");
        params.put("roleLevel", "");
        params.put("areaId", "");
        params.put("areaName", "");
        params.put("chapter", "");
        params.put("combatValue", "");
        params.put("pointValue", "");
        ECUnionSDK.reportUserGameInfoData(mGameMainActivity, params);

    }

    /*
     * 游戏自定义事件Api
     * 这些方法的核心使用点都在SDK的onEvent、onEventObject、onEventValue中。
     */

    public static void onEvent(String lable) {
        // Passes the caller's label straight to the SDK with no parameters.
        ECUnionSDK.onEvent(mGameMainActivity, lable);
    }

    public static void onEventObject(String lable) {
        // Attaches a fixed one-entry map to every event sent this way.
        Map<String, String> params = new HashMap<>();
        params.put("ss", "1");
        ECUnionSDK.onEventObject(mGameMainActivity, lable, params);
    }

    public static void onEventValue(String lable, int number) {
        // Sends an empty parameter map together with the caller's numeric value.
        HashMap<String, String> params = new HashMap<>();
        ECUnionSDK.onEventValue(mGameMainActivity, lable, params, number);
    }

    // 查询订阅状态
    public static void querySubscriptionStatus() {
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList) {
                // A null list from the SDK is skipped, so a successful query with no data does
                // nothing.
                if (epSubscriptionInfoList != null) {
                    for (int i = 0; i < epSubscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = epSubscriptionInfoList.get(i);
                        epSubscriptionInfo.getPayCode();
                        epSubscriptionInfo.isSubsValid();
                        epSubscriptionInfo.getPurchaseTime();
                        epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });

    }

    // 查询订阅记录列表
    public static void querySubscriptionRecords() {
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList) {
                // Same null guard as the status query.
                if (epSubscriptionInfoList != null) {
                    for (int i = 0; i < epSubscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = epSubscriptionInfoList.get(i);
                        epSubscriptionInfo.getPayCode();
                        epSubscriptionInfo.getPurchaseTime();
                        epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    // 返回键调用SDK退出接口
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is intercepted; its ACTION_UP and all other keys go to
        // the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            // The SDK decides whether to quit and answers through this listener asynchronously.
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // 退出游戏前的逻辑处理
                    finish();
                    // After finishing the activity, the process is killed so no state survives the
                    // quit.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });
            // Consuming the down event keeps the default back handling from also closing the
            // activity.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    @Override
    protected void onStart() {
        // super runs first, then the SDK, then each ad in a fixed order; the other forwarding
        // callbacks below follow the same order.
        super.onStart();
        ECUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ECUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in reverse: the SDK and ads release their resources before super.onDestroy
        // finishes the activity.
        ECUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        ECUnionSDK.onNewIntent(this, newIntent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(newIntent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(newIntent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(newIntent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(newIntent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(newIntent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(newIntent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ad objects receive the bundle; the SDK is not given this callback.
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Ads are told of rotation and other configuration changes; the SDK is not.
        super.onConfigurationChanged(newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the SDK receives activity results, which it may need for login or payment screens;
        // the ads are not forwarded this callback.
        super.onActivityResult(requestCode, resultCode, data);
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the SDK only.
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Reads one manifest meta-data value as text. Returns "" when context is null, key is empty,
     * application info is null or any exception is thrown; returns stDef when the key is absent or
     * maps to an empty string; otherwise returns String.valueOf, so an integer meta-data value 5
     * comes back as "5".
     */
    public static String getMetaDataFromApplication(Context context, String key, String stDef) {
        String result = "";
        if (null == context || TextUtils.isEmpty(key))
            return result;

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                // metaData.get returns null for an absent key, which is sent to stDef below.
                Object data = applicationInfo.metaData.get(key);
                if (null == data ||
                        (data instanceof String && ((String) data).isEmpty())) {
                    result = stDef;
                } else {
                    result = String.valueOf(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
