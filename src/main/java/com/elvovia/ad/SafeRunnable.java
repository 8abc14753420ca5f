package com.elvovia.ad;

/**
 * A Runnable whose failures are logged instead of reaching the thread or looper that runs it.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    public abstract void execute();
}
