/*
 * Turns a press and hold into repeated clicks. On ACTION_DOWN it schedules a runnable after
 * initialDelay ms, and that runnable calls the click listener with the pressed view and reposts
 * itself every repeatDelay ms. ACTION_UP and ACTION_CANCEL remove the pending runnable and unpress
 * the view, and a release less than 500 ms after the press also fires one click directly. The
 * Handler is created with no argument, so it binds to the Looper of the thread that constructs
 * this listener.
 */
package app.remote;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class RepeatTouchListener implements View.OnTouchListener {
	private int initialDelay;
	private final int repeatDelay;
	private Handler handler = new Handler();
	private long lastPressTime;
	private final View.OnClickListener clickListener;
	private View pressedView;

	private Runnable repeatRunnable = new Runnable() {
			@Override
			public void run() {
				// The runnable reposts itself before clicking, and this chain continues until
				// removeCallbacks runs on release or cancel.
				getHandler(RepeatTouchListener.this).postDelayed(this, getRepeatDelay(RepeatTouchListener.this));
				if (getClickListener(RepeatTouchListener.this) != null)getClickListener(RepeatTouchListener.this).onClick(getPressedView(RepeatTouchListener.this));
			}
		};

	static View.OnClickListener getClickListener(RepeatTouchListener repeatTouchListener){
		return repeatTouchListener.clickListener;
	}

	static View getPressedView(RepeatTouchListener repeatTouchListener){
		return repeatTouchListener.pressedView;
	}

	static Handler getHandler(RepeatTouchListener repeatTouchListener){
		return repeatTouchListener.handler;
	}

	static int getRepeatDelay(RepeatTouchListener repeatTouchListener){
		return repeatTouchListener.repeatDelay;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		try{
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// Removing any pending run first keeps a second DOWN event from starting a
					// second repeat chain.
					handler.removeCallbacks(repeatRunnable);
					handler.postDelayed(repeatRunnable,initialDelay);
					pressedView=view;
					view.setPressed(true);
					lastPressTime = Calendar.getInstance().getTimeInMillis();
					return true;
				case MotionEvent.ACTION_UP:
					// Example with initialDelay 400: a 450 ms hold gives one repeated click at 400
					// ms and then another click here, because 450 < 500. A 600 ms hold gets no
					// click here.
					if(Calendar.getInstance().getTimeInMillis()-lastPressTime<500){
						if(clickListener!=null)clickListener.onClick(view);
					}
					// fall through: releasing is handled the same way as a cancel
				case MotionEvent.ACTION_CANCEL:
					handler.removeCallbacks(repeatRunnable);
					this.pressedView.setPressed(false);
					this.pressedView=null;
					return true;
			}
			return false;
		}catch(NullPointerException ignored){return false;}
	}

	public RepeatTouchListener(int initialDelay, int repeatDelay, View.OnClickListener clickListener) {
		// Zero delays pass this check. A zero repeatDelay reposts the runnable with no wait
		// between clicks.
		if(clickListener==null)throw new IllegalArgumentException("null runnable");
		if(initialDelay<0||repeatDelay<0)throw new IllegalArgumentException("negative interval");
		this.initialDelay=initialDelay;
		this.repeatDelay = repeatDelay;
		this.clickListener = clickListener;
	}
}
