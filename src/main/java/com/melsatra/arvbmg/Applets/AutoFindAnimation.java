/*
 * Configures and runs a native camera animation of the auto-find type. Callers give it a JSON
 * path, a field of view and a list of orientation quaternions, either directly or taken from a
 * photo result, then call process, getDuration and getModelState. Each public method forwards to a
 * native method bound to this Animation, and the class keeps no per-instance fields of its own.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.algorithm.AlgoPhotoBigboom;
import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TimePosition;

import java.util.ArrayList;
import java.util.List;

public class AutoFindAnimation extends Animation {

    /**
     * Type id read once from the factory enum and passed to the base constructor together with the
     * matching name.
     */
    private static final int mType = AnimationFactory.AnimationType.AUTO_FIND.getType();

    public AutoFindAnimation() {
        super(mType, AnimationFactory.AnimationType.AUTO_FIND.getName());
    }

    public void setJsonPath(String jsonPath) {
        nativeSetJsonPath(jsonPath);
    }

    public boolean setQuats(List<ModelState> quats) {
        return nativeSetQuats(quats);
    }

    public void setYfov(boolean multiClip, double yfov) {
        nativeSetyFov(multiClip, yfov);
    }

    /**
     * Builds one ModelState per photo, in array order, copying only the four quaternion components
     * into a new array. The other state fields stay as the ModelState constructor sets them. An
     * empty photo array sends an empty list to setQuats.
     */
    public boolean setBigboomResult(AlgoPhotoBigboom.PhotoBigboomResult rst) {
        AlgoPhotoBigboom.PhotoInfo[] infos = rst.getPhotoInfos();
        List<ModelState> states = new ArrayList<ModelState>();
        for (int i = 0; i < infos.length; ++i) {
            ModelState state = new ModelState();
            state.quat = new double[4];
            state.quat[0] = infos[i].getQuat()[0];
            state.quat[1] = infos[i].getQuat()[1];
            state.quat[2] = infos[i].getQuat()[2];
            state.quat[3] = infos[i].getQuat()[3];
            states.add(state);
        }

        setQuats(states);
        return true;
    }

    native private int nativeSetJsonPath(String jsonPath);

    native private void nativeProcess();

    public void process() {
        nativeProcess();
    }

    native private double nativeGetDuration();

    public double getDuration() {
        return nativeGetDuration();
    }

    @Override
    public ModelState getModelState(TimePosition position) {
        // The second argument to the inherited native getter is always false here.
        return nativeGetModelState(position, false);
    }

    native private boolean nativeSetQuats(List<ModelState> quats);

    native private void nativeSetyFov(boolean multiClip, double yFov);

}
