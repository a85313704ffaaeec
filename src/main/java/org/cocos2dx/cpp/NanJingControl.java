/*
 * Wraps the billing SDK's GameInterface: init starts it and passes its music setting to the game,
 * Pay bills one item by a three-digit code and reports the result through PayControl.payFinish and
 * a toast, and onExit shows the SDK's exit prompt, quitting the app only when the user confirms.
 */
package org.cocos2dx.cpp;

import cn.cmgame.billing.api.GameInterface;

import org.brironor.lib.JavaInterface;

public class NanJingControl {
	
	/** 初始化SDK*/
	public static void init(){
		GameInterface.initializeApp(AppActivity.getInstance());
		JavaInterface.SetIsPlayMusic(GameInterface.isMusicEnabled());
	}
	
	/**
	 * 购买道具，计费点编号为 itemID + 1
	 */
	public static void Pay(final int itemID) {
		final String iApCode = getBillingIndex(itemID);
		
		final String tradeID = null;
		GameInterface.doBilling(AppActivity.getInstance(), true, true, iApCode, tradeID,
				new GameInterface.IPayCallback() {

					@Override
					public void onResult(int resultCode, String billingIndex, Object extra) {
						String result;
						boolean isPay = false;
						boolean isSendtohttp = true;
						switch (resultCode) {
							case 1: // 成功
								// A success code whose extra is "10" counts as an SMS billing
								// timeout, not a purchase.
								if ("10".equals(extra.toString())) {
									result = "短信计费超时";
									isPay = false;
									isSendtohttp = true;
								} else {
									result = "购买道具： " + "成功！";
									isPay = true;
									isSendtohttp = true;
								}
								break;
							case 2: // 失败
								result = "购买道具： " + "失败！";
								isPay = false;
								isSendtohttp = true;
								break;
							default:
								result = "购买道具： " + "取消！";
								isPay = false;
								isSendtohttp = true;
								break;
						}
						// Every branch reports to the server; only a real success marks the item
						// as paid.
						PayControl.payFinish(itemID, isPay , isSendtohttp, "");
						DialogControl.showToastDialog(result);
					}
				});
	}

	/** 用户退出游戏*/
	public static void onExit() {

		GameInterface.exit(AppActivity.getInstance(), new GameInterface.GameExitCallback() {
					@Override
					public void onCancelExit() {

					}

					@Override
					public void onConfirmExit() {

						JavaInterface.exitApp();
					}
				});
	}
	
	/** 计费点编号，补零到三位*/
	private static String getBillingIndex(int i) {
		// e.g. item 0 gives "001", item 8 "009", item 12 "013".
		return i < 9 ? "00" + (i + 1) : "0" + (i + 1);
	}
}
