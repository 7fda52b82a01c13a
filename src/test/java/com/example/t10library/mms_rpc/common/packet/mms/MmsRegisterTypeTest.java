/*
 * Checks the packet registry by reflection rather than against a hand-kept list. packetClasses
 * scans the compiled rpc_packet_def directory for RpcPacket subclasses, so a new packet class is
 * covered without editing the test. One test requires every class to be built from its id through
 * Factory, with no id shared and none left unregistered. The other requires each Rq class and its
 * Rp partner to differ only in the top three id bits.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqConnect;

import org.junit.Test;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MmsRegisterTypeTest {
    /** Every packet class of rpc_packet_def: the classes that carry a _PACKET_ID_. */
    private static Set<Class<?>> packetClasses() throws Exception {
        String pkg = RqConnect.class.getPackage().getName();
        // Finds the directory from the class file's location, so this works only when the classes
        // sit in a directory, not inside a jar.
        File dir = new File(RqConnect.class.getResource("RqConnect.class").toURI()).getParentFile();
        Set<Class<?>> classes = new HashSet<>();
        for (String name : dir.list()) {
            // Nested classes, marked by $ in the name, are skipped, and the substring removes the
            // 6 characters of ".class".
            if (!name.endsWith(".class") || name.contains("$")) continue;
            Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
            if (RpcPacket.class.isAssignableFrom(c)) classes.add(c);
        }
        return classes;
    }

    private static int id(Class<?> c) throws Exception {
        // The field is static, so getInt takes null instead of an instance.
        return c.getField("_PACKET_ID_").getInt(null);
    }

    @Test
    public void factoryMakesTheRegisteredClassForEachId() throws Exception {
        MmsRegisterType.register();
        Set<Class<?>> classes = packetClasses();
        Set<Integer> ids = new HashSet<>();
        for (Class<?> c : classes) {
            ids.add(id(c));
            assertEquals(c, Factory.getInstance().create(id(c)).getClass());
        }
        assertEquals("each packet class has its own id", classes.size(), ids.size());
        // Equal counts mean the Factory holds no type beyond the classes found in the directory.
        assertEquals(classes.size(), Factory.getInstance().getTypesCount());
    }

    @Test
    public void eachResponseSharesItsRequestsLayerAndSubId() throws Exception {
        for (Class<?> rq : packetClasses()) {
            String name = rq.getSimpleName();
            if (!name.startsWith("Rq")) continue;
            // The response class for RqStartRecordPos is spelled RpStartRecortPos, so that one
            // name is mapped by hand.
            String rpName = name.equals("RqStartRecordPos") ? "RpStartRecortPos" : "Rp" + name.substring(2);
            RpcPacketId rqId = new RpcPacketId(id(rq));
            RpcPacketId rpId = new RpcPacketId(id(Class.forName(rq.getPackage().getName() + "." + rpName)));
            assertTrue(name, rqId.isRequest() && rpId.isResponse());
            // Masking with 0x1fffffff clears the top three bits. Request and response may differ
            // there, while the remaining bits must be equal.
            assertEquals(name, rqId.getId() & 0x1fffffff, rpId.getId() & 0x1fffffff);
        }
    }
}
