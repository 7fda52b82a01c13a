/*
 * Serializes and parses the request built by MAKE_PCK_ID from TYPE_RQ and 502, whose payload is an
 * LD_None. The header is the short ID, ClientId and TransNum, then the payload follows. read must
 * consume these fields in exactly the order write emits them.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_None;

import java.io.IOException;

public class LD_RqDisconnect extends RpcPacketTemplate<LD_None>
{
	public final static short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_RQ, (short)502);
	
	public static RpcPacket create_instance() {
        return new LD_RqDisconnect(); 
    }

    public LD_RqDisconnect() {
        super(_PACKET_ID_, new LD_None());
    }
    
    @Override
    public void read(Buffer buff) {
        try {
            short id = buff.read((short)0);
            ClientId = buff.read(ClientId);
            TransNum = buff.read(TransNum);
            
            buff.read(mDat);
            
            // The ID is checked only after the whole packet has been consumed, so a mismatch still
            // moves the buffer past the header and payload.
            if (id != _id) {
                throw new IOException("RpcPacketTemplate::read() ID mismatch");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void write(Buffer buff) {
        buff.write(_id);
        buff.write(ClientId);
        buff.write(TransNum);
        
        buff.write(mDat);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
