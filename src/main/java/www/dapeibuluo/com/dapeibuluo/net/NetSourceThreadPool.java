/*
 * Lazily creates one shared ThreadPoolExecutor for network tasks, sized from the CPU count;
 * getInstance is synchronized so only one pool is ever built.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求线程池
 */
public class NetSourceThreadPool {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example with 4 CPUs: 5 core threads and at most 9 threads. Threads beyond the core count
     * start only after the 128-slot queue is full. A task that arrives when the queue is full and
     * 9 threads are busy is rejected by the default policy with RejectedExecutionException.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    private static NetSourceThreadPool instance = null;

    private ExecutorService executor = null;

    private NetSourceThreadPool() {
    }

    public static synchronized NetSourceThreadPool getInstance() {
        if (instance == null) {
            instance = new NetSourceThreadPool();
            instance.executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(128));
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
