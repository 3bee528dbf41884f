/*
 * Lazily created singleton around a single-thread ExecutorService, so tasks passed to execute run
 * one at a time in submission order.
 */
package www.dapeibuluo.com.dapeibuluo.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程顺序执行任务（数据库写入、图片上传等）
 */
public class SingleThreadExecutor {

    private static SingleThreadExecutor instance = null;

    private ExecutorService executor = null;

    private SingleThreadExecutor() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance and one executor.
     */
    public static synchronized SingleThreadExecutor getInstance() {
        if (instance == null) {
            instance = new SingleThreadExecutor();
            instance.executor = Executors.newSingleThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
