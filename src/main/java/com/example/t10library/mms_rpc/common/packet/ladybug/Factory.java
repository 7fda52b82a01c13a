/*
 * Process-wide registry that maps numeric packet keys to creation callbacks, so a received id can
 * be turned into an empty packet of the matching class. getInstance creates the single instance on
 * its first call, and create returns null until a callback is registered for the key asked for.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import java.util.HashMap;

public class Factory<KEY extends Number> {

    static Factory instance = null;
    /**
     * Keys compare by equals, so a Short and an Integer with the same value count as different
     * keys.
     */
    HashMap<KEY , CallbackCreateInstance<?>> _pckMap = new HashMap<KEY, CallbackCreateInstance<?> >();

    private Factory() {
    }


    static public Factory getInstance() {
        if(instance == null) instance = new Factory();
        return instance;
    }

    public void registerType( KEY typeKey, CallbackCreateInstance<?> funcCreateInstance) {
        // Registering a key again replaces its earlier callback.
        _pckMap.put(typeKey,funcCreateInstance);
    }

    public void unregisterType(KEY typeKey ) {
        _pckMap.remove(typeKey);
    }

    public void unregisterAll() {
        _pckMap.clear();
    }

    public final boolean isRegistered(KEY typeKey) {
        return _pckMap.containsKey(typeKey);
    }

    public final int getTypesCnt() {
        return _pckMap.size();
    }

    public RpcPacket create(KEY typeKey) {
        RpcPacket ret = null;
        CallbackCreateInstance callbackCreateInstance =_pckMap.get(typeKey);
        if (callbackCreateInstance != null) {
            // Each call yields whatever the callback builds, typically a new packet per call.
            ret = callbackCreateInstance.create();
        }
        return ret;
    }
}
