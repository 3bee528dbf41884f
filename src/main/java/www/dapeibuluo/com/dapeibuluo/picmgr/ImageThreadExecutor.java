/*
 * Base type that image tasks are submitted to as Runnables.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr;

/**
 * 图片任务执行线程池
 */
public abstract class ImageThreadExecutor {

    public abstract void execute(Runnable run);

}
