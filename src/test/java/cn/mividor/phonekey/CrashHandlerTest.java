package cn.mividor.phonekey;

import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CrashRoutes;
import standin.StandInServer;

/** A crash on a worker thread: the handler the application installed sends its stack trace to stats/exception. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void uncaughtExceptionIsReportedWithItsTrace() throws Exception {
        Host.freshProcess();
        // The random mark tells this test's report apart from any other crash the server has
        // collected.
        String mark = "crash-" + UUID.randomUUID();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(mark);
        });
        worker.start();
        // The report may arrive after join returns, so the check below polls for it.
        worker.join(5_000);
        assertTrue(Host.idleUntil(() -> CrashRoutes.REPORTS.stream().anyMatch(
                trace -> trace.contains("IllegalStateException: " + mark) && trace.contains("CrashHandlerTest")), 10_000));
    }
}
