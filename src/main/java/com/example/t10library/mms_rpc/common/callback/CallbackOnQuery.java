package com.example.t10library.mms_rpc.common.callback;

import com.example.t10library.mms_rpc.common.data.Base;

/**
 * 回调处理类
 */
public interface CallbackOnQuery {
    /**
     * 查询回调
     * @param state 数据对象
     */
    void onQuery(Base state);
}
