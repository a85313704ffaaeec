/*
 * The main method runs the single test through JUnit, prints any failure traces and exits with 0
 * only if the test passed; the loop ends at end of input or once a megjb log entry reads
 * exitApp().
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

import android.os.Looper;
import android.widget.Toast;

import org.brironor.lib.CppInterface;
import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

// Stand-in for the native game (the start command, run by stubs/console): it launches the app
// under Robolectric, then reads one call a line from standard input and makes it through
// CppInterface as the game would, printing the log lines, what InitSDKNo returns and new toasts.
@RunWith(RobolectricTestRunner.class)
public class GameConsole {
	static final String USAGE = "usage: Pay 0..12 | InitSDKNo a|b|c | InitLabelText price|text#price|text | MoreGames | QuitGame";

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(GameConsole.class);
		for (int i = 0; i < result.getFailures().size(); i++) {
			System.out.println(result.getFailures().get(i).getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		Toast toast = ShadowToast.getLatestToast();
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split(" ", 2);
			String arg = words.length > 1 ? words[1] : null;
			try {
				if (words[0].equals("Pay")) {
					CppInterface.Pay(Integer.parseInt(arg));
				} else if (words[0].equals("InitSDKNo") && arg != null) {
					System.out.println("=> " + CppInterface.InitSDKNo(arg));
				} else if (words[0].equals("InitLabelText")) {
					CppInterface.InitLabelText(arg);
				} else if (words[0].equals("MoreGames")) {
					CppInterface.MoreGames();
				} else if (words[0].equals("QuitGame")) {
					CppInterface.QuitGame();
				} else if (!words[0].equals("")) {
					System.out.println(USAGE);
				}
			} catch (RuntimeException e) {
				System.out.println(USAGE);
			}
			// Idling the main looper runs work posted to it, including events queued on the stub
			// Cocos2dxGLSurfaceView, so their toasts and logs are in place before the checks
			// below.
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("megjb")) {
				if (item.msg.equals("exitApp()")) {
					return;
				}
			}
		}
	}
}
