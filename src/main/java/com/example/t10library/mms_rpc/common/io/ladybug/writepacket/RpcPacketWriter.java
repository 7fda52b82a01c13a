package com.example.t10library.mms_rpc.common.io.ladybug.writepacket;

import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;

/**
 * Base type for writers that turn an RpcPacket into outgoing bytes.
 */
public abstract class RpcPacketWriter {
	/**
	 * 자식 클래스에서 패킷을 쓰는 방식을 결정한다.
	 * @param packet
	 */
	public abstract void writePacket(RpcPacket packet);


}
