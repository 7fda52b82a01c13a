/*
 * Registers packet types with the shared Factory and removes them again. register() fetches the
 * factory through Factory.getInstance() and makes 98 registerType calls. Each call keys one packet
 * class's own static _PACKET_ID_ constant to an anonymous CallbackCreateInstance whose
 * createPacket builds a new object of that same class. unregister() uses the same getInstance()
 * and hands all removal to the factory's unregisterAll(). The class has no fields, so everything
 * registered lives in the factory. register() has to run before any code expects the factory to
 * build these types from their IDs.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwAcqInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwDistance;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwDop;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwMessage;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwOriention;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwPosState;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwPosition;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwRpcHeartBeat;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwRpcMessage;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwSatellites;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwVelocity;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpConnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpDisConnectCamera;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpDisconnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpForMatSd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpGoHome;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpMapLoction;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryAcqInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryDistance;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryDop;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryFileManger;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryFullStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryOrientation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryPosState;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryPosition;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySatellites;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySelectSensorFile;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySensorFiles;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySensorMagic;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryServiceInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryTime4Rot;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryVelocity;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpReConnectCamera;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpReset;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpRpcConnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpRpcDisconnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpRpcShutdown;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpRpcTerminal;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpSelectSensorFile;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpSensorMagic;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpSensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpSettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpShutdown;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStartRecordPcd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStartRecortPos;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStartRotation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStopRecordPcd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStopRecordPos;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStopRotation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpTakePicture;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqConnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqDisConnectCamera;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqDisconnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqForMatSd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqGoHome;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqMapLoction;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryAcqInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryDistance;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryDop;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryFileManger;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryFullStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryOrientation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryPosState;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryPosition;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySatellites;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySelectSensorFile;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySensorFiles;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySensorMagic;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryServiceInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryTime4Rot;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryVelocity;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqReConnectCamera;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqReset;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqRpcConnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqRpcDisconnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqRpcShutdown;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqRpcTerminal;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqSelectSensorFile;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqSensorMagic;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqSensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqSettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqShutdown;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStartRecordPcd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStartRecordPos;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStartRotation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStopRecordPcd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStopRecordPos;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStopRotation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqTakePicture;

/**
 * The class is never instantiated by anything shown and has only static methods, so callers use it
 * as MmsRegisterType.register() and MmsRegisterType.unregister(). With no fields of its own, it
 * keeps no record of what it registered. A second register() call cannot tell that the types are
 * already present and simply makes the same 98 calls again with new callback objects.
 */
public class MmsRegisterType {
    /**
     * Makes 98 registerType calls in a fixed sequence, each independent of the others; no call
     * reads the result of an earlier one. The blank lines split the calls into groups for
     * readability and have no effect at runtime. To add a packet type, import its class and add
     * one call here, following the same pattern. Any type left out cannot be built by this factory
     * from its ID, because this method is the only place that supplies the creation callbacks.
     */
    public static void register()  {
        // The factory is fetched once into a local and reused for every call below. getInstance()
        // is called again in unregister() instead of being stored in a field, so this class holds
        // no reference between calls.
        Factory factory = Factory.getInstance();
        // This is the pattern every line repeats. The key is the class's static _PACKET_ID_
        // constant. The value is an anonymous CallbackCreateInstance parameterised with that same
        // class. Its createPacket returns the new object typed as RpcPacket, which compiles only
        // because the class is assignable to RpcPacket. The anonymous class is created inside a
        // static method, so it captures no enclosing instance and no locals. Each createPacket
        // call runs `new` again, so two calls give two separate objects that share no state.
        factory.registerType(OwRpcHeartBeat._PACKET_ID_        , new CallbackCreateInstance<OwRpcHeartBeat>  () {@Override public RpcPacket createPacket() { return new OwRpcHeartBeat();} });
        // The key and the constructed class must always name the same type. If a line used one
        // class's _PACKET_ID_ but built another class, the compiler would not object, since both
        // are RpcPacket. That ID would then produce an object of the wrong type. When copying a
        // line, change all three occurrences of the class name together.
        factory.registerType(OwRpcMessage._PACKET_ID_          , new CallbackCreateInstance<OwRpcMessage>    () {@Override public RpcPacket createPacket() { return new OwRpcMessage  ();} });

        // From here on, most registrations come in adjacent Rq/Rp couples that share the same
        // suffix. Both members of a couple get their own ID constant and their own callback. Each
        // must be registered so that either one can be created by the factory.
        factory.registerType(RqRpcConnect._PACKET_ID_          , new CallbackCreateInstance<RqRpcConnect>    () {@Override public RpcPacket createPacket() { return new RqRpcConnect  ();} });
        // This is the partner of the Rq class on the previous line. Its callback and ID constant
        // belong to this class only, even though the two are registered next to each other.
        factory.registerType(RpRpcConnect._PACKET_ID_          , new CallbackCreateInstance<RpRpcConnect>    () {@Override public RpcPacket createPacket() { return new RpRpcConnect  ();} });
        // The callback returns a fresh RqRpcDisconnect on each call. No instance is cached or
        // shared between packets built from this ID.
        factory.registerType(RqRpcDisconnect._PACKET_ID_       , new CallbackCreateInstance<RqRpcDisconnect> () {@Override public RpcPacket createPacket() { return new RqRpcDisconnect();} });
        factory.registerType(RpRpcDisconnect._PACKET_ID_       , new CallbackCreateInstance<RpRpcDisconnect> () {@Override public RpcPacket createPacket() { return new RpRpcDisconnect();} });
        // The Terminal couple follows the same two-line layout as the Connect and Disconnect
        // couples above it. Keeping each couple adjacent makes it easy to check that neither side
        // was dropped.
        factory.registerType(RqRpcTerminal._PACKET_ID_         , new CallbackCreateInstance<RqRpcTerminal>   () {@Override public RpcPacket createPacket() { return new RqRpcTerminal  ();} });
        factory.registerType(RpRpcTerminal._PACKET_ID_         , new CallbackCreateInstance<RpRpcTerminal>   () {@Override public RpcPacket createPacket() { return new RpRpcTerminal  ();} });
        // For example, a caller holding the callback stored under RqTakePicture._PACKET_ID_ gets a
        // new RqTakePicture each time it calls createPacket. The next line does the same for
        // RpTakePicture under that class's own constant.
        factory.registerType(RqTakePicture._PACKET_ID_         , new CallbackCreateInstance<RqTakePicture>   () {@Override public RpcPacket createPacket() { return new RqTakePicture  ();} });
        factory.registerType(RpTakePicture._PACKET_ID_         , new CallbackCreateInstance<RpTakePicture>   () {@Override public RpcPacket createPacket() { return new RpTakePicture  ();} });
        // Extra spaces inside the type arguments and before the constructor parentheses are only
        // alignment. They have no effect on the generic type or on which constructor is called.
        factory.registerType(RqReConnectCamera._PACKET_ID_     , new CallbackCreateInstance<RqReConnectCamera>   () {@Override public RpcPacket createPacket() { return new RqReConnectCamera  ();} });
        factory.registerType(RpReConnectCamera._PACKET_ID_     , new CallbackCreateInstance<RpReConnectCamera>   () {@Override public RpcPacket createPacket() { return new RpReConnectCamera  ();} });
        // Every class registered here is built through a no-argument constructor. A packet class
        // given only constructors with parameters would stop this line from compiling.
        factory.registerType(RqDisConnectCamera._PACKET_ID_    , new CallbackCreateInstance<RqDisConnectCamera>   () {@Override public RpcPacket createPacket() { return new RqDisConnectCamera  ();} });
        factory.registerType(RpDisConnectCamera._PACKET_ID_    , new CallbackCreateInstance<RpDisConnectCamera>   () {@Override public RpcPacket createPacket() { return new RpDisConnectCamera  ();} });
        // This couple closes the first block of Rq/Rp registrations. It is distinct from the
        // RqShutdown/RpShutdown couple registered near the end, because each class carries its own
        // _PACKET_ID_ constant.
        factory.registerType(RqRpcShutdown._PACKET_ID_         , new CallbackCreateInstance<RqRpcShutdown>   () {@Override public RpcPacket createPacket() { return new RqRpcShutdown();} });
        factory.registerType(RpRpcShutdown._PACKET_ID_         , new CallbackCreateInstance<RpRpcShutdown>   () {@Override public RpcPacket createPacket() { return new RpRpcShutdown();} });

        // This group registers ten Ow classes, none followed by an Rq/Rp partner. With the two Ow
        // classes at the top, twelve of the 98 registrations are Ow types. Each still needs its
        // own ID and callback.
        factory.registerType(OwStatus._PACKET_ID_              , new CallbackCreateInstance<OwStatus>        () {@Override public RpcPacket createPacket() { return new OwStatus       ();} });
        // The pattern matches the Rq/Rp lines exactly. Only the class name changes, and it appears
        // three times: in the ID constant, the type argument and the constructor.
        factory.registerType(OwAcqInfo._PACKET_ID_             , new CallbackCreateInstance<OwAcqInfo>       () {@Override public RpcPacket createPacket() { return new OwAcqInfo       ();} });
        factory.registerType(OwMessage._PACKET_ID_             , new CallbackCreateInstance<OwMessage>       () {@Override public RpcPacket createPacket() { return new OwMessage       ();} });
        // The Ow classes in this group share suffixes with query classes registered further down,
        // for example Position, Velocity and Dop. Each is still a separate class with its own
        // _PACKET_ID_, so both must be registered.
        factory.registerType(OwPosition._PACKET_ID_            , new CallbackCreateInstance<OwPosition>      () {@Override public RpcPacket createPacket() { return new OwPosition      ();} });
        factory.registerType(OwOriention._PACKET_ID_           , new CallbackCreateInstance<OwOriention>     () {@Override public RpcPacket createPacket() { return new OwOriention     ();} });
        factory.registerType(OwVelocity._PACKET_ID_            , new CallbackCreateInstance<OwVelocity>      () {@Override public RpcPacket createPacket() { return new OwVelocity      ();} });
        // Every createPacket here returns a newly constructed object. Anything that must be filled
        // in, such as decoded fields, has to be set on that object after creation, because no
        // values are passed to the constructor.
        factory.registerType(OwDistance._PACKET_ID_            , new CallbackCreateInstance<OwDistance>      () {@Override public RpcPacket createPacket() { return new OwDistance      ();} });
        factory.registerType(OwPosState._PACKET_ID_            , new CallbackCreateInstance<OwPosState>      () {@Override public RpcPacket createPacket() { return new OwPosState      ();} });
        factory.registerType(OwDop._PACKET_ID_                 , new CallbackCreateInstance<OwDop>           () {@Override public RpcPacket createPacket() { return new OwDop           ();} });
        // This ends the Ow group. The next group returns to adjacent Rq/Rp couples.
        factory.registerType(OwSatellites._PACKET_ID_          , new CallbackCreateInstance<OwSatellites>    () {@Override public RpcPacket createPacket() { return new OwSatellites    ();} });

        // This is the largest block: nineteen Rq/Rp query couples, 38 registrations in all, each
        // laid out as Rq followed by Rp. Adding a new query type means adding both lines and both
        // imports.
        factory.registerType(RqQueryServiceInfo._PACKET_ID_    , new CallbackCreateInstance<RqQueryServiceInfo>  () {@Override public RpcPacket createPacket() { return new RqQueryServiceInfo  ();} });
        factory.registerType(RpQueryServiceInfo._PACKET_ID_    , new CallbackCreateInstance<RpQueryServiceInfo>  () {@Override public RpcPacket createPacket() { return new RpQueryServiceInfo  ();} });
        // The Status and FullStatus couples are four separate classes, so four IDs are registered
        // here. Neither couple stands in for the other.
        factory.registerType(RqQueryStatus._PACKET_ID_         , new CallbackCreateInstance<RqQueryStatus>       () {@Override public RpcPacket createPacket() { return new RqQueryStatus       ();} });
        factory.registerType(RpQueryStatus._PACKET_ID_         , new CallbackCreateInstance<RpQueryStatus>       () {@Override public RpcPacket createPacket() { return new RpQueryStatus       ();} });
        factory.registerType(RqQueryFullStatus._PACKET_ID_     , new CallbackCreateInstance<RqQueryFullStatus>   () {@Override public RpcPacket createPacket() { return new RqQueryFullStatus   ();} });
        factory.registerType(RpQueryFullStatus._PACKET_ID_     , new CallbackCreateInstance<RpQueryFullStatus>   () {@Override public RpcPacket createPacket() { return new RpQueryFullStatus   ();} });
        factory.registerType(RqQueryInfo._PACKET_ID_           , new CallbackCreateInstance<RqQueryInfo>         () {@Override public RpcPacket createPacket() { return new RqQueryInfo         ();} });
        factory.registerType(RpQueryInfo._PACKET_ID_           , new CallbackCreateInstance<RpQueryInfo>         () {@Override public RpcPacket createPacket() { return new RpQueryInfo         ();} });
        // These classes use the same AcqInfo suffix as the OwAcqInfo registered in the Ow group.
        // They are different classes with their own constants, so registering one never covers the
        // other.
        factory.registerType(RqQueryAcqInfo._PACKET_ID_        , new CallbackCreateInstance<RqQueryAcqInfo>      () {@Override public RpcPacket createPacket() { return new RqQueryAcqInfo      ();} });
        factory.registerType(RpQueryAcqInfo._PACKET_ID_        , new CallbackCreateInstance<RpQueryAcqInfo>      () {@Override public RpcPacket createPacket() { return new RpQueryAcqInfo      ();} });
        factory.registerType(RqQuerySensorFiles._PACKET_ID_    , new CallbackCreateInstance<RqQuerySensorFiles>  () {@Override public RpcPacket createPacket() { return new RqQuerySensorFiles  ();} });
        factory.registerType(RpQuerySensorFiles._PACKET_ID_    , new CallbackCreateInstance<RpQuerySensorFiles>  () {@Override public RpcPacket createPacket() { return new RpQuerySensorFiles  ();} });
        // A class name containing a digit is used as written. The key is whatever
        // RqQueryTime4Rot._PACKET_ID_ holds, and the callback builds that exact class.
        factory.registerType(RqQueryTime4Rot._PACKET_ID_       , new CallbackCreateInstance<RqQueryTime4Rot>     () {@Override public RpcPacket createPacket() { return new RqQueryTime4Rot     ();} });
        factory.registerType(RpQueryTime4Rot._PACKET_ID_       , new CallbackCreateInstance<RpQueryTime4Rot>     () {@Override public RpcPacket createPacket() { return new RpQueryTime4Rot     ();} });
        // The ID constant, type argument and constructor all use the class name exactly as
        // declared. Correcting the spelling here alone would fail to compile unless the class
        // itself were renamed.
        factory.registerType(RqQueryFileManger._PACKET_ID_     , new CallbackCreateInstance<RqQueryFileManger>   () {@Override public RpcPacket createPacket() { return new RqQueryFileManger   ();} });
        factory.registerType(RpQueryFileManger._PACKET_ID_     , new CallbackCreateInstance<RpQueryFileManger>   () {@Override public RpcPacket createPacket() { return new RpQueryFileManger   ();} });
        // The wider class names push these lines out of alignment with the rest. Only the column
        // layout changes; the registration works the same way as every other line.
        factory.registerType(RqQuerySelectSensorFile._PACKET_ID_, new CallbackCreateInstance<RqQuerySelectSensorFile>   () {@Override public RpcPacket createPacket() { return new RqQuerySelectSensorFile   ();} });
        factory.registerType(RpQuerySelectSensorFile._PACKET_ID_, new CallbackCreateInstance<RpQuerySelectSensorFile>   () {@Override public RpcPacket createPacket() { return new RpQuerySelectSensorFile   ();} });
        // The QuerySettingBulk couple differs from the SettingBulk couple registered in the next
        // group. Both couples are needed, because their classes and ID constants are separate.
        factory.registerType(RqQuerySettingBulk._PACKET_ID_   , new CallbackCreateInstance<RqQuerySettingBulk>   () {@Override public RpcPacket createPacket() { return new RqQuerySettingBulk   ();} });
        factory.registerType(RpQuerySettingBulk._PACKET_ID_   , new CallbackCreateInstance<RpQuerySettingBulk>   () {@Override public RpcPacket createPacket() { return new RpQuerySettingBulk   ();} });
        factory.registerType(RqQuerySensorSetting._PACKET_ID_       , new CallbackCreateInstance<RqQuerySensorSetting>   () {@Override public RpcPacket createPacket() { return new RqQuerySensorSetting   ();} });
        factory.registerType(RpQuerySensorSetting._PACKET_ID_       , new CallbackCreateInstance<RpQuerySensorSetting>   () {@Override public RpcPacket createPacket() { return new RpQuerySensorSetting   ();} });
        // As with every line, the callback's type argument matches the constructed class. This
        // keeps the CallbackCreateInstance generic consistent with what createPacket actually
        // returns.
        factory.registerType(RqQuerySensorMagic._PACKET_ID_         , new CallbackCreateInstance<RqQuerySensorMagic>   () {@Override public RpcPacket createPacket() { return new RqQuerySensorMagic   ();} });
        factory.registerType(RpQuerySensorMagic._PACKET_ID_         , new CallbackCreateInstance<RpQuerySensorMagic>   () {@Override public RpcPacket createPacket() { return new RpQuerySensorMagic   ();} });
        // The Position, Orientation, Velocity and Distance query couples each pair with an Ow
        // class of a similar suffix registered above. Each class is registered once, under its own
        // constant.
        factory.registerType(RqQueryPosition._PACKET_ID_            , new CallbackCreateInstance<RqQueryPosition>   () {@Override public RpcPacket createPacket() { return new RqQueryPosition   ();} });
        factory.registerType(RpQueryPosition._PACKET_ID_            , new CallbackCreateInstance<RpQueryPosition>   () {@Override public RpcPacket createPacket() { return new RpQueryPosition   ();} });
        factory.registerType(RqQueryOrientation._PACKET_ID_         , new CallbackCreateInstance<RqQueryOrientation>   () {@Override public RpcPacket createPacket() { return new RqQueryOrientation   ();} });
        factory.registerType(RpQueryOrientation._PACKET_ID_         , new CallbackCreateInstance<RpQueryOrientation>   () {@Override public RpcPacket createPacket() { return new RpQueryOrientation   ();} });
        factory.registerType(RqQueryVelocity._PACKET_ID_            , new CallbackCreateInstance<RqQueryVelocity>   () {@Override public RpcPacket createPacket() { return new RqQueryVelocity   ();} });
        factory.registerType(RpQueryVelocity._PACKET_ID_            , new CallbackCreateInstance<RpQueryVelocity>   () {@Override public RpcPacket createPacket() { return new RpQueryVelocity   ();} });
        factory.registerType(RqQueryDistance._PACKET_ID_            , new CallbackCreateInstance<RqQueryDistance>   () {@Override public RpcPacket createPacket() { return new RqQueryDistance   ();} });
        factory.registerType(RpQueryDistance._PACKET_ID_            , new CallbackCreateInstance<RpQueryDistance>   () {@Override public RpcPacket createPacket() { return new RpQueryDistance   ();} });
        // The spelling of the suffix differs from the OwOriention class above only in the class
        // names themselves. Registration relies on each class's constant, never on matching names
        // between classes.
        factory.registerType(RqQueryPosState._PACKET_ID_            , new CallbackCreateInstance<RqQueryPosState>   () {@Override public RpcPacket createPacket() { return new RqQueryPosState   ();} });
        factory.registerType(RpQueryPosState._PACKET_ID_            , new CallbackCreateInstance<RpQueryPosState>   () {@Override public RpcPacket createPacket() { return new RpQueryPosState   ();} });
        factory.registerType(RqQueryDop._PACKET_ID_            , new CallbackCreateInstance<RqQueryDop>   () {@Override public RpcPacket createPacket() { return new RqQueryDop   ();} });
        factory.registerType(RpQueryDop._PACKET_ID_            , new CallbackCreateInstance<RpQueryDop>   () {@Override public RpcPacket createPacket() { return new RpQueryDop   ();} });
        // The Satellites couple ends the query block. Like every line above it, each registration
        // builds exactly the class whose ID it uses.
        factory.registerType(RqQuerySatellites._PACKET_ID_            , new CallbackCreateInstance<RqQuerySatellites>   () {@Override public RpcPacket createPacket() { return new RqQuerySatellites   ();} });
        factory.registerType(RpQuerySatellites._PACKET_ID_            , new CallbackCreateInstance<RpQuerySatellites>   () {@Override public RpcPacket createPacket() { return new RpQuerySatellites   ();} });

        // Four Rq/Rp couples follow whose names match the query couples above once the Query part
        // is removed. Each is a separate class with its own ID and is registered separately.
        factory.registerType(RqSelectSensorFile._PACKET_ID_    , new CallbackCreateInstance<RqSelectSensorFile>   () {@Override public RpcPacket createPacket() { return new RqSelectSensorFile   ();} });
        factory.registerType(RpSelectSensorFile._PACKET_ID_    , new CallbackCreateInstance<RpSelectSensorFile>   () {@Override public RpcPacket createPacket() { return new RpSelectSensorFile   ();} });
        // For example, a callback stored under RqSettingBulk._PACKET_ID_ builds an RqSettingBulk,
        // never an RqQuerySettingBulk. Each key leads only to the class that owns that constant.
        factory.registerType(RqSettingBulk._PACKET_ID_         , new CallbackCreateInstance<RqSettingBulk>        () {@Override public RpcPacket createPacket() { return new RqSettingBulk        ();} });
        factory.registerType(RpSettingBulk._PACKET_ID_         , new CallbackCreateInstance<RpSettingBulk>        () {@Override public RpcPacket createPacket() { return new RpSettingBulk        ();} });
        factory.registerType(RqSensorSetting._PACKET_ID_       , new CallbackCreateInstance<RqSensorSetting>      () {@Override public RpcPacket createPacket() { return new RqSensorSetting      ();} });
        factory.registerType(RpSensorSetting._PACKET_ID_       , new CallbackCreateInstance<RpSensorSetting>      () {@Override public RpcPacket createPacket() { return new RpSensorSetting      ();} });
        // This closes the four-couple group. Every line keeps the same three-way match between the
        // ID constant, the type argument and the constructor.
        factory.registerType(RqSensorMagic._PACKET_ID_         , new CallbackCreateInstance<RqSensorMagic>        () {@Override public RpcPacket createPacket() { return new RqSensorMagic        ();} });
        factory.registerType(RpSensorMagic._PACKET_ID_         , new CallbackCreateInstance<RpSensorMagic>        () {@Override public RpcPacket createPacket() { return new RpSensorMagic        ();} });

        // The last block holds thirteen Rq/Rp couples, 26 registrations, again in adjacent
        // Rq-then-Rp order. It ends the method.
        factory.registerType(RqMapLoction._PACKET_ID_          , new CallbackCreateInstance<RqMapLoction>     () {@Override public RpcPacket createPacket() { return new RqMapLoction      ();} });
        factory.registerType(RpMapLoction._PACKET_ID_          , new CallbackCreateInstance<RpMapLoction>     () {@Override public RpcPacket createPacket() { return new RpMapLoction      ();} });
        // Class names with unusual casing are used exactly as declared. The registration depends
        // only on RqForMatSd._PACKET_ID_ and the no-argument constructor.
        factory.registerType(RqForMatSd._PACKET_ID_            , new CallbackCreateInstance<RqForMatSd>       () {@Override public RpcPacket createPacket() { return new RqForMatSd        ();} });
        factory.registerType(RpForMatSd._PACKET_ID_            , new CallbackCreateInstance<RpForMatSd>       () {@Override public RpcPacket createPacket() { return new RpForMatSd        ();} });
        factory.registerType(RqReset._PACKET_ID_               , new CallbackCreateInstance<RqReset>          () {@Override public RpcPacket createPacket() { return new RqReset           ();} });
        factory.registerType(RpReset._PACKET_ID_               , new CallbackCreateInstance<RpReset>          () {@Override public RpcPacket createPacket() { return new RpReset           ();} });
        // RqConnect and RpConnect are different classes from RqRpcConnect and RpRpcConnect
        // registered earlier. Each of the four has its own constant, so all four entries are
        // needed.
        factory.registerType(RqConnect._PACKET_ID_             , new CallbackCreateInstance<RqConnect>        () {@Override public RpcPacket createPacket() { return new RqConnect         ();} });
        factory.registerType(RpConnect._PACKET_ID_             , new CallbackCreateInstance<RpConnect>        () {@Override public RpcPacket createPacket() { return new RpConnect         ();} });
        factory.registerType(RqDisconnect._PACKET_ID_          , new CallbackCreateInstance<RqDisconnect>     () {@Override public RpcPacket createPacket() { return new RqDisconnect      ();} });
        factory.registerType(RpDisconnect._PACKET_ID_          , new CallbackCreateInstance<RpDisconnect>     () {@Override public RpcPacket createPacket() { return new RpDisconnect      ();} });
        // This Shutdown couple is separate from the RpcShutdown couple in the first block. Neither
        // registration replaces the other, because the keys come from different classes.
        factory.registerType(RqShutdown._PACKET_ID_            , new CallbackCreateInstance<RqShutdown>       () {@Override public RpcPacket createPacket() { return new RqShutdown        ();} });
        factory.registerType(RpShutdown._PACKET_ID_            , new CallbackCreateInstance<RpShutdown>       () {@Override public RpcPacket createPacket() { return new RpShutdown        ();} });
        // Couples are matched by sitting next to each other, not by identical suffixes. The next
        // line registers the class named RpStartRecortPos as it stands, next to RqStartRecordPos.
        factory.registerType(RqStartRecordPos._PACKET_ID_      , new CallbackCreateInstance<RqStartRecordPos>      () {@Override public RpcPacket createPacket() { return new RqStartRecordPos  ();} });
        // The key comes from RpStartRecortPos._PACKET_ID_ and the callback builds
        // RpStartRecortPos. A lookup under this ID therefore yields that class.
        factory.registerType(RpStartRecortPos._PACKET_ID_      , new CallbackCreateInstance<RpStartRecortPos>      () {@Override public RpcPacket createPacket() { return new RpStartRecortPos  ();} });
        // The Start and Stop couples for rotation, position recording and point-cloud recording
        // are spread across this block, not grouped by action. Their order here does not change
        // what any single registration does.
        factory.registerType(RqStartRotation._PACKET_ID_       , new CallbackCreateInstance<RqStartRotation>       () {@Override public RpcPacket createPacket() { return new RqStartRotation  ();} });
        factory.registerType(RpStartRotation._PACKET_ID_       , new CallbackCreateInstance<RpStartRotation>       () {@Override public RpcPacket createPacket() { return new RpStartRotation  ();} });
        factory.registerType(RqStartRecordPcd._PACKET_ID_      , new CallbackCreateInstance<RqStartRecordPcd>       () {@Override public RpcPacket createPacket() { return new RqStartRecordPcd  ();} });
        factory.registerType(RpStartRecordPcd._PACKET_ID_      , new CallbackCreateInstance<RpStartRecordPcd>       () {@Override public RpcPacket createPacket() { return new RpStartRecordPcd  ();} });
        // Each Stop couple is registered like its Start counterpart. It has its own classes and ID
        // constants and does not depend on the Start line running first.
        factory.registerType(RqStopRecordPcd._PACKET_ID_       , new CallbackCreateInstance<RqStopRecordPcd>        () {@Override public RpcPacket createPacket() { return new RqStopRecordPcd   ();} });
        factory.registerType(RpStopRecordPcd._PACKET_ID_       , new CallbackCreateInstance<RpStopRecordPcd>        () {@Override public RpcPacket createPacket() { return new RpStopRecordPcd   ();} });
        factory.registerType(RqStopRotation._PACKET_ID_        , new CallbackCreateInstance<RqStopRotation>         () {@Override public RpcPacket createPacket() { return new RqStopRotation   ();} });
        factory.registerType(RpStopRotation._PACKET_ID_        , new CallbackCreateInstance<RpStopRotation>         () {@Override public RpcPacket createPacket() { return new RpStopRotation   ();} });
        factory.registerType(RqStopRecordPos._PACKET_ID_       , new CallbackCreateInstance<RqStopRecordPos>        () {@Override public RpcPacket createPacket() { return new RqStopRecordPos   ();} });
        factory.registerType(RpStopRecordPos._PACKET_ID_       , new CallbackCreateInstance<RpStopRecordPos>        () {@Override public RpcPacket createPacket() { return new RpStopRecordPos   ();} });
        // The GoHome couple is the last registration. Calls added after it still run within the
        // same register() pass.
        factory.registerType(RqGoHome._PACKET_ID_              , new CallbackCreateInstance<RqGoHome>               () {@Override public RpcPacket createPacket() { return new RqGoHome         ();} });
        // After this line the factory has had all 98 registerType calls. Nothing is returned, and
        // register() keeps no record of the entries.
        factory.registerType(RpGoHome._PACKET_ID_              , new CallbackCreateInstance<RpGoHome>               () {@Override public RpcPacket createPacket() { return new RpGoHome         ();} });
    }

    /**
     * This undoes registration by handing the whole job to the factory. It does not remove the IDs
     * from register() one at a time, so it does not mirror register()'s list. Adding or removing a
     * line in register() needs no matching change here.
     */
    public static void unregister() {
        // This fetches the factory the same way register() does, because this class keeps no
        // reference to it in a field.
        Factory factory = Factory.getInstance();
        // A single unregisterAll() call covers every type, so the 98 individual IDs never need to
        // be named for removal.
        factory.unregisterAll();
    }
}
