/*
 * Receives the progress and the single final outcome of a firmware upgrade, where a failure
 * carries an error code and a message.
 */
package com.melsatra.sdkcamera.upgrade;

/** The events of one firmware upgrade; exactly one of success, fail or cancel ends it. */
public interface FwUpgradeListener {

    /** progress: the share of the firmware file sent, from 0 to 1. */
    void onUpgradeProgress(double progress);

    void onUpgradeSuccess();

    void onUpgradeFail(int errorCode, String message);

    void onUpgradeCancel();
}
