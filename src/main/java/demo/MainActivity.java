package demo;

import android.app.Activity;

/**
 * Base of the game activity. The game's own view belongs to the engine, which is not part of this shell.
 */
public class MainActivity extends Activity {
}
