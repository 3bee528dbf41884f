/*
 * Lazily builds one pool whose queue is a PriorityBlockingQueue, so queued tasks run in
 * PriorityRunnable order rather than the order they were submitted. The first call creates the
 * pool while holding the class lock.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr;

import android.os.Process;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import www.dapeibuluo.com.dapeibuluo.threads.PriorityThreadFactory;

/**
 * 大图片线程池：任务按 PriorityRunnable 的优先级执行
 */
public class BigImageThreadExecutor extends ImageThreadExecutor {

    private static BigImageThreadExecutor instance = null;
    private ThreadPoolExecutor executor = null;

    /**
     * 线程池所含任务线程数
     */
    private static final int THREAD_COUNT = 2;

    private BigImageThreadExecutor() {
    }

    public static BigImageThreadExecutor getInstance() {
        synchronized (BigImageThreadExecutor.class) {
            if (instance == null) {
                PriorityThreadFactory threadFactory = new PriorityThreadFactory("big-image-thread", Process.THREAD_PRIORITY_BACKGROUND);
                instance = new BigImageThreadExecutor();
                // Core and maximum sizes are equal and the queue is unbounded, so at most two
                // threads ever run. allowCoreThreadTimeOut lets both threads end after 60 seconds
                // idle.
                instance.executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT, 60, TimeUnit.SECONDS,
                        new PriorityBlockingQueue<Runnable>(), threadFactory);
                instance.executor.allowCoreThreadTimeOut(true);
            }
        }
        return instance;
    }

    /**
     * 普通 Runnable 包装为 PriorityRunnable（按提交顺序排队），以便放入优先级队列
     */
    @Override
    public void execute(final Runnable run) {
        // PriorityBlockingQueue compares its elements, so a plain Runnable would fail there.
        // Wrapping gives it a priority taken when it is wrapped.
        if (run instanceof PriorityRunnable) {
            executor.execute(run);
        } else {
            executor.execute(new PriorityRunnable() {
                @Override
                public void run() {
                    run.run();
                }
            });
        }
    }
}
