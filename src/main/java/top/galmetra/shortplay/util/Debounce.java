/*
 * Keeps only the latest task: each execute cancels the pending one and posts the new one on the
 * main looper after delayInMillis, so tasks run on the main thread.
 */
package top.galmetra.shortplay.util;

import android.os.Handler;
import android.os.Looper;

public class Debounce {
    private final Handler handler;
    private Runnable runnable;
    private final long delayInMillis;

    public Debounce(long delayInMillis) {
        this.delayInMillis = delayInMillis;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void execute(Runnable task) {
        if (runnable != null) { handler.removeCallbacks(runnable); }
        runnable = () -> task.run();
        handler.postDelayed(runnable, delayInMillis);
    }
}
