/*
 * Fills the shared packet factory with one creator callback per ladybug packet class, keyed by
 * that class's _PACKET_ID_, and can empty it again. register is what makes those ids known to the
 * factory. unregister undoes it by clearing the factory as a whole rather than removing entries
 * one at a time. Each callback is an anonymous class that delegates to the packet's static
 * create_instance and returns the result as the RpcPacket base type. A caller that holds only an
 * id therefore gets an object whose read and write it can call without knowing the concrete class.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

public class LdRegisterType {
    /**
     * Takes the singleton once and reuses it for every entry, so all entries land in one shared
     * instance that every other caller of getInstance also sees.
     */
    public static void register() {
        Factory ins = Factory.getInstance();
        // Ids are shorts, so they are boxed as Short keys, the type the readers look codes up by.
        ins.registerType(LD_RqRpcStart._PACKET_ID_, new CallbackCreateInstance<LD_RqRpcStart>() {
            @Override
            public RpcPacket create() {
                return LD_RqRpcStart.create_instance();
            }
        });
        // Request and response classes for the same operation are registered next to each other,
        // so both directions of the exchange become known together. Leaving one out would let one
        // side be produced from its id but not the other.
        ins.registerType(LD_RpRpcStart._PACKET_ID_, new CallbackCreateInstance<LD_RpRpcStart>() {
            @Override
            public RpcPacket create() {
                return LD_RpRpcStart.create_instance();
            }
        });
        // The key and the factory method come from the same class in each block. If a block names
        // one class in its key and another in create_instance, the id would produce a packet of
        // the wrong class.
        ins.registerType(LD_RqImageStart._PACKET_ID_, new CallbackCreateInstance<LD_RqImageStart>() {
            @Override
            public RpcPacket create() {
                return LD_RqImageStart.create_instance();
            }
        });
        ins.registerType(LD_RpImageStart._PACKET_ID_, new CallbackCreateInstance<LD_RpImageStart>() {
            @Override
            public RpcPacket create() {
                return LD_RpImageStart.create_instance();
            }
        });
        // One-way classes are registered exactly like requests and responses; nothing here tells
        // the kinds apart. Only the id each created packet carries decides how RpcPacket's
        // isOneWay and the other predicates classify it.
        ins.registerType(LD_OwRpcClose._PACKET_ID_, new CallbackCreateInstance<LD_OwRpcClose>() {
            @Override
            public RpcPacket create() {
                return LD_OwRpcClose.create_instance();
            }
        });
        ins.registerType(LD_OwRpcTerminal._PACKET_ID_, new CallbackCreateInstance<LD_OwRpcTerminal>() {
            @Override
            public RpcPacket create() {
                return LD_OwRpcTerminal.create_instance();
            }
        });
        ins.registerType(LD_OwRpcShutdown._PACKET_ID_, new CallbackCreateInstance<LD_OwRpcShutdown>() {
            @Override
            public RpcPacket create() {
                return LD_OwRpcShutdown.create_instance();
            }
        });
        ins.registerType(LD_OwRpcHeratBeat._PACKET_ID_, new CallbackCreateInstance<LD_OwRpcHeratBeat>() {
            @Override
            public RpcPacket create() {
                return LD_OwRpcHeratBeat.create_instance();
            }
        });
        // Adding a packet class means adding one more block of this form; a class that is never
        // registered here cannot be produced from its id through this factory.
        ins.registerType(LD_OwControllerChanged._PACKET_ID_, new CallbackCreateInstance<LD_OwControllerChanged>() {
            @Override
            public RpcPacket create() {
                return LD_OwControllerChanged.create_instance();
            }
        });
        ins.registerType(LD_RqReset._PACKET_ID_, new CallbackCreateInstance<LD_RqReset>() {
            @Override
            public RpcPacket create() {
                return LD_RqReset.create_instance();
            }
        });
        ins.registerType(LD_RpReset._PACKET_ID_, new CallbackCreateInstance<LD_RpReset>() {
            @Override
            public RpcPacket create() {
                return LD_RpReset.create_instance();
            }
        });
        ins.registerType(LD_RqConnect._PACKET_ID_, new CallbackCreateInstance<LD_RqConnect>() {
            @Override
            public RpcPacket create() {
                return LD_RqConnect.create_instance();
            }
        });
        ins.registerType(LD_RpConnect._PACKET_ID_, new CallbackCreateInstance<LD_RpConnect>() {
            @Override
            public RpcPacket create() {
                return LD_RpConnect.create_instance();
            }
        });
        ins.registerType(LD_RqDisconnect._PACKET_ID_, new CallbackCreateInstance<LD_RqDisconnect>() {
            @Override
            public RpcPacket create() {
                return LD_RqDisconnect.create_instance();
            }
        });
        ins.registerType(LD_RpDisconnect._PACKET_ID_, new CallbackCreateInstance<LD_RpDisconnect>() {
            @Override
            public RpcPacket create() {
                return LD_RpDisconnect.create_instance();
            }
        });
        ins.registerType(LD_RqShutdown._PACKET_ID_, new CallbackCreateInstance<LD_RqShutdown>() {
            @Override
            public RpcPacket create() {
                return LD_RqShutdown.create_instance();
            }
        });
        ins.registerType(LD_RpShutdown._PACKET_ID_, new CallbackCreateInstance<LD_RpShutdown>() {
            @Override
            public RpcPacket create() {
                return LD_RpShutdown.create_instance();
            }
        });
        ins.registerType(LD_RqRecord._PACKET_ID_, new CallbackCreateInstance<LD_RqRecord>() {
            @Override
            public RpcPacket create() {
                return LD_RqRecord.create_instance();
            }
        });
        ins.registerType(LD_RpRecord._PACKET_ID_, new CallbackCreateInstance<LD_RpRecord>() {
            @Override
            public RpcPacket create() {
                return LD_RpRecord.create_instance();
            }
        });
        ins.registerType(LD_RqStopRecord._PACKET_ID_, new CallbackCreateInstance<LD_RqStopRecord>() {
            @Override
            public RpcPacket create() {
                return LD_RqStopRecord.create_instance();
            }
        });
        ins.registerType(LD_RpStopRecord._PACKET_ID_, new CallbackCreateInstance<LD_RpStopRecord>() {
            @Override
            public RpcPacket create() {
                return LD_RpStopRecord.create_instance();
            }
        });
        // The generic argument of CallbackCreateInstance only names the concrete class. create()
        // is declared to return RpcPacket, so a caller that needs the concrete type must cast.
        ins.registerType(LD_RqStartImageStream._PACKET_ID_, new CallbackCreateInstance<LD_RqStartImageStream>() {
            @Override
            public RpcPacket create() {
                return LD_RqStartImageStream.create_instance();
            }
        });
        ins.registerType(LD_RpStartImageStream._PACKET_ID_, new CallbackCreateInstance<LD_RpStartImageStream>() {
            @Override
            public RpcPacket create() {
                return LD_RpStartImageStream.create_instance();
            }
        });
        ins.registerType(LD_RqStopImageStream._PACKET_ID_, new CallbackCreateInstance<LD_RqStopImageStream>() {
            @Override
            public RpcPacket create() {
                return LD_RqStopImageStream.create_instance();
            }
        });
        ins.registerType(LD_RpStopImageStream._PACKET_ID_, new CallbackCreateInstance<LD_RpStopImageStream>() {
            @Override
            public RpcPacket create() {
                return LD_RpStopImageStream.create_instance();
            }
        });
        // Setting and querying exposure are separate request and response pairs, each with its own
        // id, so each of the four classes needs its own entry.
        ins.registerType(LD_RqSetExposure._PACKET_ID_, new CallbackCreateInstance<LD_RqSetExposure>() {
            @Override
            public RpcPacket create() {
                return LD_RqSetExposure.create_instance();
            }
        });
        ins.registerType(LD_RpSetExposure._PACKET_ID_, new CallbackCreateInstance<LD_RpSetExposure>() {
            @Override
            public RpcPacket create() {
                return LD_RpSetExposure.create_instance();
            }
        });
        ins.registerType(LD_RqQueryState._PACKET_ID_, new CallbackCreateInstance<LD_RqQueryState>() {
            @Override
            public RpcPacket create() {
                return LD_RqQueryState.create_instance();
            }
        });
        ins.registerType(LD_RpQueryState._PACKET_ID_, new CallbackCreateInstance<LD_RpQueryState>() {
            @Override
            public RpcPacket create() {
                return LD_RpQueryState.create_instance();
            }
        });
        ins.registerType(LD_RqQueryExposure._PACKET_ID_, new CallbackCreateInstance<LD_RqQueryExposure>() {
            @Override
            public RpcPacket create() {
                return LD_RqQueryExposure.create_instance();
            }
        });
        ins.registerType(LD_RpQueryExposure._PACKET_ID_, new CallbackCreateInstance<LD_RpQueryExposure>() {
            @Override
            public RpcPacket create() {
                return LD_RpQueryExposure.create_instance();
            }
        });
        ins.registerType(LD_RqQueryAcquisitionInfo._PACKET_ID_, new CallbackCreateInstance<LD_RqQueryAcquisitionInfo>() {
            @Override
            public RpcPacket create() {
                return LD_RqQueryAcquisitionInfo.create_instance();
            }
        });
        ins.registerType(LD_RpQueryAcquisitionInfo._PACKET_ID_, new CallbackCreateInstance<LD_RpQueryAcquisitionInfo>() {
            @Override
            public RpcPacket create() {
                return LD_RpQueryAcquisitionInfo.create_instance();
            }
        });
        // The one-way message, state, acquisition-info and image classes have no request partner
        // here, so each appears once rather than in a pair.
        ins.registerType(LD_OwMessage._PACKET_ID_, new CallbackCreateInstance<LD_OwMessage>() {
            @Override
            public RpcPacket create() {
                return LD_OwMessage.create_instance();
            }
        });
        ins.registerType(LD_OwState._PACKET_ID_, new CallbackCreateInstance<LD_OwState>() {
            @Override
            public RpcPacket create() {
                return LD_OwState.create_instance();
            }
        });
        ins.registerType(LD_OwAcquisitionInfo._PACKET_ID_, new CallbackCreateInstance<LD_OwAcquisitionInfo>() {
            @Override
            public RpcPacket create() {
                return LD_OwAcquisitionInfo.create_instance();
            }
        });
        ins.registerType(LD_OwJpegImage._PACKET_ID_, new CallbackCreateInstance<LD_OwJpegImage>() {
            @Override
            public RpcPacket create() {
                return LD_OwJpegImage.create_instance();
            }
        });
    }

    public static void unregister() {
        // Clears through unregisterAll on the same singleton that register filled, so register
        // must be called again before these ids can be turned into packets.
        Factory.getInstance().unregisterAll();
    }
};
