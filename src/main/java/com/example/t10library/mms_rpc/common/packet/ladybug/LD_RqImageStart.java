/*
 * Encodes and decodes the request built from TYPE_RQ and 1, which carries an LD_ImageStart
 * payload. After the header of ID, ClientId and TransNum, the payload's ClientId is the only
 * payload field that write sends or read takes back.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_ImageStart;

import java.io.IOException;

public class LD_RqImageStart extends RpcPacketTemplate<LD_ImageStart>
{
	public final static short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_RQ, (short)1);
	
	public static RpcPacket create_instance() {
        return new LD_RqImageStart(); 
    }

    public LD_RqImageStart() {
        super(_PACKET_ID_, new LD_ImageStart());
    }
    
    @Override
    public void read(Buffer buff) {
        try {
            short id = buff.read((short)0);
            ClientId = buff.read(ClientId);
            TransNum = buff.read(TransNum);
            
            // The payload's own ClientId is a separate field from the header ClientId read two
            // lines earlier, and both must stay in this order to match write.
            mDat.ClientId = buff.read(mDat.ClientId);
            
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
        
        buff.write(mDat.ClientId);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
