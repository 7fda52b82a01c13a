/*
 * Computes a table-driven 16-bit CRC whose polynomial, initial value, final XOR and input and
 * output bit reflection are set per instance. Bytes fed through putByte, putBuf or calc update a
 * running register; done then reflects and XORs it and resets it to the initial value, so one
 * instance serves successive messages.
 */
package com.example.t10library.mms_rpc.common;

public class CRC16 {
    private int _key;
    private int _register;
    //  crc寄存器的初值
    private int _init;

    //  结果输出前的异或值
    private int _xorOut;

    private boolean _refIn;

    private boolean _refOut;

    private CRC16.Table _Table;

    public CRC16(int p, int init, int xorOut, boolean refIn, boolean refOut) {
        this._key = p;
        this._register = init;
        this._init = init;
        this._xorOut = xorOut;
        this._refIn = refIn;
        this._refOut = refOut;
        // Built last because Table reads _key while filling its entries.
        this._Table = new CRC16.Table();
    }

    public short calc(byte[] buff, int offset, int len) {
        for (int i = 0; i < len; i++) {
            this.putByte(buff[offset + i]);
        }
        return this.done();
    }

    short done() {
        int ret = this._register;
        if (this._refOut) {
            ret = reflect(ret, (byte) 16);
        }

        ret ^= this._xorOut;
        this._register = this._init;
        return (short) ret;
    }

    void putBuf(byte[] buf, int offset, int size) {
        for (int i = 0; i < size; i++) {
            this.putByte(buf[offset + i]);
        }
    }

    void putByte(byte data) {
        int b = data;
        if (this._refIn) {
            b = reflect(b, (byte) 8);
        }

        // Truncates to a signed byte; the modulo below turns a negative index such as -1 into 255.
        b = (int) ((byte) b);
        b ^= this._register >> 8;
        b = (b + 256) % 256;
        this._register = this._Table.get(b) ^ this._register << 8;
        this._register = this._register % 65536;
    }

    /**
     * Reverses the low bits bits of data, e.g. 0x06 over 8 bits becomes 0x60.
     */
    private static int reflect(int data, byte bits) {
        int head = 0;

        for (byte i = 0; i < bits; i++) {
            if ((data & 1) != 0) {
                head |= 1 << bits - 1 - i;
            }

            data >>= 1;
        }

        return head;
    }

    class Table {
        private int[] _table = new int[256];

        Table() {
            for (int i = 0; i < this._table.length; i++) {
                // For i = 1 the bit reaches 0x8000 after seven shifts, so the eighth XORs in _key
                // and the entry equals a 16-bit _key.
                int temp = i << 8;

                for (int j = 0; j < 8; j++) {
                    // 0x8000 is the top bit of a 16-bit value.
                    int msb = (temp & 0x8000) != 0 ? 1 : 0;
                    temp <<= 1;
                    if (msb != 0) {
                        temp ^= _key;
                    }
                }

                this._table[i] = temp % 65536;
            }

        }

        short get(int key) {
            return (short) (this._table[key] & 0xffff);
        }
    }
}
