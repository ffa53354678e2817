/*
 * One shared executor with 3 core threads and up to 20 threads. Extra threads start only once the
 * 50-slot queue is full.
 */
package app.media;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 20, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(50));
}
