/*
 * Process-wide map from a numeric packet id to the callback that creates that packet. registerType
 * stores the callback for an id, create looks it up and runs it, and unregisterAll empties the
 * map.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

import java.util.HashMap;

public class Factory<KEY extends Number> {
    public static Factory getInstance() {
        return ourInstance;
    }
    /**
     * Built once when the class loads, so every getInstance call returns this one raw-typed
     * instance and all callers share its map.
     */
    private static final Factory ourInstance = new Factory();
    private Factory() {}


    public final RpcPacket create(final KEY id) {
        RpcPacket pck = null;
        // An id with no callback yields null rather than an exception, so callers must check the
        // result.
        CallbackCreateInstance callback = _pckMap.get(id);
        if(callback != null) pck = callback.createPacket();
        return pck;
    }

    public final int getTypesCount() {
        return  _pckMap.size();
    }

    public final boolean isRegistered(final KEY id) {
        return _pckMap.containsKey(id);
    }

    public void unregisterAll() {
        _pckMap.clear();
    }

    public void registerType(final KEY id, CallbackCreateInstance<?> callback) {
        // Keys match by equals, so the boxed type matters: a callback stored under Short 5 is not
        // found by Integer 5. Registering the same id again replaces the earlier callback, as
        // HashMap.put overwrites.
        _pckMap.put(id , callback);
    }

    private HashMap<KEY, CallbackCreateInstance<?>> _pckMap = new HashMap<>();
}
