/*
 * Runs an item purchase: pay checks that the phone can bill, makes a new order id, reports the
 * order through JavaInterface and starts NanJingControl.Pay on the UI thread, then payFinish hands
 * the outcome to the game on the GL thread. items, items_cn and price are parallel arrays indexed
 * by item type, and price can be overwritten by LabelTextControl. init must run first to create
 * the handler, read the SubChannel value and pick paySDKNo.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.brironor.lib.JavaInterface;

public class PayControl{
	/**
	 * One pay SDK number per operator, '|'-separated; GetPaySDKNo picks entry operatorType - 1.
	 */
	public static final String sdkNoDefault = "13|3|1";
	public static final String mNewType = "mm";
	
	public static boolean IsOneCentEnable = false;		// 是否使用1分钱的支付方式
	
	public static Handler handler = null;
	
	private static String strOrderId = "0";
	public static String userId = "38783469";
	public static String subChannelName = "";
	public static int paySDKNo = 0;
	
	public static void init() {
		handler = new Handler();
		InitSubChannelName();
		InitSDKNo(sdkNoDefault , AppActivity.operatorType);
	}
	
	public static String[] items = {
		"GOLD_PACKAGE_1",
		"GOLD_PACKAGE_2",
		"GOLD_PACKAGE_3",
		"ENERGY_PACKAGE_1",
		"ENERGY_PACKAGE_10",
		"PACKAGE_COPPER",
		"PACKAGE_SILVER",
		"PACKAGE_GOLD",
		"BIG_PACKAGE_SILVER",
		"BIG_PACKAGE_GOLD",
		"PROTECT_PACKAGE",
		"RELIVE_PACKAGE",
		"GREENHAND_PACKAGE",
	};
	
	public static String[] items_cn = {
		"金币小宝箱",
		"金币大宝箱",
		"超级金币宝箱",
		"爱心礼包1",
		"爱心礼包2",
		"铜牌礼包",
		"银牌礼包",
		"金牌礼包",
		"银牌大礼包",
		"金牌大礼包",
		"护盾大礼包",
		"复活礼包",
		"新手礼包",
	};
	
	/**
	 * pay and payFinish index this and items by the same type, so both need the same length.
	 */
	public static float[] price = {
		3,
		6,
		12,
		1,
		9,
		4,
		6,
		12,
		9,
		20,
		2,
		2,
		0.01f,
	};
	
	public static void pay(final int type) {
		// On a failed check no order id is made and the failure goes to the game without a server
		// report.
		if (!detection()) {	
			payFinish(type, false , false , "");
		}else {
			ChangeOrderId();
			JavaInterface.SendPayPropDataToHttp(items[type], 1, price[type], GetOrderId(), "0", paySDKNo , mNewType , "");
			// The billing call is posted to the UI thread, so pay returns before the purchase
			// ends.
			AppActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					NanJingControl.Pay(type);
				}
			});
		}
	}
	
	public static void payFinish(final int type , final boolean isPay , final boolean isSendtohttp , final String tradeID) {
		// Queued to the GL thread so JavaInterface.PayFinish runs with the game's code; "102"
		// marks a paid result, "000" any other.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				String payRet = "000";
				if (isPay) {
					payRet = "102";
				}
				JavaInterface.PayFinish(type, isPay, payRet, price[type], tradeID, GetOrderId(), items[type], paySDKNo, AppActivity.operatorName, "null", "null" , isSendtohttp , mNewType);
			}
		});
	}
	   
	public static boolean detection() {
		boolean isSimCardReady = false;
		// The SIM state is only read when airplane mode is off, and each failure shows its own
		// toast.
		int isAirplaneModeOn = Settings.System.getInt(AppActivity.getInstance().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		if (isAirplaneModeOn==1) {
			DialogControl.showToastDialog("购买失败，手机为飞行模式");
		}else {
			TelephonyManager tm = (TelephonyManager) AppActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);  
			if(tm.getSimState() != TelephonyManager.SIM_STATE_READY) {	
				DialogControl.showToastDialog("购买失败，请插入sim卡后再购买");
			}else {
				isSimCardReady = true;
			}
		} 
		return isSimCardReady;
	}
	
	public static String GetOrderId() {
		return strOrderId;
	}
	
	private static void ChangeOrderId() {
		// e.g. "38783469" plus 13 millisecond digits is 21 characters, so the 24-character cut
		// leaves it whole.
		strOrderId = userId + System.currentTimeMillis();
		strOrderId = strOrderId.substring(0, Math.min(24,strOrderId.length()));
		
	}
	
	public static void InitSubChannelName() {
		// 读取清单文件的渠道号
		try {
            AppActivity ctx = AppActivity.getInstance();
            ActivityInfo appInfo = ctx.getPackageManager().getActivityInfo(ctx.getComponentName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key, giving "0"; absent metadata throws and
            // exits the app.
            subChannelName = String.valueOf(appInfo.metaData.getInt("SubChannel"));
        }catch(Exception e) {
        	JavaInterface.exitApp();
        }
	}
	
	public static String GetSubChannelName() {
		// Reads the manifest again only while the name is still empty.
		if (subChannelName.equals("")) {
			InitSubChannelName();
		}
		return subChannelName;
	}
	
	public static void InitSDKNo(String httpRet , int operatorType) {
		// An all-zero reply falls back to the default list.
		if(httpRet.equals("0|0|0")) {
			httpRet = sdkNoDefault;
		}
		String strPaySDKNo = GetPaySDKNo(httpRet, operatorType);
		try {
			paySDKNo = Integer.parseInt(strPaySDKNo);
		} catch(Exception e) {
			e.printStackTrace();
			paySDKNo = 0;
		}
		// Operator type 3 allows a minimum of 1, any other type 2; e.g. "13|3|1" gives 3 for type
		// 2 and 1 for type 3.
		if(operatorType == 2) {
			if (paySDKNo < 2) {
				paySDKNo = 2;
			}
		}else if(operatorType == 3) {
			if (paySDKNo < 1) {
				paySDKNo = 1;
			}
		}else{
			if (paySDKNo < 2) {
				paySDKNo = 2;
			}
		}
	}
	
	public static String GetPaySDKNo(String httpRet , int operatorType) {
		String s = httpRet.replace('|', '#');
		// Types of 0 or below use the first entry; an index past the list yields "0", which
		// InitSDKNo then raises to its minimum.
		int iIndex = operatorType - 1;
		if (iIndex < 0) {
			iIndex = 0;
		}
		String[] strPayType = s.split("#");
		String ret;
		try {
			ret = strPayType[iIndex];
		} catch (Exception e) {
			e.printStackTrace();
			ret = "0";
		}
		return ret;
	}
}
