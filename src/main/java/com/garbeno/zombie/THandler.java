/*
 * Runs UI work, requested through static calls, on the thread that built the handler, which is the
 * main thread because Zombie.onCreate constructs it there. The static methods openProgress,
 * colseProgress and exit each post a message with a what code to the one stored instance.
 * handleMessage then shows or hides a full-screen overlay with a centred spinner, or opens the
 * exit dialog. The static methods work only after the constructor has run and stored the instance.
 */
package com.garbeno.zombie;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class THandler extends Handler{
	
	public static final int OPENPROGRESS = 0;
	public static final int COLSEPROGRESS = 1;
	public static final int EXIT = 10;   //退出游戏
	
		Zombie context;
		ProgressBar bar;
		RelativeLayout layout;
		/**
		 * Holds the last constructed instance, which every static sender posts to.
		 */
		private static THandler handler;
		public THandler(Zombie context){
			super();
			this.context = context;
			handler = this;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPENPROGRESS:
				// The overlay is built and added to the activity only once; later opens just make
				// the same layout visible again.
				if (layout == null) {
					layout = new RelativeLayout(context);
					bar = new ProgressBar(context);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					layout.addView(bar, params);
					context.addContentView(layout, new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				}
				layout.setVisibility(View.VISIBLE);
				break;
			case COLSEPROGRESS:
				// A close that comes before any open is ignored, because the layout does not exist
				// yet.
				if (layout != null) {
					layout.setVisibility(View.GONE);
				}
				break;
			case EXIT:
				context.keyDown();
				break;
			}
		}

		public  static void exit(){
			Message m = Message.obtain();
			m.what = EXIT;
			handler.sendMessage(m);
		}
		public static void openProgress() {
			Message m = Message.obtain();
			m.what = OPENPROGRESS;
			handler.sendMessage(m);
		}
		
		public static void colseProgress() {
			Message m = Message.obtain();
			m.what = COLSEPROGRESS;
			handler.sendMessage(m);
		}
	}
