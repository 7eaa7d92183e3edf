/*
 * Provides one shared set of executors: a single-thread disk executor, a three-thread network
 * pool, a main-thread executor backed by a Handler, a scheduled pool with core size 5, and a
 * cached pool. getInstance builds them all lazily with double-checked locking. scheduleMainThread
 * chains two of them, waiting on the scheduled pool and then handing the task to the main thread.
 * MyThreadFactory gives the named pools numbered thread names.
 */
package duia.living.sdk.core.helper.common

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolHelper private constructor() {
    private val mDiskIO: Executor
    private val mNetworkIO: Executor
    internal val mMainThread: Executor

    private val schedule: ScheduledThreadPoolExecutor

    private val cachedThread: Executor

    fun diskIO(): Executor {
        return mDiskIO
    }

    /**
     * 定时任务线程池
     *
     * 设置 定时任务，按照前面任务的 首次启动时间 进行周期开始计算
     * ScheduledFuture<*> scheduledFuture=
     * ThreadPoolHelper.getInstance().schedule().scheduleAtFixedRate(
     * new Runnable() {
     * int count = 0;
     * @Override public void run() {
     * 定时任务处理
     * }
     * }, 0, 10, TimeUnit.SECONDS);
     * 中止定时任务
     * * @param mayInterruptIfRunning
     * * @return
     * scheduledFuture.cancel(boolean mayInterruptIfRunning);
     * 获取剩余的ScheduledFuture.getDelay();
     *
     * @return ScheduledExecutorService
     */
    fun schedule(): ScheduledThreadPoolExecutor {
        return schedule
    }

    init {
        // With one thread, disk tasks run one at a time in the order they were submitted.
        mDiskIO = Executors.newSingleThreadExecutor(MyThreadFactory("duia_thread_pool_single"))
        // At most three network tasks run at once, and later ones wait in the queue.
        mNetworkIO = Executors.newFixedThreadPool(3, MyThreadFactory("duia_thread_pool_fixed"))
        mMainThread = MainThreadExecutor()
        // AbortPolicy throws RejectedExecutionException for any task the pool refuses, for example
        // after shutdown.
        schedule = ScheduledThreadPoolExecutor(
            5,
            MyThreadFactory("duia_thread_pool_sc"),
            ThreadPoolExecutor.AbortPolicy()
        )
        // No factory is passed, so these threads get default names. Threads are created as needed
        // and idle ones are reused.
        cachedThread = Executors.newCachedThreadPool()
    }

    private class MainThreadExecutor : Executor {
      private val mainThreadHandler = Handler(Looper.getMainLooper())

        /**
         * The command is always posted, even from the main thread, so it runs later in main-looper
         * order and never inline.
         */
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    /**
     * 设置 在主线程上 延时x进行执行
     *
     * @param command
     * @param delay
     * @param unit
     */
    fun scheduleMainThread(command: Runnable, delay: Long, unit: TimeUnit) {
        // The delay is counted on the scheduled pool, so the command runs at least delay plus any
        // main-queue wait after this call.
        schedule.schedule(object : Runnable {
            override fun run() {
                mMainThread.execute(object : Runnable {
                    override fun run() {
                        command.run()
                    }
                })
            }
        }, delay, unit)
    }

    fun networkIO(): Executor {
        return mNetworkIO
    }

    fun cached(): Executor {
        return cachedThread
    }

    fun mainThread(): Executor {
        return mMainThread
    }


    inner class MyThreadFactory(name: String) : ThreadFactory {
        private var count = 0
        private val name: String

        init {
            this.name = name
        }

        /**
         * Yields names such as "duia_thread_pool_fixed-1-Thread", with numbering starting at 1
         * separately for each factory instance.
         */
        override fun newThread(r: Runnable): Thread {
            count++
            return Thread(r, "$name-$count-Thread")
        }
    }

    companion object {
        private var instance: ThreadPoolHelper? = null

        private val lock = Any()

        private fun setInstance(instance: ThreadPoolHelper?) {
            ThreadPoolHelper.instance = instance
        }

        /**
         * The outer null check skips locking once the instance exists, and the inner check stops
         * two racing threads from both constructing it.
         */
        fun getInstance(): ThreadPoolHelper? {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = ThreadPoolHelper()
                    }
                }
            }
            return instance
        }
    }
}
