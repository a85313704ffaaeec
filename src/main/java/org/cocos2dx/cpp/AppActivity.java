/*
 * Main activity of the app: onCreate stores this activity as the shared instance and turns the
 * SIM's operator code into operatorType and operatorName. It then calls PayControl.init and
 * NanJingControl.init, so both statics are already set when those run.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	public static int operatorType = 0;		// 1 移动, 2 联通, 3 电信, 0 未知
	public static String operatorName = "";
	
	/**
	 * Stays null until onCreate runs, so getInstance returns null before that.
	 */
	private static AppActivity instance = null;
	
	public static AppActivity getInstance() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// 读取sim卡的运营商
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// getSimOperator gives the MCC+MNC string. For example, "46001" sets operatorType to 2,
		// and an empty string (no SIM) matches nothing and falls to 0.
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			operatorType = 1;
		} else if ("46001".equals(operator)) {
			operatorType = 2;
		} else if ("46003".equals(operator)) {
			operatorType = 3;
		} else {
			operatorType = 0;
		}
		operatorName = tm.getSimOperatorName();
		PayControl.init();
		NanJingControl.init();
	}
}
