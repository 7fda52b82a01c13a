/*
 * Exercises the preview timeline types while every native answer is a default: a playlist parsed
 * from JSON, a hand-built two-segment playlist, IdxTimed positions, a project track list and the
 * offset conversion helpers. Whatever depends on a native answer reads 0, false or null. List
 * size, segment lookup, IdxTimed formatting, option flags and OffsetData equality carry real
 * values.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Timeline mapping on the engine stand-in: native parsing and mapping answer defaults (0, false,
 * null), so a parse "succeeds" with no segments and every native mapping fails.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineMappingTest {

    @Test
    public void playlistsTrackListsAndOffsets() {
        EmuJsonDeserializer deserializer = new EmuJsonDeserializer();
        assertEquals("the engine's parse result", 0, deserializer.deserialize("{}"));
        EmPlaylist parsed = deserializer.getPlaylist();
        assertEquals(0, parsed.getListSize());
        // With zero segments, serializing to a file reports kEmuErrorNoSegment, and serializing to
        // memory gives an empty string.
        assertEquals(EmPlaylist.kEmuErrorNoSegment, parsed.serializeToFile("/out.json"));
        assertEquals("", parsed.serializeToMemory());
        assertEquals(0, parsed.getTotalSrcDurationMs(), 0);

        EmPlaylist.Segment first = new EmPlaylist.Segment();
        first.uri = "/a.mp4";
        first.totalSrcDurationMs = 1000;
        // The second segment keeps its defaults; size and index lookup come from the array passed
        // in.
        EmPlaylist playlist = new EmPlaylist(new EmPlaylist.Segment[]{first, new EmPlaylist.Segment()});
        assertEquals(2, playlist.getListSize());
        assertEquals("/a.mp4", playlist.getSegment(0).uri);
        assertNull("mapping failed", playlist.mapClipSrcTimeToSegmentSrcTime(500));
        assertNull(playlist.mapSegmentSrcTimeToClipSrcTime(new IdxTimed(1, 250)));
        // markValidRange overwrites isValid from the native answer, so first reads false even
        // though 0 to 500 ms lies inside its 1000 ms.
        playlist.markValidRange(0, 500);
        assertFalse("flags rewritten from the engine's answer", first.isValid);

        IdxTimed position = new IdxTimed();
        // A fresh IdxTimed is not valid; it becomes valid once index 3 and a time are set.
        assertFalse(position.valid());
        // The string is the index, an underscore, then the time with two decimals, so 1500.256
        // rounds to 1500.26.
        assertEquals("3_1500.26", position.setIndex(3).setTimeMs(1500.256).toString());
        assertTrue(position.valid());

        ProjectTrackList trackList = new ProjectTrackList();
        // setSource reports failure, and both mapping directions then return null.
        assertFalse(trackList.setSource(new PreviewerSource()));
        assertNull(trackList.mapMediaTimeToSrcTime(1000));
        assertNull(trackList.mapSrcTimeToMediaTime(0, 1000));

        OffsetUtil.OffsetConvertOptions options = new OffsetUtil.OffsetConvertOptions();
        // needsConvert is false with every option at its default and turns true once
        // enableDivingAir is set.
        assertFalse(options.needsConvert());
        options.enableDivingAir = true;
        assertTrue(options.needsConvert());
        assertFalse("the engine's validity answer", OffsetUtil.offsetIsValid("2_1_2"));
        assertNull(OffsetUtil.resolvePreferredRenderOffset(null, new ArrayList<>(Arrays.asList(1, 2)), options));
        // The same call with a null element in the list throws NullPointerException instead of
        // returning null.
        assertThrows(NullPointerException.class,
                () -> OffsetUtil.resolvePreferredRenderOffset(null, new ArrayList<>(Arrays.asList(1, null)), options));
        // Equality compares all three parts and tolerates a null middle one; a differing middle
        // part makes the objects unequal.
        assertEquals(new OffsetData("v1", null, "v3"), new OffsetData("v1", null, "v3"));
        assertFalse(new OffsetData("v1", null, "v3").equals(new OffsetData("v1", "v2", "v3")));
    }
}
