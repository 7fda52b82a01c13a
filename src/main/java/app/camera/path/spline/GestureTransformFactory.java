package app.camera.path.spline;

import app.asset.AssetUtils;

public class GestureTransformFactory extends PathBase {

	@Override
	public Keyframe sample(double pos, double sceneTime, double playbackSpeed, double transEaseOut) {
		// Only the position and easing drive the result, angles interpolated one by one; scene
		// time, playback speed and ease-out are ignored here.
		return AssetUtils.interpolateKeyframe(points, pos, this.easing, false);
	}

}
