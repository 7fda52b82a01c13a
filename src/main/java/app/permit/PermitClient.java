/*
 * Shares one PermitManager permit among several registrations, each an id with a text description,
 * so only one caller asks the manager while the others wait for its answer. register either
 * returns at once when the permit is held, becomes the single thread that calls
 * PermitManager.acquireFor outside the lock, or parks on a Waiter latch until that thread
 * publishes the result. unregister drops an id, wakes its parked caller with -20002 and returns
 * the permit once no ids remain. The mutable fields change only under this object's monitor.
 */
package app.permit;

import com.melsatra.insta360.basemedia.util.EventIdUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Subclasses must be PermitManager.WeightedPermit: register and unregister cast this to that type
 * to reach the manager, so any other subclass fails with ClassCastException on first use.
 */
public abstract class PermitClient {

    public final int eventId;
    /**
     * True after an acquisition succeeds with ids still registered; register then returns 0
     * without asking the manager, and unregister resets it when the last id leaves.
     */
    public boolean blocked;
    public Map<RegisterInfo, Waiter> waiters;
    public HashSet<RegisterInfo> registerInfos;
    /**
     * True only while one thread is inside PermitManager.acquireFor for this client; it decides
     * whether a new caller acquires or waits.
     */
    public boolean pending;

    @SuppressWarnings("all")
    public PermitClient() {
        eventId = EventIdUtils.getEventId();
        blocked = false;
        pending = false;
        waiters = new HashMap<>();
        registerInfos = new HashSet<>();
    }

    /**
     * 申请资源分配
     *
     * @param id   注册的业务ID
     * @param info 注册业务的描述信息
     * @return 错误码,0表示申请分配资源成功
     */
    public int register(int id, String info) {
        final RegisterInfo registerInfo = new RegisterInfo(id, info);
        Waiter waiter;
        boolean getLock;
        synchronized (this) {
            // The set is replaced rather than edited, so a loop already iterating the old set,
            // such as describe(), does not see this add.
            HashSet<RegisterInfo> copy = new HashSet<>(registerInfos);
            copy.add(registerInfo);
            registerInfos = copy;
            if (blocked) {
                return 0;
            }
            if (!pending) {
                pending = true;
                getLock = true;
                waiter = null;
            } else {
                getLock = false;
                waiter = new Waiter();
                waiters.put(registerInfo, waiter);
            }
        }
        // The manager call can block, so it runs outside the monitor; otherwise unregister could
        // not get in meanwhile to withdraw the request.
        if (getLock) {
            // 还没有registers,申请资源分配
            int result = PermitManager.acquireFor(((PermitManager.WeightedPermit) this).getManager(), (PermitManager.WeightedPermit) this);
            synchronized (this) {
                // 通知刚刚加入的申请者结果
                for (Waiter value : waiters.values()) {
                    // 在此之前已经申请,但是在PermitManager中等待的
                    value.result = result;
                    value.latch.countDown();
                }
                waiters.clear();
                pending = false;
                if (result == 0) {
                    // 申请可分配资源成功
                    if (registerInfos.isEmpty()) {
                        // 并已经取消申请
                        PermitManager.releaseFor(((PermitManager.WeightedPermit) this).getManager(), (PermitManager.WeightedPermit) this);
                        return -20002;
                    } else {
                        // 还没有取消申请,标记已分配
                        blocked = true;
                        if (!registerInfos.contains(registerInfo)) {
                            // 当前申请已经被取消
                            return -20002;
                        }
                    }
                } else {
                    // 申请可分配资源失败
                    registerInfos.clear();
                }
            }
            return result;
        } else {
            // 在此之后申请的可分配资源
            int result;
            try {
                waiter.latch.await();
                result = waiter.result;
            } catch (InterruptedException e) {
                return -20000;
            }
            synchronized (this) {
                // 等待期间已经被取消申请
                if (!registerInfos.contains(registerInfo)) {
                    return -20002;
                }
            }
            return result;
        }
    }

    /**
     * 取消资源分配的申请,业务结束时需要释放已分配的资源
     *
     * @param id 注册的业务ID
     */
    public void unregister(int id) {
        synchronized (this) {
            HashSet<RegisterInfo> copy = new HashSet<>(registerInfos);
            // The info may be null because RegisterInfo equality uses only the id.
            final RegisterInfo registerInfo = new RegisterInfo(id, null);
            copy.remove(registerInfo);
            registerInfos = copy;
            Waiter waiter = waiters.remove(registerInfo);
            if (waiter != null) {
                waiter.result = -20002;
                waiter.latch.countDown();
            }
            // Also runs when the id was never registered, as long as the set is empty afterwards.
            if (registerInfos.isEmpty()) {
                blocked = false;
                PermitManager.releaseFor(((PermitManager.WeightedPermit) this).getManager(), (PermitManager.WeightedPermit) this);
            }
        }
    }

    /**
     * 输出可读性较好地调用信息
     */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName())
                .append("{")
                .append("eventId=").append(eventId)
                .append(", registerInfo=[");
        for (RegisterInfo registerInfo : registerInfos) {
            sb.append("\n").append(registerInfo.toString());
        }
        sb.append("\n]\n}");
        return sb.toString();
    }

    @Override
    public String toString() {
        return String.valueOf(eventId);
    }

    /**
     * One-shot handoff from the acquiring thread to a parked caller: result is written before the
     * latch is counted down.
     */
    public static class Waiter {
        public final CountDownLatch latch;
        public volatile Integer result;

        public Waiter() {
            latch = new CountDownLatch(1);
        }
    }

    /**
     * equals and hashCode use only id, so lookups by id ignore info and a second register with an
     * existing id adds no new set entry.
     */
    public static class RegisterInfo {
        public int id;
        public String info;

        public RegisterInfo(int id, String info) {
            this.id = id;
            this.info = info;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || RegisterInfo.class != o.getClass()) {
                return false;
            }
            RegisterInfo that = (RegisterInfo) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }

        @Override
        public String toString() {
            return "RegisterInfo{" +
                    "id=" + id +
                    ", info='" + info + '\'' +
                    '}';
        }
    }
}
