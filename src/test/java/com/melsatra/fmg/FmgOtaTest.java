/*
 * Checks how an upgrade file is split into its two images and how uploads are counted. It also
 * checks that the firmware packer feeds the delegate in chunks and then signals the end. A
 * delegate built here records every call and gathers the sent bytes so they can be compared with
 * the input.
 */
package com.melsatra.fmg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melsatra.fmg.fmgparser.ota.OtaFirmwarePacketPack;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FmgOtaTest {

    @Test
    public void upgradeBeanSplitsTheFileIntoPtzAndHandleImages() {
        // Each image is a four-byte little-endian length followed by that many bytes: 3 then
        // 'ptz', and 2 then 'hd'.
        byte[] file = {3, 0, 0, 0, 'p', 't', 'z', 2, 0, 0, 0, 'h', 'd'};
        FmgUpgradeBean bean = new FmgUpgradeBean(9, file);
        assertArrayEquals(new byte[]{'p', 't', 'z'}, bean.getPtzOTAFileData());
        assertArrayEquals(new byte[]{'h', 'd'}, bean.getHandleOTAFileData());
        // Uploaded sizes add up per image: 2 + 1 gives 3 for ptz, while the handle count holds its
        // own 2.
        bean.addUploadedPtzOTADataSize(2);
        bean.addUploadedPtzOTADataSize(1);
        bean.addUploadedHandleOTADataSize(2);
        assertEquals(3, bean.getUploadedPtzOTADataSize());
        assertEquals(2, bean.getUploadedHandleOTADataSize());
    }

    @Test
    public void upgradeBeanHasNoImagesWhenAPartIsCutShort() {
        // The second length says 5, but only one byte follows. The whole file is rejected, so even
        // the complete ptz image comes back null.
        FmgUpgradeBean bean = new FmgUpgradeBean(9, new byte[]{3, 0, 0, 0, 'p', 't', 'z', 5, 0, 0, 0, 'h'});
        assertNull(bean.getPtzOTAFileData());
        assertNull(bean.getHandleOTAFileData());
    }

    @Test
    public void packsOfAtMost128BytesReachTheDelegateWithTheRequestId() {
        byte[] firmware = new byte[300];
        // Bytes wrap every 256, so each position has its own value and a reordered or dropped
        // chunk would fail the byte comparison.
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        List<String> calls = new ArrayList<>();
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        FmgCommDelegate delegate = new FmgCommDelegate() {
            @Override
            public void handleOTAUploadDataPack(long requestId, int cmd, byte[] data, int size) {
                calls.add("pack " + requestId + " " + cmd + " " + size);
                sent.write(data, 0, size);
            }

            @Override
            public void handleOTAEndUpdatePack(long requestId, int cmd) {
                calls.add("end " + requestId + " " + cmd);
            }
        };
        // 300 bytes split into 128, 128 and 44. Each pack carries request id 7 and command 4, and
        // one end call follows the last pack.
        new OtaFirmwarePacketPack(new OtaUploadPackListener(delegate, 7)).pack(4, firmware);
        assertEquals(Arrays.asList("pack 7 4 128", "pack 7 4 128", "pack 7 4 44", "end 7 4"), calls);
        assertArrayEquals(firmware, sent.toByteArray());
    }
}
