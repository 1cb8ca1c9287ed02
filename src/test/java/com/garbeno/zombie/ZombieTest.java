/*
 * Robolectric tests that launch the game activity through the manifest's launcher intent and check
 * what it exposes: the GL view, static handles, the wake lock, the exit dialog, the progress bar,
 * billing and SIM reading. Every test begins with start(), which keeps the ActivityController so a
 * test can drive later lifecycle steps. Results are read back from ShadowLog, the latest
 * ShadowAlertDialog and the shadow power manager. Work posted to the main looper runs only when
 * idle() drains it, so checks on dialogs and views come after an idle() call.
 */
package com.garbeno.zombie;

import static org.junit.Assert.*;
import static android.telephony.TelephonyManager.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.melmebex.billingLib.BillingBase;
import com.melmebex.billingLib.BillingYiDongMM;

import java.security.Permission;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZombieTest {
	/**
	 * Set by start(); holdsTheBacklightWhilePlaying uses it to pause the running activity.
	 */
	private ActivityController<Zombie> controller;

	/** Starts the launcher activity that the manifest names, as Android does. */
	private Zombie start() {
		// This is null if no activity is declared as launcher, and the next line then throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.landeren.zombie");
		assertEquals(Zombie.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(Zombie.class, launch).setup();
		return controller.get();
	}

	private static boolean logged(String tag, String msg) {
		// Matches the whole message exactly, not a substring.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
	}

	/**
	 * The result is onKeyDown's own answer, where true means the key was consumed.
	 */
	private static boolean key(Zombie zombie, int code) {
		return zombie.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsTheGame() {
		Zombie zombie = start();
		ViewGroup content = zombie.findViewById(android.R.id.content);
		Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		assertTrue(view.isShown());
		// The chooser is a private GLSurfaceView field, so it is read by reflection.
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		String config = "";
		for (String size : new String[] { "Red", "Green", "Blue", "Alpha", "Depth", "Stencil" }) {
			config += ReflectionHelpers.getField(chooser, "m" + size + "Size") + " ";
		}
		// These are the red, green, blue, alpha, depth and stencil bit sizes: RGB565 with no
		// alpha, 16-bit depth and 8-bit stencil.
		assertEquals("5 6 5 0 16 8 ", config);
		// The one live activity is reachable through four static handles.
		assertSame(zombie, Zombie.instance);
		assertSame(zombie, Zombie.getJavaActivity());
		assertSame(zombie, Zombie.getContext());
		assertSame(zombie, BillingBase.context);
		// The stub Purchase always reports INIT_OK, so this success message is expected.
		assertTrue(logged("game", "MM初始化成功"));
	}

	@Test
	public void holdsTheBacklightWhilePlaying() {
		start();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertEquals("BackLight", shadowOf(lock).getTag());
		assertTrue(lock.isHeld());
		// Pausing must release the lock taken on resume.
		controller.pause();
		assertFalse(lock.isHeld());
	}

	/**
	 * Fails the test unless the most recent dialog is showing with exactly this title, message and
	 * button text.
	 */
	private static AlertDialog exitDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出游戏?", shadowOf(dialog).getTitle());
		assertEquals("这么好玩的游戏你舍得离开吗？", shadowOf(dialog).getMessage());
		assertEquals("在玩一会", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("残忍离开", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		return dialog;
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		Zombie zombie = start();
		// A key other than back is not consumed and opens no dialog.
		assertFalse(key(zombie, KeyEvent.KEYCODE_A));
		assertNull(ShadowAlertDialog.getLatestDialog());

		assertTrue(key(zombie, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = exitDialog();
		// The positive button only dismisses the dialog; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(zombie.isFinishing());

		key(zombie, KeyEvent.KEYCODE_BACK);
		// An array, so the anonymous security manager can write into it.
		int[] exitStatus = { -1 };
		// Any permission is allowed, including the one setSecurityManager(null) needs later, but
		// System.exit is turned into a SecurityException that records the status, so the test JVM
		// keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			// The exception may escape from performClick or from idle(), depending on where the
			// exit runs; both are caught.
			exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		} catch (SecurityException e) {
			// the process would end here
		} finally {
			// Removed in finally so no later test runs under this manager.
			System.setSecurityManager(null);
		}
		// finish() must happen before the exit call, and the exit status must be 0.
		assertTrue(zombie.isFinishing());
		assertEquals(0, exitStatus[0]);
	}

	@Test
	public void engineAsksToLeaveFromAnyThread() throws InterruptedException {
		start();
		Thread engine = new Thread(THandler::exit);
		engine.start();
		engine.join();
		// The dialog appears only after idle(), so the call from another thread has to hand its
		// work to the main looper.
		idle();
		exitDialog();
	}

	@Test
	public void showsAndHidesTheProgressIndicator() {
		Zombie zombie = start();
		ViewGroup content = zombie.findViewById(android.R.id.content);
		THandler.openProgress();
		// Opened twice, yet content holds only the GL view and one other child, so a second open
		// adds nothing more.
		THandler.openProgress();
		idle();
		assertTrue(Zombie.tHandler.bar.isShown());
		assertSame(zombie.getWindow().getDecorView(), Zombie.tHandler.bar.getRootView());
		assertEquals(2, content.getChildCount());
		THandler.colseProgress();
		idle();
		assertFalse(Zombie.tHandler.bar.isShown());
	}

	@Test
	public void buysAnItem() {
		start();
		// With the stub Purchase every order is unpaid, so item 0 logs its name and then a
		// failure.
		BillingBase.pay(0);
		assertTrue(logged("game", "2000金币"));
		assertTrue(logged("game", "--购买失败"));

		String[] ordered = new String[1];
		// Replaced by an order that records the pay code and answers 102, which the billing code
		// treats as paid.
		BillingYiDongMM.purchase = new Purchase() {
			@Override
			public void order(Context context, String payCode, OnPurchaseListener listener) {
				ordered[0] = payCode;
				listener.onBillingFinish(102, null);
			}
		};
		BillingBase.pay(16);
		assertEquals("30000875966015", ordered[0]);
		assertTrue(logged("game", "礼包3"));
		assertTrue(logged("game", "--购买成功"));
	}

	@Test
	public void readsTheSimCard() {
		Zombie zombie = start();
		TelephonyManager tm = (TelephonyManager) zombie.getSystemService(Context.TELEPHONY_SERVICE);
		int[] states = { SIM_STATE_READY, SIM_STATE_ABSENT, SIM_STATE_UNKNOWN, SIM_STATE_PIN_REQUIRED,
				SIM_STATE_PUK_REQUIRED, SIM_STATE_NETWORK_LOCKED, SIM_STATE_NOT_READY };
		// READY gives 0, ABSENT 1 and UNKNOWN 2; PIN, PUK and network lock all give 3; NOT_READY
		// falls to -1.
		int[] expected = { 0, 1, 2, 3, 3, 3, -1 };
		for (int i = 0; i < states.length; i++) {
			shadowOf(tm).setSimState(states[i]);
			assertEquals(expected[i], zombie.readSIMCard());
		}
		shadowOf(tm).setSimState(SIM_STATE_ABSENT);
		zombie.payForProduct();
		// payForProduct logs the readSIMCard result, here 1 for an absent SIM.
		assertTrue(logged("test", "msg:1"));
	}

	@Test
	public void keepsThePaycodeFromTheEngine() {
		start();
		Zombie.savePaycode("30000875966003");
		assertTrue(logged("game", "code = 30000875966003"));
	}

	@Test
	public void callsIntoTheNativeSide() {
		start();
		// 1 + 2 + 3 + 4 gives 10.0; the boolean, string and array arguments add nothing, and the
		// zero delta requires an exact match.
		assertEquals(10.0, Zombie.sum(1L, 2, 3f, 4d, true, "x", new String[] { "y" }), 0);
	}
}
