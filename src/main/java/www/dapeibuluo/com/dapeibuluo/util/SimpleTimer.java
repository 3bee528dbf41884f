package www.dapeibuluo.com.dapeibuluo.util;

import android.os.Handler;

/**
 * 简单定时器
 *
 */
public final class SimpleTimer {
	/** 间隔时间 */
	private long spaceTime = 500L;
	/** 是否倒计时 */
	private boolean isReise = false;
	/**定时器是否运行中*/
	private boolean isRunning = false;
	/**时间回调*/
	private OnTimeTickerListener listener = null;
	/**当前执行时间*/
	private long runTime  = 0;
	
	/**
	 * Bound to the Looper of the thread that constructs the timer. Ticks run on that thread, and
	 * building it on a thread without a Looper throws.
	 */
	private Handler mHandler = new Handler();
	
	private Runnable task = new Runnable() {
		
		@Override
		public void run() {
			// Countdown reports runTime first and subtracts after. Example: runTime 1500 and
			// spaceTime 500 ticks 1500, 1000, 500, then stop() fires at 0 and calls onStop.
			if(isReise){
				// A runTime of zero or less stops on the first run without any tick.
				if(runTime <= 0){
					stop();
				}else {
					if(listener !=  null){
						listener.onTicker(runTime);
						runTime -= spaceTime;
						mHandler.postDelayed(this, spaceTime);
					}
				}
				
			}else{//正向增长
				// Counting up adds before reporting, so the first tick is spaceTime (500 by
				// default), not 0. The next run is posted before the listener is called.
				runTime += spaceTime;
				mHandler.postDelayed(this, spaceTime);
				if(listener != null){
					listener.onTicker(runTime);
				}
			}
		}
	};
	
	/**
	 * 正向增长时间
	 */
	private SimpleTimer() {
	}

	/**
	 * 倒计时计时器
	 * 
	 * @param spaceTime 间隔时间
	 * @param runTime 执行时间
	 * @param listener 到点提醒
	 */
	private SimpleTimer(int spaceTime, int runTime, OnTimeTickerListener listener) {
		this.spaceTime = spaceTime;
		this.runTime = runTime;

		// Both parameterised constructors build countdown timers; only the no-argument one counts
		// up.
		isReise = true;
		this.listener = listener;
	}

	/**
	 * 倒计时计时器
	 * 
	 * @param spaceTime
	 *          间隔时间
	 * @param runTime
	 *          执行时间
	 * @param listener 回调监听
	 */
	private SimpleTimer(long spaceTime, long runTime, OnTimeTickerListener listener) {
		this.spaceTime = spaceTime;
		this.runTime = runTime;

		isReise = true;
		this.listener = listener;
	}
	
	/***
	 * 正向增长的计时器
	 * @return 计时器
	 */
	public static SimpleTimer newTimer(){
		return new SimpleTimer();
	}

	/**
	 * 倒计时计时器
	 * 
	 * @param spaceTime 间隔时间
	 * @param runTime 执行时间
	 * @param listener 到点提醒
	 * @return 计时器
	 */
	public static SimpleTimer newTimer(long spaceTime, long runTime,OnTimeTickerListener listener) {
		return new SimpleTimer(spaceTime,runTime, listener);
	}

	/**
	 * 倒计时计时器
	 * @param spaceTime 间隔时间
	 * @param runTime 执行时间
	 * @param listener 到点提醒
	 * @return 计时器
	 */
	public static SimpleTimer newTimer(int spaceTime, int runTime,OnTimeTickerListener listener) {
		return new SimpleTimer(spaceTime,runTime, listener);
	}
	/**
	 * 开始执行定时器
	 */
	public void start(){
		isRunning = true;
		// The first run is posted with no delay. Each call posts another copy of the task, so
		// starting twice doubles the ticks.
		mHandler.post(task);
	}
	
	/**
	 * 获取当前运行时间
	 * @return 时间毫秒
	 */
	public long getRunTime(){
		return runTime;
	}
	/**
	 * 停止执行定时器
	 * @return 当前的运行时间
	 */
	public long stop(){
		// Returns 0 if the timer was not running; otherwise returns the current runTime, then
		// resets it to 0.
		long temp = 0;
		if(!isRunning){
			return temp;
		}
		
		temp = runTime;
		mHandler.removeCallbacks(task);
		runTime = 0;
		if (listener != null){
			isRunning = false;
			listener.onStop();
		}
		
		return temp;
	}
	/**
	 * 到点回调提醒
	 *
	 */
	public interface OnTimeTickerListener {
		
		/**
		 * 到点时间
		 * @param time 当前执行时间
		 */
		void onTicker(long time);

		/**
		 * 停止回调
		 */
		void onStop();
	}

	
}
