/*
 * Holds one eagerly created, shared thread pool, which callers reach through getInstance and give
 * tasks to through executeTask.
 */
package com.evmerix.xiangjian.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DynamicThreadPoolManager {

	private final static DynamicThreadPoolManager dynamichreadPoolManager = new DynamicThreadPoolManager();
	public int threadNo = 100;
	private int threadTaskSleepTime = 200; // 空闲线程存活200毫秒
	private int coreThreadNum =5;
	private int maxThreadNum =8; //最多8个线程

	private ThreadPoolExecutor dynamicThreadPoolExecutor;

	private DynamicThreadPoolManager() {
		// Five threads take tasks first, then three tasks wait in the queue, then up to eight
		// threads run. After that, the oldest queued task is dropped. Threads above five end after
		// 200 ms idle.
		dynamicThreadPoolExecutor = new ThreadPoolExecutor(coreThreadNum, maxThreadNum, threadTaskSleepTime,
				TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(3),
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	public static DynamicThreadPoolManager getInstance() {
		return dynamichreadPoolManager;
	}

	public void executeTask(Runnable runnable) {
		try {
			// Exceptions from execute are swallowed, so callers get no signal of failure.
			dynamicThreadPoolExecutor.execute(runnable);

		} catch (Exception e) {

		}

	}

}
