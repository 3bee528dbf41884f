/*
 * Keeps one process-wide thread pool, built on the first getInstance call, and hands each Runnable
 * passed to execute to that pool. getInstance must run before execute, because execute reads the
 * static instance rather than this object's own field.
 */
package www.dapeibuluo.com.dapeibuluo.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkThreadExecutor {
    private static final String TAG = "WorkThreadExecutor";

    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();

    /**
     * With 4 processors the core size is 5 and the maximum is 9. Threads beyond the core 5 start
     * only once the 128-slot queue is full. A task that arrives while 9 threads are busy and the
     * queue is full is rejected with RejectedExecutionException.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Threads above the core count end after sitting idle for 1 second.
     */
    private static final int KEEP_ALIVE = 1;

    private static WorkThreadExecutor instance = null;

    private ExecutorService executor = null;

    private WorkThreadExecutor() {
    }

    public static synchronized WorkThreadExecutor getInstance() {
        if (instance == null) {
            instance = new WorkThreadExecutor();
            instance.executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(128));
        }
        return instance;
    }

    public void execute(Runnable task) {
        instance.executor.execute(task);
    }
}
