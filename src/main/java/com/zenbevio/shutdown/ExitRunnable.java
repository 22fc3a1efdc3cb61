/*
 * Terminates the whole JVM process with exit status zero whenever this task runs.
 */
package com.zenbevio.shutdown;

final class ExitRunnable implements Runnable{
    @Override
    public void run() {
        System.exit(0);
    }
}
