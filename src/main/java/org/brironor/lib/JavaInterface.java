/*
 * Declares native methods implemented on the C++ side, plus one Java wrapper that normalizes
 * dialog text before handing it to the native setter.
 */
package org.brironor.lib;

import android.util.Log;

// java与C++交互类
public class JavaInterface {

	// 初始化游戏数据
	public static native void InitGameDataFromJava(String str);

	// 发送支付道具数据
	public static native void SendPayPropDataToHttp(String item, int index, float price, String orderId, String extra, int paySDKNo, String newType, String tag);

	// 音乐播放
	public static native void SetIsPlayMusic(boolean playMusic);

	// 退出游戏
	public static native void exitApp();

	// 设置购买状态
	public static native void setBuy(boolean enabled);

	// 查看更多游戏
	public static native void setMoreGame(boolean enabled);

	/*
	 * 购买界面文字
	 */
	public static native void SetDialogLabelText(int type, String text);

	/*
	 * 新手礼包开关
	 */
	public static native void setGreenhandPackageEnable(boolean enabled);


	public static native void setUserID(String id);

	public static native void SetBatchversion(String str);

	// 购买结束后调用
	public static native void PayFinish(int type, boolean isPay, String payRet, float price, String tradeID, String orderId, String item, int paySDKNo, String operatorName, String detail2, String detail3, boolean isSendtohttp, String newType);

	/*
	 * 设置文字
	 */
	public static void SetDialogLabelText(String str, int type) {
		// Full-width quotes, comma, full stop and question mark are replaced one character at a
		// time with their ASCII forms before the text reaches native code, so “好，” becomes "好,".
		str = str.replace('“', '"');
		str = str.replace('”', '"');
		str = str.replace('，', ',');
		str = str.replace('。', '.');
		str = str.replace('？', '?');
		Log.i("Label Text", "type " + type + " " + str);
		// Calls the native overload, which takes the type first, unlike this wrapper, which takes
		// the string first.
		SetDialogLabelText(type, str);

	}

}
