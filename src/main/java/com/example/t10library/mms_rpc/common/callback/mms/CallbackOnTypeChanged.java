package com.example.t10library.mms_rpc.common.callback.mms;

/**
 * Notified with the new type byte whenever the type changes.
 */
public interface CallbackOnTypeChanged {
    /**
     * 类型变更
     * @param type 变更后的类型
     */
    void onTypeChanged(byte type);
}
