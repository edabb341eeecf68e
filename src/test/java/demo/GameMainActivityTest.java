/*
 * Robolectric tests that launch the game activity the way the launcher does, then drive
 * GameMainActivity's static calls as the script side would. Each result is judged only by log
 * messages: ad calls under ECAd, SDK calls under ECUnionSDK, the activity's own callbacks under
 * GameMainActivity and script evaluations under ScriptRuntime. Every test starts from a freshly
 * launched activity whose creation has already initialised the SDK, created the five ads and
 * signed in. Statics survive between tests in the sandbox, so setUp zeroes the activity's two
 * video timestamps and tearDown resets the stub SDK's payment approval and subscription list.
 * Timing rules are checked by advancing the sandbox clock with ShadowSystemClock.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    /**
     * These are the exact log lines the tests expect under the ScriptRuntime tag when JSBridge
     * reports a reward video as succeeded, failed or in error. Counting them tells how often the
     * script side heard each outcome.
     */
    private static final String SUCCESS = "eval: JSBridge.onVideoResult('success');";
    private static final String FAIL = "eval: JSBridge.onVideoResult('fail');";
    private static final String ERROR = "eval: JSBridge.onVideoResult('error');";

    private ActivityController<GameMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A new process starts with no video shown yet; the sandbox keeps statics between tests.
        ReflectionHelpers.setStaticField(GameMainActivity.class, "mFullVideoTime", 0L);
        ReflectionHelpers.setStaticField(GameMainActivity.class, "mRewardVideoTime", 0L);
        // launch returns an activity that is already created, started and resumed, so each test
        // also sees its start-up logs; tests that need only later messages call ShadowLog.clear()
        // first.
        controller = Start.launch();
    }

    @After
    public void tearDown() {
        // The stub SDK keeps these in statics too. setSubscriptions with no arguments leaves an
        // empty list, so the next test starts unpaid and without subscriptions.
        ECUnionSDK.approvePayments(false);
        ECUnionSDK.setSubscriptions();
    }

    /**
     * Returns only the message texts for one tag, in logging order; ShadowLog.clear() empties what
     * this returns.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Counts whole-message matches only, so a message with extra text after it is not counted.
     */
    private static int count(String tag, String msg) {
        return Collections.frequency(logs(tag), msg);
    }

    @Test
    public void startInitsSdkAndCreatesFiveAds() {
        // Launch must have initialised the SDK for the demo.game package and created each of the
        // five ad types exactly once.
        assertEquals("demo.game", controller.get().getPackageName());
        assertTrue(logs("ECUnionSDK").contains("init demo.game"));
        for (String type : new String[]{"BANNER", "INTERSTITIAL", "REWARDVIDEO", "FULLVIDEO", "FEED"}) {
            assertEquals(1, count("ECAd", type + " created"));
        }
    }

    @Test
    public void loginAnswersWithUser() {
        List<String> game = logs("GameMainActivity");
        // The stub sign-in answers synchronously, so the success message (its text ends in a
        // space) and the logged user are already there after launch.
        assertTrue(game.contains("login onSuccess "));
        assertTrue(game.stream().anyMatch(msg -> msg.startsWith("UserInfo{userId=")));
    }

    @Test
    public void bannerIsRequestedOnShowCallsOneAndSixAndFollowsVisibility() {
        // Traced through the ECAd stub: the first show call sets visibility true, finds no banner
        // loaded, loads one and requests showAd once.
        GameMainActivity.showBannerAdForVisibility(true);
        // onAdReady applies the stored visibility once more.
        assertEquals(2, count("ECAd", "BANNER setVisibility true"));
        // Each pass hides and then shows, making show calls two to five. None of them requests the
        // ad, but each one still sets the visibility.
        for (int i = 2; i <= 5; i++) {
            GameMainActivity.showBannerAdForVisibility(false);
            GameMainActivity.showBannerAdForVisibility(true);
        }
        assertEquals(1, count("ECAd", "BANNER showAd 100000377"));
        // The sixth show call requests the ad again. The banner stays loaded in the stub, so no
        // onAdReady follows and visibility is set only once: true = 2 + 4 + 1 = 7, false = 4.
        GameMainActivity.showBannerAdForVisibility(true);
        assertEquals(2, count("ECAd", "BANNER showAd 100000377"));
        assertEquals(4, count("ECAd", "BANNER setVisibility false"));
        assertEquals(7, count("ECAd", "BANNER setVisibility true"));
    }

    @Test
    public void feedIsRequestedOnShowCallsOneAndThree() {
        // Same pattern with a cycle of two: show calls one and three request the feed ad, while
        // the second only changes visibility.
        GameMainActivity.showFeedAdForVisibility(true);
        assertEquals(2, count("ECAd", "FEED setVisibility true"));
        GameMainActivity.showFeedAdForVisibility(false);
        GameMainActivity.showFeedAdForVisibility(true);
        assertEquals(1, count("ECAd", "FEED showAd 100000376"));
        GameMainActivity.showFeedAdForVisibility(true);
        assertEquals(2, count("ECAd", "FEED showAd 100000376"));
        assertEquals(1, count("ECAd", "FEED setVisibility false"));
    }

    @Test
    public void infeedChangesNoAd() {
        ShadowLog.clear();
        // With the log cleared, neither visibility value may reach any ad object.
        GameMainActivity.showInfeedAdForVisibility(true);
        GameMainActivity.showInfeedAdForVisibility(false);
        assertTrue(logs("ECAd").isEmpty());
    }

    @Test
    public void interstitialShowsAndCloses() {
        // The stub shows and dismisses an interstitial within the one call, so both callbacks are
        // logged by the time it returns.
        GameMainActivity.showInterstitialAd();
        List<String> game = logs("GameMainActivity");
        assertTrue(game.contains("interstitial onAdShow"));
        assertTrue(game.contains("interstitial onAdDismissed"));
    }

    @Test
    public void fullVideoShowsWhenLoadedAndLoadsTheNextAfterClose() {
        // Loading first lets the show find a ready ad. After the close the activity loads the next
        // one, which makes the second loadAd and leaves onAdReady as the last activity message.
        GameMainActivity.loadFullVideoAd();
        GameMainActivity.showFullVideoAd();
        List<String> game = logs("GameMainActivity");
        assertTrue(game.contains("fullVideo onAdShow"));
        assertEquals("fullVideo onAdReady", game.get(game.size() - 1));
        assertEquals(2, count("ECAd", "FULLVIDEO loadAd 100000375"));
    }

    @Test
    public void fullVideoTriesAtMostOncePerTwoMinutes() {
        // The timestamp was zeroed in setUp, so this first try passes the limit. It finds nothing
        // loaded, says so and loads one, which stays ready for the later try.
        GameMainActivity.showFullVideoAd();
        assertTrue(logs("GameMainActivity").contains("full video ad is not ready"));
        assertEquals(1, count("ECAd", "FULLVIDEO loadAd 100000375"));

        // Exactly two minutes later the try is refused outright, with no load and no show, so the
        // gap must exceed 120000 ms.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count("ECAd", "FULLVIDEO loadAd 100000375"));
        assertEquals(0, count("GameMainActivity", "fullVideo onAdShow"));

        // At 120001 ms since the first try, the ad that was already loaded is shown.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count("GameMainActivity", "fullVideo onAdShow"));
    }

    @Test
    public void rewardVideoSendsSuccessAndLoadsTheNextAfterClose() {
        // Loading first sends the show straight to the stub's show, reward and close. Clearing the
        // log then isolates what the show alone produces.
        GameMainActivity.loadRewardVideoAd();
        ShadowLog.clear();
        GameMainActivity.showRewardVideoAd();
        // Exactly one success evaluation: the close sends no second result, and the last ad
        // message is the load of the next video.
        assertEquals(Collections.singletonList(SUCCESS), logs("ScriptRuntime"));
        List<String> ad = logs("ECAd");
        assertEquals("REWARDVIDEO loadAd 100000379", ad.get(ad.size() - 1));
    }

    @Test
    public void rewardVideoSendsErrorWhenNotReadyOrInsideThreeSeconds() {
        // Nothing is loaded yet, so the script side gets error while a load starts.
        GameMainActivity.showRewardVideoAd();
        assertEquals(Collections.singletonList(ERROR), logs("ScriptRuntime"));
        assertEquals(1, count("ECAd", "REWARDVIDEO loadAd 100000379"));

        // At exactly 3 s the call is still refused: it sends error again and does not show the
        // now-loaded ad. At 3001 ms it shows the ad and sends success.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        GameMainActivity.showRewardVideoAd();
        assertEquals(0, count("GameMainActivity", "rewardVideo onAdShow"));
        assertEquals(2, count("ScriptRuntime", ERROR));

        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        GameMainActivity.showRewardVideoAd();
        assertEquals(1, count("ScriptRuntime", SUCCESS));
    }

    @Test
    public void rewardVideoLoadFailureSendsFailExceptCode114() {
        // failNextLoad affects only the next load, so each load below fails once with its code.
        // Code 114 sends nothing to the script side; code 3 sends fail.
        ECAd.failNextLoad(114);
        GameMainActivity.loadRewardVideoAd();
        assertTrue(logs("ScriptRuntime").isEmpty());

        ECAd.failNextLoad(3);
        GameMainActivity.loadRewardVideoAd();
        assertEquals(Collections.singletonList(FAIL), logs("ScriptRuntime"));
    }

    @Test
    public void rewardVideoSendsNothingOutsideTheMainProcess() {
        // The default sandbox process list has a process with this pid under the package name.
        // Replacing it with the same pid under a ":remote" name makes isMainProcess false.
        assertTrue(JSBridge.isMainProcess(controller.get()));
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo();
        remote.pid = Process.myPid();
        remote.processName = "demo.game:remote";
        ActivityManager am = (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(remote));
        assertFalse(JSBridge.isMainProcess(controller.get()));

        // Three cases follow: an error (nothing loaded), a shown reward after 4 s (past the 3 s
        // limit) and a failed load. The ad still rewards, but none of the three outcomes is
        // evaluated as script.
        GameMainActivity.showRewardVideoAd();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        GameMainActivity.showRewardVideoAd();
        ECAd.failNextLoad(3);
        GameMainActivity.loadRewardVideoAd();
        assertEquals(1, count("GameMainActivity", "rewardVideo onAdReward"));
        assertTrue(logs("ScriptRuntime").isEmpty());
    }

    @Test
    public void orderIdHas22DigitsStartingWithTheLocalDate() {
        String orderId = GameMainActivity.getOrderIdByTime();
        // The id must be exactly 22 digits, and its first eight must be today's local date as
        // yyyyMMdd.
        assertTrue(orderId, orderId.matches("\\d{22}"));
        assertTrue(orderId.startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
    }

    @Test
    public void payIsUnpaidUnlessApproved() {
        // By default the stub pays nothing and answers onFailure with "not paid".
        GameMainActivity.pay();
        assertTrue(logs("GameMainActivity").contains("pay onFailure errMsg=not paid"));

        // Once payments are approved, the success echoes the order id and pay code sent. This
        // checks that pay sends a 22-digit order id and pay code test1.
        ECUnionSDK.approvePayments(true);
        GameMainActivity.pay();
        assertTrue(logs("GameMainActivity").stream().anyMatch(
                msg -> msg.matches("pay onSuccess PaymentResultInfo\\{cpOrderId=\\d{22}, payCode=test1}")));
    }

    @Test
    public void missingOrdersAnswerNoneMissing() {
        // The stub answers every missing-order check with this failure.
        GameMainActivity.checkMissingOrders();
        assertTrue(logs("GameMainActivity").contains("checkMissingOrders onFailure errMsg=no missing order"));
    }

    @Test
    public void specialAreaReachesSdk() {
        GameMainActivity.jumpSpecialArea();
        assertTrue(logs("ECUnionSDK").contains("jumpSpecialArea"));
    }

    @Test
    public void gameInfoAndEventsReachSdk() {
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("level_start");
        GameMainActivity.onEventObject("open_shop");
        GameMainActivity.onEventValue("level", 3);
        List<String> sdk = logs("ECUnionSDK");
        // The stub sorts the report's map by key, so the expected text lists all eight keys
        // alphabetically, each with an empty value.
        assertTrue(sdk.contains("reportUserGameInfoData {areaId=, areaName=, chapter=, combatValue=, "
                + "pointValue=, roleId=, roleLevel=, roleName=}"));
        assertTrue(sdk.contains("onEvent level_start"));
        // The object event carries the map {ss=1}; the value event carries an empty map and the
        // number passed.
        assertTrue(sdk.contains("onEventObject open_shop {ss=1}"));
        assertTrue(sdk.contains("onEventValue level {} 3"));
    }

    @Test
    public void subscriptionQueriesReachSdk() {
        // Expiring at Long.MAX_VALUE keeps the record valid at any clock time. Both queries must
        // reach the stub, which logs the list set here.
        EPSubscriptionInfo info = new EPSubscriptionInfo("vip", 1L, Long.MAX_VALUE);
        ECUnionSDK.setSubscriptions(info);
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        List<String> sdk = logs("ECUnionSDK");
        assertTrue(sdk.contains("querySubscriptionStatus [" + info + "]"));
        assertTrue(sdk.contains("querySubscriptionRecords [" + info + "]"));
    }

    @Test
    public void backKeyDownOpensQuitDialogAndCancelKeepsRunning() {
        GameMainActivity activity = controller.get();
        // A Back key down is consumed and opens the SDK's quit dialog.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // Clearing the latest dialog proves that neither the Back key up nor another key opens a
        // second one. Both report the key as not handled.
        ShadowAlertDialog.reset();
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Cancel goes to the quit listener's onCancel. The main looper is idled so the work posted
        // by the button runs before the dialog is checked, and the activity must still be running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesSdkAndEveryAd() {
        ShadowLog.clear();
        // Drives every lifecycle step once, including restart, saved state and a new intent whose
        // action appears in the logged intent text.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().resume()
                .newIntent(new Intent("demo.AGAIN"));
        // This is a landscape copy of the current configuration; each ad logs its orientation as
        // 2, the value of ORIENTATION_LANDSCAPE.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The request and result codes, permissions and grant results must reach the SDK exactly
        // as given.
        shadowOf(controller.get()).callOnActivityResult(7, 1, null);
        controller.get().onRequestPermissionsResult(8, new String[]{"p"}, new int[]{0});
        controller.pause().stop().destroy();

        List<String> sdk = logs("ECUnionSDK");
        for (String event : new String[]{"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
                "onActivityResult requestCode=7 resultCode=1", "onRequestPermissionsResult requestCode=8 [p] [0]"}) {
            assertTrue(event, sdk.contains(event));
        }
        assertTrue(sdk.stream().anyMatch(msg -> msg.startsWith("onNewIntent") && msg.contains("demo.AGAIN")));
        List<String> ad = logs("ECAd");
        // Every one of the five ads must get each lifecycle step, the saved state, the
        // configuration change and the new intent.
        for (String type : new String[]{"BANNER", "INTERSTITIAL", "REWARDVIDEO", "FULLVIDEO", "FEED"}) {
            for (String event : new String[]{"onStart", "onRestart", "onResume", "onPause", "onStop",
                    "onDestroy", "onSaveInstanceState", "onConfigurationChanged orientation=2"}) {
                assertTrue(type + " " + event, ad.contains(type + " " + event));
            }
            assertTrue(ad.stream().anyMatch(msg -> msg.startsWith(type + " onNewIntent") && msg.contains("demo.AGAIN")));
        }
    }

    @Test
    public void metaDataFallsBackAsDocumented() {
        Context context = controller.get();
        // A null context, an empty key or an application without meta-data each give an empty
        // string, not the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "key", "def"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(context, "", "def"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(context, "key", "def"));

        Bundle metaData = new Bundle();
        metaData.putString("empty", "");
        metaData.putInt("level", 3);
        // The meta-data is put on the sandbox package record, which is what the package manager
        // hands out for demo.game.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("demo.game")
                .applicationInfo.metaData = metaData;
        // A missing key or an empty string value gives the default; an int value comes back as its
        // text.
        assertEquals("def", GameMainActivity.getMetaDataFromApplication(context, "missing", "def"));
        assertEquals("def", GameMainActivity.getMetaDataFromApplication(context, "empty", "def"));
        assertEquals("3", GameMainActivity.getMetaDataFromApplication(context, "level", "def"));
    }
}
