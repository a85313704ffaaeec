package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

// Stand-in for the billing SDK (no billing service): every purchase answers unpaid (code 2)
// unless a test's own call sets resultCode and resultExtra; exit always confirms.
public class GameInterface {
	public static int resultCode = 2;
	public static Object resultExtra = "";

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object extra);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp");
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex, String tradeID, IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + billingIndex);
		callback.onResult(resultCode, billingIndex, resultExtra);
	}

	public static void exit(Context context, GameExitCallback callback) {
		Log.i("GameInterface", "exit");
		callback.onConfirmExit();
	}
}
