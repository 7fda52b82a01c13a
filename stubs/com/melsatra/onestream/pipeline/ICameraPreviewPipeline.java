// Stand-in for the stream decoder's preview pipeline (native camera SDK, not rebuilt); only a parameter type here.
package com.melsatra.onestream.pipeline;

public interface ICameraPreviewPipeline {
}
