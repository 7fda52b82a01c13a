/*
 * Serializes the request built from TYPE_RQ and 504, whose LD_Record body travels as the
 * length-prefixed array Proj after the usual ID, ClientId and TransNum header. read and write must
 * keep this field order.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Record;

import java.io.IOException;

public class LD_RqRecord extends RpcPacketTemplate<LD_Record>
{
	public final static short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_RQ, (short)504);
	
    public static RpcPacket create_instance() {
        return new LD_RqRecord();
    }

    public LD_RqRecord() {
        super(_PACKET_ID_, new LD_Record());
    }  

    @Override
    public void read(Buffer buff) {
        try {
            short id = buff.read((short)0);
            ClientId = buff.read(ClientId);
            TransNum = buff.read(TransNum);
            
            // The length written before the bytes decides how much is consumed.
            mDat.Proj = buff.read(mDat.Proj);
            
            // A mismatched ID is reported only after Proj has been read, so its length and bytes
            // are already consumed.
            if (id != _id) {
                throw new IOException("RpcPacketTemplate::read() ID mismatch");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /*
     * Data writes
     */
    @Override
    public void write(Buffer buff) {
        // Proj must not be null when write runs, because its length is taken directly; an empty
        // array passes a length of 0.
        buff.write(_id);
        buff.write(ClientId);
        buff.write(TransNum);
        
        // Writes the length of Proj, then its bytes.
        buff.write(mDat.Proj, mDat.Proj.length);
    } 

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
