/*
 * Pairs a path with an Asset, loading and parsing one from the path when none is supplied, and
 * places such slots into an array chosen by an asset type code. placeAsset may return a different,
 * larger or replaced array than the one passed in, so callers must keep the returned value.
 * growSlots does the enlarging, padding new positions with null.
 */
package app.media.scale;

import app.asset.AssetType;
import app.asset.AssetUtils;

import com.melsatra.graphicpath.render.source.Asset;

import java.util.Arrays;

public class AssetSlots {
    public String assetPath;
    public Asset asset;

    /**
     * A null urlToAsset makes the constructor build the asset from path through loadAsset, so the
     * file is read during construction.
     */
    public AssetSlots(String path, Asset urlToAsset) {
        assetPath = path;
        asset = urlToAsset;
        if (asset == null) {
            asset = loadAsset(path);
        }
    }

    /**
     * An unknown type code and the second group of types both store at defaultId. The first group
     * maps the name to slot 0 to 3, for example "01" to index 2, and any other name leaves the
     * array unchanged. Remaining known types discard the existing slots.
     */
    public static AssetSlots[] placeAsset(int type, AssetSlots[] slots, AssetSlots newSlot, String assetName, int defaultId) {
        AssetType assetType = AssetType.fromCode(type);
        if (assetType == null) {
            slots = growSlots(slots, defaultId);
            if (defaultId < slots.length) {
                slots[defaultId] = newSlot;
            }
            return slots;
        }
        switch (assetType) {
            case LIVE_LOGO:
            case LIVE_TITLE:
            case LIVE_VIGNETTE:
            case KEY_FRAME:
            case HORIZON:
            case LIVE_STAMP:
            case WATERMARK:
            case WATERMARK_VIDEO:
            case SCREEN_PROTECTOR:
            case POST_WATERMARK_VIDEO:
            case LIVE_ANIMOJI:
                // the two-digit name picks one of four fixed slots
                switch (assetName) {
                    case "00":
                        slots = growSlots(slots, 0);
                        slots[0] = newSlot;
                        break;
                    case "10":
                        slots = growSlots(slots, 1);
                        slots[1] = newSlot;
                        break;
                    case "01":
                        slots = growSlots(slots, 2);
                        slots[2] = newSlot;
                        break;
                    case "11":
                        slots = growSlots(slots, 3);
                        slots[3] = newSlot;
                        break;
                }
                break;
            case FRAME:
            case MAP_SNAPSHOT_PIP:
            case MAP_SNAPSHOT_CENTER:
            case FREEZE:
            case LIVE_PREVIEW:
            case LIVE_BACKGROUND:
                slots = growSlots(slots, defaultId);
                if (defaultId < slots.length) {
                    slots[defaultId] = newSlot;
                }
                break;
            default:
                // Earlier entries are dropped here, not kept alongside the new slot.
                slots = new AssetSlots[] {newSlot};
                break;
        }
        return slots;
    }

    /**
     * Never shrinks and returns the same array when it is already long enough; a length 2 array
     * with basePosition 3 becomes length 4 with indices 2 and 3 null.
     */
    public static AssetSlots[] growSlots(AssetSlots[] slots, int basePosition) {
        if (slots.length < basePosition + 1) {
            slots = Arrays.copyOf(slots, basePosition + 1);
        }
        return slots;
    }

    /**
     * Chooses a video or image asset by AssetUtils.isVideoFile and calls parse before returning,
     * so callers get an already parsed asset.
     */
    public final Asset loadAsset(String path) {
        Asset asset;
        if (AssetUtils.isVideoFile(path)) {
            asset = AssetUtils.newVideoAsset(path);
        } else {
            asset = AssetUtils.newImageAsset(path);
        }
        asset.parse(1);
        return asset;
    }
}
