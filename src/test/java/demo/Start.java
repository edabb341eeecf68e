/*
 * A Robolectric test that doubles as a command-line runner. It echoes the sandbox log to standard
 * output, launches the game activity as the launcher would, makes the comma-separated calls from
 * the calls property in order through reflection, and finally takes the activity down if it is
 * still running. GameMainActivityTest reuses its launch helper.
 */
package demo;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Starts the game activity as the launcher would, then makes the calls named in -Dcalls as the
 * game's script side would: "name" or "name:arg:arg" for GameMainActivity's public static
 * methods, and "back" for a press of the Back key.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<GameMainActivity> controller = launch();
        GameMainActivity activity = controller.get();
        // With no calls property, splitting the empty string gives one empty entry, which the loop
        // skips, so the activity is only launched and taken down.
        String calls = System.getProperty("calls", "");
        for (String call : calls.split(",")) {
            // The first call that matches nothing stops the rest of the list.
            if (!call.isEmpty() && !makeCall(activity, call.trim())) {
                System.out.println("unknown call: " + call);
                break;
            }
        }
        // A call may have finished the activity; otherwise pause, stop and destroy are driven so
        // the SDK and the ads get their closing callbacks.
        if (!activity.isFinishing()) {
            controller.pause().stop().destroy();
        }
    }

    /** Creates, starts and resumes the activity that the package's launcher intent names. */
    @SuppressWarnings("unchecked")
    static ActivityController<GameMainActivity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the sandbox manifest, and its component names the class
        // that is built.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<GameMainActivity> activityClass =
                (Class<GameMainActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).create().start().resume();
    }

    static void pressBack(GameMainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static boolean makeCall(GameMainActivity activity, String call) throws Exception {
        // Arguments follow the name after colons, so no argument can hold a colon or a comma. For
        // example, onEventValue:level:3 calls onEventValue with "level" and 3.
        String[] parts = call.split(":");
        if (parts[0].equals("back")) {
            pressBack(activity);
            return true;
        }
        // getMethods lists public methods only. The first static one with that name and as many
        // parameters as arguments is called, so overloads with the same count are not told apart.
        for (Method method : GameMainActivity.class.getMethods()) {
            if (method.getName().equals(parts[0]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == parts.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String arg = parts[i + 1];
                    // parseBoolean gives false for anything but "true" in any case, and parseInt
                    // throws on non-numbers, which ends the run.
                    args[i] = types[i] == boolean.class ? Boolean.parseBoolean(arg)
                            : types[i] == int.class ? Integer.parseInt(arg) : arg;
                }
                Object result = method.invoke(null, args);
                // Void methods return null and print nothing; any other method prints "name ->
                // value".
                if (result != null) {
                    System.out.println(parts[0] + " -> " + result);
                }
                return true;
            }
        }
        return false;
    }
}
