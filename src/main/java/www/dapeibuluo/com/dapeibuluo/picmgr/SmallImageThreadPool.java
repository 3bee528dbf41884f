/*
 * Builds one shared ThreadPoolExecutor on first use, with threads at background priority, and
 * forwards each Runnable to it. With a core size of zero, a single worker starts for queued tasks,
 * and a second thread is added only when the twenty-slot queue is full. Idle threads end after 60
 * seconds. When both threads are busy and the queue is full, the oldest queued task is discarded
 * to make room for the new one.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr;

import android.os.Process;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import www.dapeibuluo.com.dapeibuluo.threads.PriorityThreadFactory;

/**
 * 小图片线程池
 */
public class SmallImageThreadPool extends ImageThreadExecutor {

    private static SmallImageThreadPool instance = null;
    private ThreadPoolExecutor executor = null;

    /**
     * 线程池所含任务线程数
     */
    private static final int THREAD_COUNT = 2;


    /**
     * 私有。
     */
    private SmallImageThreadPool() {

    }


    /**
     * 单例全局池。
     *
     * @return SmallImageThreadPool
     */
    public static SmallImageThreadPool getInstance() {
        // Locking on the class makes the null check and the creation one step, so concurrent first
        // callers receive the same pool.
        synchronized (SmallImageThreadPool.class) {
            if (instance == null) {
                PriorityThreadFactory threadFactory = new PriorityThreadFactory("image-thread", Process.THREAD_PRIORITY_BACKGROUND);
                instance = new SmallImageThreadPool();
                instance.executor = new ThreadPoolExecutor(0, THREAD_COUNT, 60 * 1, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(THREAD_COUNT * 10), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
            }
        }
        return instance;
    }


    @Override
    public void execute(Runnable run) {
        instance.executor.execute(run);
    }

}
