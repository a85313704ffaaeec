/*
 * Static entry points that forward calls from native code to the Java control classes for exiting,
 * payment SDK setup, label text and payments.
 */
package org.brironor.lib;

import android.util.Log;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.LabelTextControl;
import org.cocos2dx.cpp.NanJingControl;
import org.cocos2dx.cpp.PayControl;

public class CppInterface {
	public static void QuitGame() {
		NanJingControl.onExit();
	}

	public static void MoreGames() {
	}

	/**
	 * Forwards the id with AppActivity.operatorType, then returns PayControl.paySDKNo as a decimal
	 * string.
	 */
	public static String InitSDKNo(String id) {
		PayControl.InitSDKNo(id, AppActivity.operatorType);
		Log.i("init sdk no", id);
		return String.valueOf(PayControl.paySDKNo);
	}

	public static void InitLabelText(String label) {
		LabelTextControl.SplitLabelString(label);
	}

	public static void Pay(int id) {
		PayControl.pay(id);
	}
}
