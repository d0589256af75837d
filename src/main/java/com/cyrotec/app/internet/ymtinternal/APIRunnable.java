package com.cyrotec.app.internet.ymtinternal;

/**
 * One queued API call. The dispatcher limits how many run at once in total and per host; the call
 * hands its slot back when it ends, however it ends.
 */
public class APIRunnable implements Runnable {
    private final APIDispatcher dispatcher;
    private final String host;
    private final Runnable work;

    public APIRunnable(APIDispatcher dispatcher, String host, Runnable work) {
        this.dispatcher = dispatcher;
        this.host = host == null ? "" : host;
        this.work = work;
    }

    public String host() {
        return host;
    }

    /** Queues this call on its dispatcher. */
    public void enqueue() {
        dispatcher.enqueue(this);
    }

    @Override
    public void run() {
        try {
            work.run();
        } finally {
            dispatcher.finished(this);
        }
    }
}
