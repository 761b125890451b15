// Stand-in for AndBase AbTask: runs an item's getList() on a background thread, then update() on the main thread.
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public void execute(final AbTaskItem item) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<?> list = item.listener.getList();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.listener.update(list);
                    }
                });
            }
        });
    }
}
