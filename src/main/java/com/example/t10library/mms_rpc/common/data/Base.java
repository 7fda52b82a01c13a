/*
 * Root of the data objects, giving each a public shallow clone typed as Base; any exception from
 * Object.clone is rethrown as it is, without wrapping.
 */
package com.example.t10library.mms_rpc.common.data;

/**
 * 数据对象基类，提供默认实现
 */
public class Base implements Cloneable{
    @Override
    public Base clone() throws CloneNotSupportedException {
        try { return (Base)super.clone(); }
        catch (Throwable e) { throw sneakyThrow(e); }
    }

    // 不经包装地重新抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
