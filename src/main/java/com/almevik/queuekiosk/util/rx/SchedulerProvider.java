/*
 * Declares one interface that supplies RxJava schedulers for UI, computation and I/O work.
 */
package com.almevik.queuekiosk.util.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler ui();

    Scheduler computation();

    Scheduler io();
}
