// Stand-in for the native BMG engine's BMGPreviewerSourceBuilder: puts the clips, background music and cut-scene
// video together into one previewer source (the name is spelt as the code calls it).
package com.melsatra.arvbmg.previewer;

public class BMGPreviewerSourceBuilder {

    public static BMGPreviewerSource buildPreviwerSouce(BMGSourceClip[] clips, BMGPreviewerSource.EntireBgmSourceClip bgmClip,
                                                        double bgmWeight, String cutSceneVideoPath) {
        return new BMGPreviewerSource(clips, bgmClip, bgmWeight, cutSceneVideoPath);
    }
}
