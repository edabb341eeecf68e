package demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import engine.ScriptRuntime;

import java.util.List;

/**
 * Hands the reward video's outcome to the game's script side.
 */
public class JSBridge {
    public static Activity mMainActivity;

    // Ad SDKs may run parts of the app in a process of their own (such as ":remote"); only the
    // process named after the package is the game's.
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    public static void RaiseVideoSuccess() {
        ScriptRuntime.evalString("JSBridge.onVideoResult('success');");
    }

    public static void RaiseVideoFail() {
        ScriptRuntime.evalString("JSBridge.onVideoResult('fail');");
    }

    public static void RaiseVideoError() {
        ScriptRuntime.evalString("JSBridge.onVideoResult('error');");
    }
}
