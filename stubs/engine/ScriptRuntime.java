package engine;

import android.util.Log;

/**
 * Stand-in for the game engine's script runtime, which can't be had here: it does not run the
 * script, it writes each line handed to it to the log.
 */
public class ScriptRuntime {
    private static final String TAG = "ScriptRuntime";

    public static void evalString(String script) {
        Log.i(TAG, "eval: " + script);
    }
}
