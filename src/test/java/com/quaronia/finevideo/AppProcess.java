/*
 * JUnit rule that gives each test fresh process state through AppDriver.newProcess and its own
 * StubBackend, which is stopped after the test. newProcess runs first, so a failed reset aborts
 * before any server starts.
 */
package com.quaronia.finevideo;

import com.quaronia.stub.backend.StubBackend;
import org.junit.rules.ExternalResource;

/** Test rule: each test runs as a new process of the app (AppDriver.newProcess) with its own stand-in backend. */
public final class AppProcess extends ExternalResource {
    public StubBackend backend;

    @Override
    protected void before() throws Throwable {
        AppDriver.newProcess();
        backend = StubBackend.startForApp();
    }

    @Override
    protected void after() {
        backend.stop();
    }
}
