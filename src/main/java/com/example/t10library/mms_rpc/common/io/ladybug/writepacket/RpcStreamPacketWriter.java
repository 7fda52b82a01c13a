/*
 * Base for packet writers that build each frame in the StreamWriter's own buffer and then send it
 * through that writer.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.writepacket;

import com.example.t10library.mms_rpc.common.Buffer;

public abstract class RpcStreamPacketWriter extends RpcPacketWriter {
	public RpcStreamPacketWriter(StreamWriter writer) {
		_writer = writer;
		_buf = writer.buffer();
	}

	protected StreamWriter _writer;
	protected Buffer _buf;
}
