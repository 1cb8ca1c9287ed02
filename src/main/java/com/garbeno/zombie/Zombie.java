/*
 * Hosts the Cocos2d-x game. The static block loads the native library, and onCreate publishes the
 * activity and a THandler in static fields and sets up billing and a screen-bright wake lock.
 * Static entry points such as getJavaActivity and keyDown let other code reach the activity. The
 * wake lock is taken in onResume and dropped in onPause, so the screen is held bright only while
 * the activity is in the foreground. The Back key and the EXIT message both lead to a confirmation
 * dialog whose leave button ends the process.
 */
package com.garbeno.zombie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.melmebex.billingLib.BillingBase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Zombie extends Cocos2dxActivity {
	public static Zombie instance;
	private static final int PRODUCT_NUM = 1;
	private Context context;
 
	public static THandler tHandler;
 
	
	private static String mPaycode;
	private int mProductNum;
	private static final String PAYCODE = "Paycode";
	private static final String LEASE_PAYCODE = "30000842303702";
	private BillingBase billing;
	
	static {
		// Runs at class load, before any native method of this class can be called.
		System.loadLibrary("cocos2dcpp");
	}
	
	private PowerManager mPowerManager;
	private PowerManager.WakeLock mWakeLock;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// The handler is created here on the main thread, so messages sent through THandler's
		// static methods are handled on that thread; those methods need this line to have run
		// first.
		tHandler = new THandler(instance);
		//backlight
		context = this;
		// The BillingBase constructor stores this activity as its static context before the
		// purchase wrapper reads that context during SDK init.
		billing = new BillingBase(this);
		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
	}
	
	protected void onResume() {
		super.onResume();
		if (mWakeLock != null) {
			Log.i("Activity", "锁住背光");
			mWakeLock.acquire();
		}
	}
	
	protected void onPause() {
		super.onPause();
		if (mWakeLock != null) {
			Log.i("Activity", "解锁背光");
			mWakeLock.release();
		}
	}
	
	public static void savePaycode(String code) {
		mPaycode = code;
		Log.d("game", "code = " + mPaycode);
	}
	
	private String readPaycode() {
		SharedPreferences share = getSharedPreferences("data", Activity.MODE_PRIVATE);
		String code = share.getString(PAYCODE, LEASE_PAYCODE);
		return code;
	}
	
	public void payForProduct() {
		int msg = readSIMCard();
		Log.d("test", "msg:"+msg);
	}
	
	
	
	 public int readSIMCard() {
	        // The starting value 3 remains for the network-locked, PIN and PUK cases. A ready SIM
	        // gives 0, absent gives 1, unknown gives 2, and any other state gives -1.
	        int state = 3;
	        
	        TelephonyManager tm = (TelephonyManager)
	        this.getSystemService(Context.TELEPHONY_SERVICE);
	        StringBuffer sb = new StringBuffer();
	        switch (tm.getSimState()) {
	                case TelephonyManager.SIM_STATE_ABSENT:
	                        sb.append("\u95c1\u54c4\u5570\u6fee\u6751\u7577\u951f\ufffd");
	                        state = 1;
	                        break;
	                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
	                        sb.append("\u95c2\u509a\u6d44\u93b7\u70fd\u3005\u9869\u63fatworkPIN\u95bb\u71b8\u7471\u7f0d\u4f80\u5f28\u951f\ufffd");
	                        break;
	                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
	                        sb.append("\u95c2\u509a\u6d44\u93b7\u70fd\u3005\u9869\u65feN\u95bb\u71b8\u7471\u7f0d\u4f80\u5f28\u951f\ufffd");
	                        break;
	                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
	                        sb.append("\u95c2\u509a\u6d44\u93b7\u70fd\u3005\u9869\u6612K\u95bb\u71b8\u7471\u7f0d\u4f80\u5f28\u951f\ufffd");
	                        break;
	                case TelephonyManager.SIM_STATE_READY:
	                        sb.append("\u95c1\u8270\ue1d6\u9368\u4f34\u59b6\u951f\ufffd");
	                        state = 0;
	                        break;
	                case TelephonyManager.SIM_STATE_UNKNOWN:
	                       sb.append("\u95c1\u54c4\u725c\u6d5c\u70ba\u60a1\u951f\u72b3\u5050\u95bc\u54e5\ue56e\u93b7\ufffd");
	                       state = 2;
	                        break;
	        default:
	        	state = -1;
	        }
	        return state;
	    }
	
	public static Object getJavaActivity(){
		// Returns null until onCreate has run.
		return instance;
		
	}
	
	public Cocos2dxGLSurfaceView onCreateView() 
	{
		 Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The arguments are red, green, blue, alpha, depth and stencil bits: a 565 colour buffer
		// with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	public static native double sum(long longValue, int intValue, float floatValue, double doubleValue,boolean boolValue, String text, String[] texts);
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			keyDown();
			// Returning true consumes Back, so the activity is not closed by default and the
			// dialog decides instead.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public static void keyDown(){
		// This builds and shows a dialog, so it must run on a thread with a looper; THandler.exit
		// routes the call to the main thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Zombie.getContext());
		builder.setTitle("退出游戏?");
		builder.setMessage("这么好玩的游戏你舍得离开吗？");
		builder.setNegativeButton("残忍离开",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						instance.finish();
						// Kills the whole process right after finish, without waiting for the
						// activity's normal teardown.
						System.exit(0);
					}
				});
		// A null listener means this button only dismisses the dialog, and play continues.
		builder.setPositiveButton("在玩一会", null);
		builder.show();
	}



}
