/*
 * Robolectric tests launch AppActivity with a chosen SIM operator code and call CppInterface as
 * the game would. They then check PayControl's statics, the messages logged under tag megjb,
 * toasts and the GameInterface billing stub. Static state shared between tests (PayControl.price
 * and the stub's result fields) is put back after each test so no test depends on another's run.
 */
package org.brironor.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PayControl;
import org.cocos2dx.cpp.StartApplication;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The app launched from the manifest, then the game's calls into CppInterface, as the game console makes them.
@RunWith(RobolectricTestRunner.class)
public class CppInterfaceTest {
	/**
	 * A clone taken when JUnit builds each test instance, so InitLabelText writing into price[0]
	 * can't change the saved copy.
	 */
	private final float[] price = PayControl.price.clone();

	@After
	public void reset() {
		PayControl.price = price;
		// Back to the stub's starting values, where every purchase answers unpaid.
		GameInterface.resultCode = 2;
		GameInterface.resultExtra = "";
	}

	private static AppActivity launch(String simOperator) {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
		// The SIM operator is set on the shadow before setup(), so onCreate reads it; "phone" is
		// the value of Context.TELEPHONY_SERVICE.
		shadowOf((TelephonyManager) controller.get().getSystemService("phone")).setSimOperator(simOperator);
		return controller.setup().get();
	}

	private static List<String> natives() {
		List<String> messages = new ArrayList<String>();
		// Only messages under megjb are kept, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("megjb")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> pay(int item) {
		ShadowLog.clear();
		CppInterface.Pay(item);
		// Runs everything posted to the main looper, so callbacks and toasts queued by Pay have
		// finished before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		return natives();
	}

	@Test
	public void startLoadsTheGameAndSetsUpPayment() {
		AppActivity activity = launch("46001");
		assertTrue(RuntimeEnvironment.getApplication() instanceof StartApplication);
		assertSame(activity, AppActivity.getInstance());
		assertEquals("10001", PayControl.subChannelName);
		assertEquals(3, PayControl.paySDKNo);
		assertEquals(List.of("SetIsPlayMusic(true)"), natives());
	}

	@Test
	public void initSDKNoReturnsTheOperatorsField() {
		launch("");
		// With an empty operator code (operatorType 0), the first field "13" comes back unchanged.
		assertEquals("13", CppInterface.InitSDKNo("13|3|1"));
	}

	@Test
	public void initSDKNoAppliesDefaultAndMinimums() {
		launch("46001");
		// Under 46001 the second field is read: 3 passes through, 1 comes back as 2, 0 as 3, and a
		// missing field as 2.
		assertEquals("3", CppInterface.InitSDKNo("13|3|1"));
		assertEquals("2", CppInterface.InitSDKNo("13|1|1"));
		assertEquals("3", CppInterface.InitSDKNo("0|0|0"));
		assertEquals("2", CppInterface.InitSDKNo("13"));
		launch("46003");
		// Under 46003 the third field is read, and 0 comes back as 1.
		assertEquals("1", CppInterface.InitSDKNo("13|3|0"));
	}

	@Test
	public void initLabelTextSetsPricesAndTexts() {
		launch("");
		ShadowLog.clear();
		// Entries are separated by '#' and each one is price|text; an entry's position gives the
		// label index.
		CppInterface.InitLabelText("3|Small#6|Big");
		assertEquals(3, PayControl.price[0], 0);
		assertEquals(6, PayControl.price[1], 0);
		assertEquals(List.of("SetDialogLabelText(0, Small)", "SetDialogLabelText(1, Big)"), natives());
	}

	@Test
	public void initLabelTextConvertsPunctuationAndSkipsEmptyInput() {
		launch("");
		ShadowLog.clear();
		// "5" has no text part, so it sets price[0] and sends no label; the full-width quotes and
		// punctuation reach the game as ASCII.
		CppInterface.InitLabelText("5#8|“Yes”，no。Why？");
		assertEquals(5, PayControl.price[0], 0);
		assertEquals(8, PayControl.price[1], 0);
		assertEquals(List.of("SetDialogLabelText(1, \"Yes\",no.Why?)"), natives());
		float[] before = PayControl.price.clone();
		ShadowLog.clear();
		// Empty input, "NULL" and null must all leave the prices alone and log nothing.
		CppInterface.InitLabelText("");
		CppInterface.InitLabelText("NULL");
		CppInterface.InitLabelText(null);
		assertArrayEquals(before, PayControl.price, 0);
		assertEquals(List.of(), natives());
	}

	@Test
	public void payReportsTheBillingResultWithTheSameOrderId() {
		launch("");
		List<String> sent = pay(0);
		String id = PayControl.GetOrderId();
		// Both messages carry the same order id; item 0 goes out as GOLD_PACKAGE_1 at price 3, and
		// the stub's default code 2 ends as unpaid.
		assertEquals(List.of("SendPayPropDataToHttp(GOLD_PACKAGE_1, 1, 3, " + id + ", 0, 13, mm, )",
				"PayFinish(0, false, 000, 3, , " + id + ", GOLD_PACKAGE_1, 13, null, null, null, true, mm)"), sent);
		// The log was cleared in pay(), so entry 0 is this purchase's doBilling; item 0 is billed
		// as index 001.
		assertEquals("doBilling 001", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
		assertEquals("购买道具： 失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payTellsPaidTimeOutAndCancelApart() {
		launch("");
		GameInterface.resultCode = 1;
		// Code 1 with an empty extra counts as paid and reports 102.
		assertTrue(pay(1).get(1).startsWith("PayFinish(1, true, 102, 6, "));
		assertEquals("购买道具： 成功！", ShadowToast.getTextOfLatestToast());
		GameInterface.resultExtra = "10";
		// The same code 1 with extra "10" is reported as unpaid with 000 and the SMS timeout
		// toast.
		assertTrue(pay(1).get(1).startsWith("PayFinish(1, false, 000, 6, "));
		assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());
		GameInterface.resultCode = 3;
		// Code 3 is a cancel; item 9 is billed as index 010 at price 20.
		assertTrue(pay(9).get(1).startsWith("PayFinish(9, false, 000, 20, "));
		assertEquals("购买道具： 取消！", ShadowToast.getTextOfLatestToast());
		assertEquals("doBilling 010", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
	}

	@Test
	public void payStopsInAirplaneModeOrWithoutSim() {
		AppActivity activity = launch("");
		String id = PayControl.GetOrderId();
		// Differs from the billing failure above only in the twelfth field (false), and no
		// SendPayPropDataToHttp message comes before it.
		String unpaid = "PayFinish(0, false, 000, 3, , " + id + ", GOLD_PACKAGE_1, 13, null, null, null, false, mm)";
		Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		assertEquals(List.of(unpaid), pay(0));
		assertEquals("购买失败，手机为飞行模式", ShadowToast.getTextOfLatestToast());
		Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		shadowOf((TelephonyManager) activity.getSystemService("phone")).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(List.of(unpaid), pay(0));
		assertEquals("购买失败，请插入sim卡后再购买", ShadowToast.getTextOfLatestToast());
		// An empty GameInterface log shows that doBilling was never reached in either refused
		// case.
		assertEquals(List.of(), ShadowLog.getLogsForTag("GameInterface"));
	}

	@Test
	public void quitGameExitsThroughBilling() {
		launch("");
		ShadowLog.clear();
		CppInterface.QuitGame();
		// The stub's exit confirms at once, so QuitGame ends with exitApp().
		assertEquals(List.of("exitApp()"), natives());
	}
}
