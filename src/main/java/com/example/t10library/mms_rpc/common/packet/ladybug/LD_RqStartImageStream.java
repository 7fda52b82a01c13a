/*
 * Carries the request built from TYPE_RQ and 506, with an LD_StartImageStreamRq body. Only the
 * body's type field goes on the wire, after the short ID, ClientId and TransNum header.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_StartImageStreamRq;

import java.io.IOException;

public class LD_RqStartImageStream extends RpcPacketTemplate<LD_StartImageStreamRq>
{
	public final static short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_RQ, (short)506);
	
	public static RpcPacket create_instance() {
        return new LD_RqStartImageStream(); 
    }

    public LD_RqStartImageStream() {
        super(_PACKET_ID_, new LD_StartImageStreamRq());
    }
    
    @Override
    public void read(Buffer buff) {
        try {
            short id = buff.read((short)0);
            ClientId = buff.read(ClientId);
            TransNum = buff.read(TransNum);
            
            // The payload type is assigned from the value the buffer returns, so the overload that
            // read uses follows the declared type of mDat.type.
            mDat.type = buff.read(mDat.type);
            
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
        
        // write sends the same single field, so both sides cover the same number of fields.
        buff.write(mDat.type);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
