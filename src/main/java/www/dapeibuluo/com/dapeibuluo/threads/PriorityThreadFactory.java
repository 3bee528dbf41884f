/*
 * ThreadFactory whose threads set their own Android thread priority before running the task.
 * Thread names are built from a prefix and a counter.
 */
package www.dapeibuluo.com.dapeibuluo.threads;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 以指定 Android 线程优先级创建线程，线程名为 "前缀-序号"
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final String namePrefix;
    private final int threadPriority;
    /**
     * Starts at 1. getAndIncrement is atomic, so concurrent calls still get distinct numbers.
     */
    private final AtomicInteger number = new AtomicInteger(1);

    public PriorityThreadFactory(String namePrefix, int threadPriority) {
        this.namePrefix = namePrefix;
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside run because Process.setThreadPriority applies to the calling thread.
                // Example: prefix "img" gives threads named img-1, img-2 and so on.
                Process.setThreadPriority(threadPriority);
                runnable.run();
            }
        }, namePrefix + "-" + number.getAndIncrement());
    }
}
