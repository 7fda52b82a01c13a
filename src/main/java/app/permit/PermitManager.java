/*
 * Admits weighted permits against a shared capacity and queues the rest in arrival order. acquire
 * grants at once only when the weight fits and nobody is queued; otherwise it appends a latch to
 * waitingQueue and blocks outside the lock. release frees a registered permit or withdraws a
 * queued one, then signalWaiters counts down latches in queue order while their weights fit. A
 * woken thread completes its own admission by moving its entry from waitingQueue into registered,
 * and both collections change only under the manager's monitor.
 */
package app.permit;

import android.util.Pair;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PermitManager {

    public static final MediaLogger log = MediaLogger.getLogger(PermitManager.class);

    public ArrayList<WeightedPermit> registered;

    /**
     * Waiting permits in arrival order; an entry whose latch is already at zero has been woken,
     * but its thread has not yet moved it into registered.
     */
    public LinkedList<Pair<WeightedPermit, CountDownLatch>> waitingQueue;

    public long capacity;

    public static PermitManager instance;

    public static PermitManager getInstance() {
        if (instance == null) {
            synchronized (PermitManager.class) {
                if (instance == null) {
                    instance = new PermitManager();
                }
            }
        }
        return instance;
    }

    public PermitManager() {
        waitingQueue = new LinkedList<>();
        registered = new ArrayList<>();
        capacity = 4;
    }

    /**
     * 申请资源分配
     *
     * @param permit 申请资源的权限
     * @return 错误码,0表示申请成功
     */
    @SuppressWarnings("unused")
    public static int acquireFor(PermitManager manager, WeightedPermit permit) {
        return manager.acquire(permit);
    }

    public final int acquire(WeightedPermit permit) {
        boolean conditional;
        CountDownLatch latch;
        synchronized (this) {
            // Requiring an empty queue keeps a newcomer that fits from overtaking earlier waiters.
            if (hasCapacityFor(permit) && waitingQueue.isEmpty()) {
                log.i("register permit success, permit: " + permit);
                registered.add(permit);
                return 0;
            } else {
                log.w("register permit, wait for current permit unregister, permit: " + permit + ", registeredPermit: " + registered + ", waitingList: " + waitingQueue);
                conditional = true;
                latch = new CountDownLatch(1);
                waitingQueue.addLast(new Pair<>(permit, latch));
            }
        }
        try {
            // forceTimeout takes precedence for the wait; both are milliseconds, and with neither
            // set the thread waits until signalled or withdrawn.
            if (permit.forceTimeout != null) {
                conditional = latch.await(permit.forceTimeout, TimeUnit.MILLISECONDS);
            } else if (permit.failTimeout != null) {
                conditional = latch.await(permit.failTimeout, TimeUnit.MILLISECONDS);
            } else {
                latch.await();
            }
        } catch (InterruptedException e) {
            log.i("thread interrupt when await");
            release(permit);
            return -20000;
        }
        synchronized (this) {
            // A timeout only counts while some permit is registered; with nothing registered the
            // thread goes on to be admitted.
            if (!conditional && !registered.isEmpty()) {
                // If both timeouts are set, the wait uses forceTimeout but this branch is checked
                // first, so forceTimeout 1000 and failTimeout 500 wait 1000 ms and then return
                // -20001.
                if (permit.failTimeout != null) {
                    log.w("register permit timeout!!! notify register fail.");
                    log.w("register: " + permit.describe());
                    for (PermitClient alreadyHas : registered) {
                        log.w("has registered: " + alreadyHas.describe());
                    }
                    release(permit);
                    return -20001;
                } else if (permit.forceTimeout != null) {
                    log.e("register permit timeout!!! force register!!!");
                    log.e("register: " + permit.describe());
                    for (PermitClient alreadyHas : registered) {
                        log.e("has registered: " + alreadyHas.describe());
                    }
                    log.t(new RuntimeException("acquire lock timeout!!!"));
                }
            }
            // Finding its own entry still queued means nobody withdrew it; if release removed it
            // meanwhile, the call reports -20002.
            for (Iterator<Pair<WeightedPermit, CountDownLatch>> iterator = waitingQueue.iterator(); iterator.hasNext(); ) {
                Pair<WeightedPermit, CountDownLatch> next = iterator.next();
                if (next.first == permit) {
                    iterator.remove();
                    log.i("register permit success after await, permit: " + permit);
                    registered.add((PermitManager.WeightedPermit) next.first);
                    return 0;
                }
            }
            log.i("register permit fail after await, permit: " + permit);
            return -20002;
        }
    }

    @SuppressWarnings("unused")
    public static void releaseFor(PermitManager manager, WeightedPermit permit) {
        manager.release(permit);
    }

    public final void release(WeightedPermit permit) {
        synchronized (this) {
            log.i("unregister permit, permit: " + permit + ", registeredPermit: " + registered + ", waitingList: " + waitingQueue);
            if (registered.contains(permit)) {
                log.i("unregister current permit, permit: " + permit);
                registered.remove(permit);
                if (!waitingQueue.isEmpty()) {
                    // Waiters are woken in queue order while they fit. For example, with weights
                    // 2+2 registered and a head of weight 3, the head is woken only after both
                    // releases, because 2+3 is above 4 but 0+3 is not.
                    signalWaiters();
                }
            } else {
                // Counting down wakes the withdrawn acquire, which then misses its entry and
                // returns -20002.
                for (Iterator<Pair<WeightedPermit, CountDownLatch>> iterator = waitingQueue.iterator(); iterator.hasNext(); ) {
                    Pair<WeightedPermit, CountDownLatch> next = iterator.next();
                    if (next.first == permit) {
                        log.i("remove from waiting list, permit: " + permit);
                        iterator.remove();
                        next.second.countDown();
                        break;
                    }
                }
                // The removed entry may have been the head that did not fit, so later entries get
                // a chance now.
                signalWaiters();
            }
        }
    }

    /**
     * Example with capacity 4: registered weight 1, then queue [2 already woken, 2, 1] gives
     * 1+2=3, 3+2=5 stops the walk, and the weight-1 permit stays asleep although it would fit.
     */
    private void signalWaiters() {
        long consumption = 0;
        for (WeightedPermit permit : registered) {
            consumption += permit.weight;
        }
        for (Pair<WeightedPermit, CountDownLatch> next : waitingQueue) {
            if (next.second.getCount() == 0) {
                consumption += next.first.weight;
            } else if (consumption + next.first.weight <= capacity) {
                log.i("notify waiting register permit after release, nextPermit: " + next.first);
                next.second.countDown();
                consumption += next.first.weight;
            } else {
                break;
            }
        }
    }

    /**
     * Counts registered weight only, not queued or woken waiters; registered 1+2 with a weight of
     * 2 gives 5, above 4.
     */
    public final boolean hasCapacityFor(WeightedPermit authorization) {
        long consumption = 0;
        for (WeightedPermit permit : registered) {
            consumption += permit.weight;
        }
        return consumption + authorization.weight <= capacity;
    }

    /**
     * Inner class, so each permit is bound to the manager that created it, and getManager returns
     * that manager.
     */
    public class WeightedPermit extends PermitClient {
        /**
         * Units counted against capacity; forceTimeout and failTimeout are milliseconds, and null
         * means not set.
         */
        public long weight;
        public Long forceTimeout;
        public Long failTimeout;

        // 创建此权限的PermitManager实例
        PermitManager getManager() {
            return PermitManager.this;
        }
    }
}
