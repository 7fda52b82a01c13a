/*
 * A response packet that adds an RpcResponseHead to a DATA payload on top of RRpBaseTemplate; the
 * id and data constructors give each packet its own new head.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcResponseHead;

public class RpcRpPacket<DATA extends Base>
	extends RRpBaseTemplate<RpcResponseHead, DATA>
{

	public RpcRpPacket(int packet_id, DATA d) {
		super(packet_id, d);
		Head = new RpcResponseHead();
	}

	public RpcRpPacket(RpcPacketId id, DATA d) {
		super(id, d);
		Head = new RpcResponseHead();
	}

	public RpcRpPacket(final RpcRpPacket rhs) {
		super(rhs);
	}

	public  void read(Buffer ibuf) {
		super.read(ibuf);
		// The head follows the base part in the stream, and write keeps the same order so that a
		// written packet reads back field for field.
		ibuf.read(Head);
	}

	public  void write(Buffer obuf) {
		super.write(obuf);
		obuf.write(Head);
	} ;
}
