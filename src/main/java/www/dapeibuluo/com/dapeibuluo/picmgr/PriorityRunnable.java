/*
 * Orders image tasks by one long priority fixed at construction, made from a shared base plus a
 * global counter.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 带优先级的图片任务：数值小的先执行。同一页面内按创建顺序执行；
 * 进入（回到）一个页面时调用 {@link #decreaseBase()}，之后创建的任务排在此前所有任务之前。
 */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {

    /**
     * Example: a task with base 0 gets priority 5. After decreaseBase, the next task gets roughly
     * -2147483641, so it runs first. This holds while fewer than BASE_STEP tasks have been created
     * since then.
     */
    private static final long BASE_STEP = Integer.MAX_VALUE;
    private static final AtomicLong sequence = new AtomicLong();
    private static volatile long base = 0;

    private final long priority;

    public PriorityRunnable() {
        priority = base + sequence.incrementAndGet();
    }

    public static void decreaseBase() {
        base -= BASE_STEP;
    }

    @Override
    public int compareTo(PriorityRunnable another) {
        // Explicit comparisons are used because subtracting two longs and casting to int could
        // overflow.
        return priority < another.priority ? -1 : (priority == another.priority ? 0 : 1);
    }
}
