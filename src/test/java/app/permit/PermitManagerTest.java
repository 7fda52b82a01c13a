/*
 * Tests PermitManager, which admits weighted permits while holding back those that don't fit. The
 * tests check strict queue order, the fail and force timeouts, and a permit being withdrawn while
 * it waits. Acquires that would block run on a pool thread. The test thread then polls the waiting
 * queue under the manager's lock and releases only once the expected number of waiters is queued,
 * so each release happens after the waiter it should wake. A client permit can be registered under
 * several ids and is held until its last id is unregistered.
 */
package app.permit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PermitManagerTest {

    private final PermitManager manager = new PermitManager();
    /**
     * A cached pool lets every blocking acquire have its own thread, so no waiter stalls behind
     * another.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @After
    public void tearDown() {
        // shutdownNow interrupts any acquire still blocked, for example after a failed assertion,
        // so its thread doesn't outlive the test.
        pool.shutdownNow();
    }

    private PermitManager.WeightedPermit permit(long weight, Long forceTimeout, Long failTimeout) {
        // WeightedPermit is an inner class and must be created through this manager. Passing null
        // for both timeouts makes the permit wait with no limit.
        PermitManager.WeightedPermit permit = manager.new WeightedPermit();
        permit.weight = weight;
        permit.forceTimeout = forceTimeout;
        permit.failTimeout = failTimeout;
        return permit;
    }

    /**
     * Polls for about 5 seconds (500 tries, 10 ms apart), reading the queue size under the
     * manager's monitor. Without this wait a release could run before the other thread has queued.
     */
    private void awaitQueued(int size) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            synchronized (manager) {
                if (manager.waitingQueue.size() == size) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("queue never reached " + size);
    }

    @Test
    public void waitersAreAdmittedInOrderAsWeightIsReleased() throws Exception {
        PermitManager.WeightedPermit first = permit(3, null, null);
        PermitManager.WeightedPermit heavy = permit(2, null, null);
        PermitManager.WeightedPermit light = permit(1, null, null);
        // A return of 0 means the permit was admitted straight away.
        assertEquals(0, manager.acquire(first));
        Future<Integer> heavyResult = pool.submit(() -> manager.acquire(heavy));
        awaitQueued(1);
        // 3 + 1 would fit, but a new permit never overtakes the queue
        Future<Integer> lightResult = pool.submit(() -> manager.acquire(light));
        awaitQueued(2);

        // Releasing frees 3 weight, so the heavy waiter at the head of the queue is admitted
        // first.
        manager.release(first);
        assertEquals(0, (int) heavyResult.get(5, TimeUnit.SECONDS));
        // 2 + 1 fits, so the light waiter behind the heavy one is let in as well
        assertEquals(0, (int) lightResult.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void timeoutsFailOrForceAndAWithdrawnWaiterIsRefused() throws Exception {
        // With weight 4 held, no further weight-1 permit is admitted below.
        assertEquals(0, manager.acquire(permit(4, null, null)));

        // The fail timeout of 20 ms runs out, acquire returns -20001, and the permit is taken off
        // the queue.
        assertEquals(-20001, manager.acquire(permit(1, null, 20L)));
        assertTrue(manager.waitingQueue.isEmpty());
        PermitManager.WeightedPermit forced = permit(1, 20L, null);
        // The force timeout of 20 ms runs out, and the permit is admitted and registered even
        // though the weight does not fit.
        assertEquals(0, manager.acquire(forced));
        assertTrue(manager.registered.contains(forced));

        PermitManager.WeightedPermit waiting = permit(1, null, null);
        Future<Integer> result = pool.submit(() -> manager.acquire(waiting));
        awaitQueued(1);
        // Releasing a permit that is still waiting withdraws it, so its acquire returns -20002
        // instead of 0.
        manager.release(waiting);
        assertEquals(-20002, (int) result.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void clientHoldsOnePermitUntilItsLastIdUnregisters() throws Exception {
        PermitManager.WeightedPermit client = permit(4, null, null);
        assertEquals(0, client.register(1, "player"));
        assertEquals(0, client.register(2, "thumbnail"));
        // Both ids share a single registration of the same permit.
        assertEquals(1, manager.registered.size());

        PermitManager.WeightedPermit other = permit(1, null, null);
        Future<Integer> otherResult = pool.submit(() -> other.register(7, "other"));
        awaitQueued(1);
        client.unregister(1);
        // Id 2 still holds the client's permit, so the other waiter stays blocked.
        assertFalse(otherResult.isDone());
        client.unregister(2);
        // Unregistering the last id releases weight 4, and the waiter is admitted.
        assertEquals(0, (int) otherResult.get(5, TimeUnit.SECONDS));
        assertEquals(1, manager.registered.size());
        assertTrue(manager.registered.contains(other));
    }
}
