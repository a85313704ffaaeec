/*
 * Shows a short toast through the activity's UI thread; AppActivity.onCreate must have run first.
 */
package org.cocos2dx.cpp;

import android.widget.Toast;

public class DialogControl {
	/** 提示信息，可在游戏线程调用*/
	public static void showToastDialog(final String text) {
		AppActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppActivity.getInstance(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
