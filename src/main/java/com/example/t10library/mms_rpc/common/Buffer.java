/*
 * Implements a growable little-endian byte buffer that serializes and deserializes the RPC message
 * records. The unread bytes form a window inside one backing array, described by a start offset
 * and a byte count. Writers append at the end of the window through push_back, which grows or
 * compacts the array via reserve first; readers consume from the front through pop_front, so the
 * buffer works as a FIFO stream. Primitives go least-significant byte first, and byte arrays,
 * nested buffers, vectors and maps carry a 4-byte int count ahead of their elements. Each record's
 * write and read overloads must visit the same fields in the same order, because the stream holds
 * no tags or field names.
 */
package com.example.t10library.mms_rpc.common;

import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_AcquisitionInfo;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Exposure;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_JpegImage;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Message;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_OperationResponse;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_RpcStartRp;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_RpcStartRq;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Shutdown;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_State;
import com.example.t10library.mms_rpc.common.data.mms.base.SensorConfigId;
import com.example.t10library.mms_rpc.common.data.mms.base.SensorMagicId;
import com.example.t10library.mms_rpc.common.data.mms.base.data.Distance;
import com.example.t10library.mms_rpc.common.data.mms.base.data.Dop;
import com.example.t10library.mms_rpc.common.data.mms.base.data.Orientation;
import com.example.t10library.mms_rpc.common.data.mms.base.data.PosState;
import com.example.t10library.mms_rpc.common.data.mms.base.data.Position;
import com.example.t10library.mms_rpc.common.data.mms.base.data.Satellite;
import com.example.t10library.mms_rpc.common.data.mms.base.data.Velocity;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TDistance;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TDop;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TOrientation;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TPosState;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TPosition;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TSatellites;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TVelocity;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.sensor.CameraTrigger;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.sensor.iLspScanParam;
import com.example.t10library.mms_rpc.common.data.mms.dt_app.AppResponseHead;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_control.StartScan;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_control.Time4Rot;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_query.Status;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.MapLoction;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorMagic;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorSetting;
import com.example.t10library.mms_rpc.common.data.mms.dt_common.Bool;
import com.example.t10library.mms_rpc.common.data.mms.dt_common.MmsMessage;
import com.example.t10library.mms_rpc.common.data.mms.dt_common.None;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcResponseHead;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcRpConnect;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcRqConnect;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcRqShutdown;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsAcqInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsFileManger;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsSensorFiles;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsStatus;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.ServiceInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.MmsSettingBulk;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.SelectedSensorFile;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorDataSize;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorInfo;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorStatus;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_static_property.StaticPropertyBoard;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_static_property.StaticPropertyCamera;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_static_property.StaticPropertyPos;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_static_property.StaticPropertyScanner;
import com.example.t10library.mms_rpc.common.packet.mms.RpcClientId;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;
import com.example.t10library.mms_rpc.common.packet.mms.SensorId;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

public class Buffer {
    /**
     * Backing array; the live bytes are _buf[_pos] through _buf[_pos + _count - 1]. recapcity and
     * swap replace it, so an array obtained earlier from get_buf() can go stale.
     */
    private byte _buf[] = null;
    /**
     * For arrays the class allocates itself, this mirrors _buf.length; reserve and recapcity rely
     * on it when computing free space.
     */
    private int _capacity;
    /**
     * Offset of the first unread byte. pop_front and the readers advance it; clear, reserve and
     * recapcity reset it to 0.
     */
    private int _pos;
    /**
     * Number of live bytes; reserve keeps _pos + _count within _capacity before every append.
     */
    private int _count;

    /**
     * Starts with an 8-byte array; the first append that needs more space goes through reserve and
     * reallocates.
     */
    public Buffer() {
        _capacity = 8;
        _buf = new byte[_capacity];
        _pos = _count = 0;
    }

    public Buffer(int capacity) {
        _capacity = capacity;
        _buf = new byte[_capacity];
        _pos = _count = 0;
    }

    /**
     * Copies only the live window of the source, placing it at index 0 of a fresh array with the
     * source's capacity. The two buffers share no array afterwards, and the source's indices are
     * untouched.
     */
    public Buffer(Buffer buf) {
        _capacity = buf._capacity;
        _pos = 0;
        _count = buf._count;
        _buf = new byte[_capacity];
        System.arraycopy(buf._buf, buf._pos, _buf, 0, buf._count);
    }

    /**
     * Returns the last live byte without removing it; throws when the window is empty.
     */
    public byte back() {
        if (_count == 0) {
            throw new IndexOutOfBoundsException("Buffer::back()");
        }
        return _buf[_pos + _count - 1];
    }

    /**
     * Only resets the indices; the old bytes stay in the array. A later resize that grows the
     * window can therefore expose them again.
     */
    public void clear() {
        _pos = _count = 0;
    }

    /**
     * Returns the byte at _pos without consuming it; throws when the window is empty.
     */
    public byte front() {
        if (_count == 0) {
            throw new IndexOutOfBoundsException("Buffer::front()");
        }
        return _buf[_pos];
    }

    /**
     * Returns the backing array itself, not a copy. The live data starts at get_pos() and spans
     * size() bytes, so index 0 is not necessarily the first unread byte.
     */
    public byte[] get_buf() {
        return _buf;
    }

    /**
     * pos is relative to the window, not the array: with _pos 3, get_byte(1) returns _buf[4].
     */
    public byte get_byte(int pos) {
        if (_count <= 0 || pos >= _count) {
            throw new IndexOutOfBoundsException("Buffer::getValue()");
        }
        return _buf[_pos + pos];
    }

    public int get_capacity() {
        return _capacity;
    }

    final public int get_pos() {
        return _pos;
    }

    /**
     * Removing the last remaining byte goes through clear, so _pos returns to 0 and the whole
     * array is free for the next append.
     */
    public byte pop_back() {
        if (_count > 1) {
            byte value = _buf[_pos + _count - 1];
            _count--;
            return value;
        } else if (_count == 1) {
            byte value = _buf[_pos];
            clear();
            return value;
        } else {
            throw new IndexOutOfBoundsException("Buffer::pop_back()");
        }
    }

    /**
     * A count of zero or less does nothing. Asking for more than is stored throws before any state
     * changes.
     */
    public void pop_back(int count) {
        if (count <= 0) {
            return;
        } else if (_count > count) {
            _count -= count;
        } else if (_count == count) {
            clear();
        } else {
            throw new IndexOutOfBoundsException("Buffer::pop_back()");
        }
    }

    /**
     * Mirrors pop_back. Emptying the window through clear resets _pos, which keeps the array from
     * drifting toward its end.
     */
    public byte pop_front() {
        if (_count > 1) {
            byte value = _buf[_pos];
            _pos++;
            _count--;
            return value;
        } else if (_count == 1) {
            byte value = _buf[_pos];
            clear();
            return value;
        } else {
            throw new IndexOutOfBoundsException("Buffer::pop_front()");
        }
    }

    /**
     * The fixed-width readers call this after decoding. Example: with _pos 2, _count 10 and count
     * 4, the window becomes _pos 6, _count 6.
     */
    public void pop_front(int count) {
        if (count <= 0) {
            return;
        } else if (_count > count) {
            _pos += count;
            _count -= count;
        } else if (_count == count) {
            clear();
        } else {
            throw new IndexOutOfBoundsException("Buffer::pop_front()");
        }
    }

    /**
     * reserve guarantees at least length free bytes after the window before the copy. The source
     * array must hold at least length bytes, and copying always starts from its index 0.
     */
    public void push_back(byte[] value, int length) {
        reserve(length);
        System.arraycopy(value, 0, _buf, _pos + _count, length);
        _count += length;
    }

    public void push_back(byte value) {
        byte[] wrapper = new byte[1];
        wrapper[0] = value;
        push_back(wrapper, 1);
    }

    /**
     * In all the primitive read overloads, the parameter only selects the overload and so the
     * width; its value is ignored and the decoded value is returned.
     */
    public byte read(byte ignore) {
        return pop_front();
    }

    /**
     * Any nonzero byte decodes as true; write(boolean) emits 1 or 0.
     */
    public boolean read(boolean ignore) {
        return (read((byte) 0) != 0);
    }

    /**
     * Reads a 4-byte int count, then that many bytes. The caller's array is reused when it is long
     * enough, so the returned array can be longer than count. A zero count with a null argument
     * returns null, so an array written with length 0 reads back as null.
     */
    public byte[] read(byte[] value) {
        int count = read(0);
        // When this throws, the 4 prefix bytes have already been consumed.
        if (count > _count) {
            throw new IndexOutOfBoundsException("Buffer::read()");
        }
        // Allocates exactly count bytes only when needed. Example: a 10-byte value with count 4 is
        // reused, and bytes 4 through 9 keep their previous contents.
        if (count > 0 && (value == null || value.length < count)) {
            value = new byte[count];
        }
        // This is skipped only when count is 0 and no array was given, so nothing is copied and
        // nothing is consumed.
        if (value != null) {
            System.arraycopy(_buf, _pos, value, 0, count);
            _pos += count;
            _count -= count;
        }
        return value;
    }

    // Copies without consuming the bytes.
    public byte[] read(byte[] value, int count) {
        // Unlike read(byte[]), no length prefix is taken: the caller supplies count, and _pos and
        // _count stay as they are.
        if (count > 0 && (value == null || value.length < count)) {
            value = new byte[count];
        }
        if (value != null) {
            System.arraycopy(_buf, _pos, value, 0, count);
        }
        return value;
    }

    /**
     * The bytes are taken at _pos before pop_front moves or resets it. The first byte is the low
     * byte, so 0x34 then 0x12 decodes to 0x1234.
     */
    public short read(short ignore) {
        byte buffer[] = new byte[2];
        buffer[0] = _buf[_pos];
        buffer[1] = _buf[_pos + 1];
        pop_front(2);
        return (short) ((((buffer[1]) & 0xff) << 8) & 0xff00 | ((buffer[0]) & 0xff));
    }

    public int read(int ignore) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Masking with 0xff stops sign extension of negative bytes from setting higher bits.
            // Byte i is shifted left by 8*i, so 78 56 34 12 decodes to 0x12345678.
            value |= (_buf[_pos + i] & 0xff) << i * 8 & (0xff << i * 8);
        }
        pop_front(4);
        return value;
    }

    public long read(long ignore) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // The long variant works the same way: each byte is widened to long, and the 0xffL <<
            // 8*i mask keeps only that byte's eight bits in its slot.
            value |= (_buf[_pos + i] & 0xff_ff_ff_ffL) << i * 8 & (0xffL << i * 8);
        }
        pop_front(8);
        return value;
    }

    /**
     * Reinterprets the 4 decoded bytes as IEEE 754 bits, matching write(float), which writes
     * Float.floatToIntBits; non-NaN values come back unchanged.
     */
    public float read(float ignore) {
        int value = read(0);
        float result = Float.intBitsToFloat(value);
        return result;
    }

    /**
     * Uses the same bit reinterpretation as the float reader, over the 8 bytes produced by
     * write(double).
     */
    public double read(double ignore) {
        long value = read((long) 0);
        double result = Double.longBitsToDouble(value);
        return result;
    }

    /**
     * The target is cleared before anything else, so on a count of zero or less it ends empty. A
     * count larger than the remaining bytes throws after the prefix has been consumed and the
     * target cleared.
     */
    public void read(Buffer value) {
        int count = read(0);
        value.clear();
        if (count <= 0) {
            return;
        }
        if (count > _count) {
            throw new IndexOutOfBoundsException("Buffer::read()");
        }

        // Copies through a temporary array because push_back always copies from index 0 of its
        // source, while this buffer's data starts at _pos.
        byte[] data = new byte[count];
        System.arraycopy(_buf, _pos, data, 0, count);
        value.push_back(data, count);
        pop_front(count);
    }

    public void read(Base value) {//未定义
    }

    public void recapcity(int capacity) {
        // Requests of 1 or less are ignored.
        if (capacity <= 1) {
            return;
        }
        // Shrinking below the stored size keeps the front bytes and drops the rest. Example:
        // _count 10 with capacity 4 keeps the first 4 bytes. Every call also compacts the window
        // to index 0.
        int count = _count > capacity ? capacity : _count;
        byte[] buf = new byte[capacity];
        System.arraycopy(_buf, _pos, buf, 0, count);
        _buf = buf;
        _pos = 0;
        _count = count;
        _capacity = capacity;
    }

    // Moves the stored bytes to the start of the array.
    public void reserve() {
        // There is nothing to move when the data already starts at index 0 or is empty. The
        // forward copy is safe for overlapping ranges because destination i never lies past source
        // _pos + i.
        if (_pos == 0 || _count == 0) {
            return;
        }
        for (int i = 0; i < _count; i++) {
            _buf[i] = _buf[_pos + i];
        }
        _pos = 0;
        return;
    }

    public void reserve(int count) {
        // The free tail is _capacity - _pos - _count. In the inner test the _pos terms cancel,
        // leaving total free space _capacity - _count: if that suffices, compacting is enough;
        // otherwise the array grows to count + 2*_count.
        if ((_capacity - _pos - _count) < count) {
            if (_pos + _capacity - _pos - _count >= count) {
                // Example: capacity 8, _pos 3, _count 4, pushing 2 bytes. The tail of 1 is too
                // small but 8 - 4 = 4 fits, so the data moves to index 0. Pushing 6 instead gives
                // recapcity(6 + 8) = 14.
                reserve();
            } else {
                recapcity(count + _count * 2);
            }
        }
    }

    public void resize(int count) {
        // Growing ensures tail room first, then extends the window over whatever bytes the array
        // holds there; they are not zeroed. Shrinking just drops bytes from the back.
        if (_count < count) {
            reserve(count - size());
        }
        _count = count;
    }

    public int size() {
        return _count;
    }

    /**
     * Exchanges the arrays and all indices without copying bytes. Swapping a buffer with itself
     * changes nothing.
     */
    public void swap(Buffer value) {
        if (this != value) {
            int new_capacity = value._capacity;
            int new_pos = value._pos;
            int new_count = value._count;
            byte[] new_buf= value._buf;
            value._capacity = _capacity;
            value._pos = _pos;
            value._count = _count;
            value._buf = _buf;
            _capacity = new_capacity;
            _pos = new_pos;
            _count = new_count;
            _buf = new_buf;
        }
    }

    public void write(byte value) {
        push_back(value);
    }

    public void write(boolean value) {
        write((byte) (value ? 1 : 0));
    }

    /**
     * The count prefix is written whatever value is; the payload follows only when value is
     * non-null. A null array with count 0 therefore encodes as four zero bytes and reads back as
     * null.
     */
    public void write(byte[] value, int count) {
        write(count);
        if (value != null) {
            push_back(value, count);
        }
    }

    /**
     * Little-endian: 0x1234 is written as 34 then 12, matching read(short).
     */
    public void write(short value) {
        byte buffer[] = new byte[2];
        buffer[0] = (byte) (value & 0xff);
        buffer[1] = (byte) ((value >> 8) & 0xff);
        push_back(buffer, 2);
    }

    /**
     * Byte i holds bits 8*i through 8*i+7, so 0x12345678 is written as 78 56 34 12.
     */
    public void write(int value) {
        byte buffer[] = new byte[4];
        for (int i = 0; i < 4; i++) {
            buffer[i] = (byte) ((value >> 8 * i) & 0xff);
        }
        push_back(buffer, 4);
    }

    /**
     * The arithmetic shift can carry sign bits down, but the 0xffL mask keeps only the target
     * byte, so negative values encode as plain two's complement bytes.
     */
    public void write(long value) {
        byte buffer[] = new byte[8];
        for (int i = 0; i < 8; i++) {
            buffer[i] = (byte) ((value >> 8 * i) & 0xffL);
        }
        push_back(buffer, 8);
    }

    /**
     * Writes the raw float bits through the int overload, 4 bytes.
     */
    public void write(float value) {
        write(Float.floatToIntBits(value));
    }

    public void write(double value) {
        write(Double.doubleToLongBits(value));
    }

    /**
     * Encodes the instant as seven little-endian shorts (14 bytes) in the default time zone.
     * Calendar.MONTH counts from 0, so 1 is added: the first month is stored as 1. read(Date)
     * undoes this.
     */
    public void write(Date value) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(value);
        short year = (short) ca.get(Calendar.YEAR);
        short month = (short) (ca.get(Calendar.MONTH)+1);
        short day = (short) ca.get(Calendar.DAY_OF_MONTH);
        short hour = (short) ca.get(Calendar.HOUR_OF_DAY);
        short minute = (short) ca.get(Calendar.MINUTE);
        short sec = (short) ca.get(Calendar.SECOND);
        short msec = (short) ca.get(Calendar.MILLISECOND);
        write(year);
        write(month);
        write(day);
        write(hour);
        write(minute);
        write(sec);
        write(msec);
    }

    public void write(Buffer value) {
        int count = value.size();
        // The element count is written first, even for an empty buffer, so the reader can always
        // take the 4-byte prefix.
        write(count);
        if (count > 0) {
            // Compacts the source so its live bytes start at index 0, because push_back copies
            // from index 0. The source's contents are unchanged, but its _pos becomes 0.
            value.reserve();
            push_back(value._buf, count);
        }
    }

    /**
     * Writes the element count, then each element with its own length prefix. A null element is
     * written as length 0, and read(Vector) turns it back into null.
     */
    public void write(Vector<byte[]> value) {
        write(value.size());
        for (byte[] iter : value) {
            write(iter, iter == null ? 0 : iter.length);
        }
    }

    public void write(Base value) {//未定义
    }

    /**
     * The composite writers emit fields in declaration order through the overload chosen by each
     * field's static type. That order is the wire layout, and the matching read overload must
     * follow it exactly.
     */
    public void write(Bool value) {
        write(value.On);
        write(value.Reserve);
    }

    public void write(Position value) {
        write(value.Longitude);
        write(value.Latitude);
        write(value.Height);
    }

    public void write(Orientation value) {
        write(value.Heading);
        write(value.Pitch);
        write(value.Roll);
        write(value.HeadingRms);
        write(value.PitchRms);
        write(value.RollRms);
    }

    public void write(Velocity value) {
        write(value.VeloNorth);
        write(value.VeloEast);
        write(value.VeloUp);
        write(value.Speed);
    }

    public void write(Distance value) {
        write(value.Dist0);
        write(value.Dist1);
    }

    /**
     * Each state array carries its own length prefix. .length is taken directly, so all three
     * arrays must be non-null.
     */
    public void write(PosState value) {
        write(value.StateImu, value.StateImu.length);
        write(value.StateGnss, value.StateGnss.length);
        write(value.StateDmi, value.StateDmi.length);
    }

    public void write(Dop value) {
        write(value.PDOP);
        write(value.HDOP);
        write(value.VDOP);
    }

    public void write(Satellite value) {
        write(value.Type);
        write(value.Prn);
        write(value.Azimuth);
        write(value.Elevation);
        write(value.SnrL1);
        write(value.SnrL2);
    }

    /**
     * The timestamped records all write Data first and then Timestamp, which is the order their
     * readers expect.
     */
    public void write(TPosition value) {
        write(value.Data);
        write(value.Timestamp);
    }

    public void write(TOrientation value) {
        write(value.Data);
        write(value.Timestamp);
    }

    public void write(TVelocity value) {
        write(value.Data);
        write(value.Timestamp);
    }

    public void write(TDistance value) {
        write(value.Data);
        write(value.Timestamp);
    }

    public void write(TPosState value) {
        write(value.Data);
        write(value.Timestamp);
    }

    public void write(TDop value) {
        write(value.Data);
        write(value.Timestamp);
    }

    public void write(TSatellites value) {
        // The satellite count comes first. Each Satellite follows with its fixed field layout and
        // no per-element length, and the timestamp comes last.
        write(value.Data.size());
        for (Satellite iter : value.Data) {
            write(iter);
        }
        write(value.Timestamp);
    }

    public void write(iLspScanParam value) {
        write(value.Rps);
        write(value.ScanFreq);
        write(value.Distance);
        write(value.Reserve);
    }

    public void write(CameraTrigger value) {
        write(value.Mode);
        write(value.TimeInterval);
        write(value.DistInterval);
        write(value.is_slr);
        write(value.Reserve);
    }

    /**
     * The ID wrappers write getId() through the overload of its return type. On reading, SensorId,
     * RpcPacketId, SensorConfigId and SensorMagicId are taken as 4-byte ints, and RpcClientId as a
     * 2-byte short.
     */
    public void write(SensorMagicId value) {
        write(value.getId());
    }

    public void write(RpcClientId value) {
        write(value.getId());
    }

    public void write(RpcPacketId value) {
        write(value.getId());
    }

    public void write(SensorId value) {
        write(value.getId());
    }

    public void write(SensorConfigId value) {
        write(value.getId());
    }

    public void write(None value) {
        write(value.Reserve);
    }

    public void write(RpcRqConnect value) {
        write(value.Type);
        // A null version array is written as length 0 with no payload.
        write(value.ClientVersion, value.ClientVersion == null ? 0 : value.ClientVersion.length);
        write(value.Reserve);
    }

    public void write(RpcRpConnect value) {
        write(value.ClientId);
        write(value.ServerVersion, value.ServerVersion == null ? 0 : value.ServerVersion.length);
        write(value.Reserve);
    }

    public void write(RpcRqShutdown value) {
        write(value.Type);
        write(value.Reserve);
    }

    public void write(RpcResponseHead value) {
        write(value.Result);
        write(value.Reserve);
    }

    public void write(MmsMessage value) {
        // Msg is written with a length prefix, a null Msg as length 0. ImageData then gets its own
        // element count followed by one byte per element, with no per-byte prefix.
        int length = value.Msg == null ? 0 : value.Msg.length;
        write(value.Type);
        write(value.Msg, length);
        write(value.ImageData.size());
        for (byte iter : value.ImageData) {
            write(iter);
        }
        write(value.Reserve);
    }

    public void write(Status value) {
        write(value.State);
        write(value.Reserve);
    }

    public void write(Time4Rot time4rot) {
        write(time4rot.Time4Starting);
        write(time4rot.Time4Stopping);
        write(time4rot.Reserve);
    }

    public void write(StartScan value) {
        // A null project name becomes length 0; the reader then leaves ProjectName as null.
        int count = value.ProjectName == null ? 0 : value.ProjectName.length;
        write(value.ProjectName, count);
        write(value.FindNorth);
        write(value.GMTnumber);
        write(value.Reserve);
    }

    public void write(SensorSetting value) {
        write(value.Sid);
        write(value.Cid);
        write(value.Chunk);
        write(value.Reserve);
    }

    public void write(SensorMagic value) {
        write(value.Sid);
        write(value.Mid);
        write(value.Chunk);
        write(value.Reserve);
    }

    public void write(MapLoction value) {
        write(value.SaveLoction);
        write(value.Longitude);
        write(value.Latitude);
        write(value.SReserve);
    }

    public void write(AppResponseHead value) {
        write(value.Result);
        write(value.State);
        // Msg is dereferenced for its length, so it must be non-null here, unlike the null-guarded
        // arrays in SensorInfo.
        write(value.Msg, value.Msg.length);
        write(value.Reserve);
    }

    public void write(SensorInfo value) {
        // Each identifying array is length-prefixed, with null written as length 0.
        write(value.Name, value.Name == null ? 0 : value.Name.length);
        write(value.Model, value.Model == null ? 0 : value.Model.length);
        write(value.SN, value.SN == null ? 0 : value.SN.length);
        write(value.Exstension);
        write(value.Reserve);
    }

    public void write(SensorStatus value) {
        write(value.Ignore);
        write(value.State);
        write(value.Reserve);
    }

    public void write(SensorDataSize value) {
        write(value.Type);
        write(value.Size0);
        write(value.Size1);
        write(value.Size2);
        write(value.Monitor);
        write(value.Reserve);
    }

    public void write(MmsStatus value) {
        write(value.State);
        write(value.RtCombineEnable);
        write(value.DiskTotal);
        write(value.DiskAvailable);
        write(value.WTUbubble_x);
        write(value.WTUbubble_y);
        write(value.camerastate);
        // Entries follow the map's iteration order, with a SensorId before each SensorStatus. The
        // reader rebuilds the map from that sequence.
        write(value.SensorStatusMap.size());
        for (Map.Entry<SensorId, SensorStatus> iter : value.SensorStatusMap.entrySet()) {
            write(iter.getKey());
            write(iter.getValue());
        }
        write(value.Reserve);
    }

    public void write(SelectedSensorFile value) {
        // File is dereferenced for its length, so it must be non-null.
        write(value.File, value.File.length);
        write(value.savePath);
        write(value.Reserve);
    }

    public void write(MmsSettingBulk value) {
        write(value.TimeZone);
        // License must be non-null, since its length is taken directly.
        write(value.License, value.License.length);
        write(value.DmiTicks);
        write(value.WheelSize);
        write(value.EnableRtCombine);
        write(value.Reserve);
    }

    public void write(MmsInfo value) {
        // All five arrays are dereferenced for their lengths and must be non-null.
        write(value.Name, value.Name.length);
        write(value.Model, value.Model.length);
        write(value.SN, value.SN.length);
        write(value.firmware, value.firmware.length);
        write(value.serviceVersion, value.serviceVersion.length);
        write(value.AppType);
        write(value.ScanType);
        write(value.SupportRtCombine);
        write(value.SensorInfoMap.size());
        for (Map.Entry<SensorId, SensorInfo> iter : value.SensorInfoMap.entrySet()) {
            write(iter.getKey());
            write(iter.getValue());
        }
        write(value.Reserve);
    }

    public void write(MmsAcqInfo value) {
        // After five scalar fields come three counted sections in fixed order: ImageData bytes,
        // then FileSizeMap entries, then DataSizeMap entries.
        write(value.AcqTimePos);
        write(value.AcqTimeScan);
        write(value.DistCurrentScan);
        write(value.DistTotalScan);
        write(value.DmiPos);
        write(value.ImageData.size());
        for (byte iter : value.ImageData) {
            write(iter);
        }
        write(value.FileSizeMap.size());
        for (Map.Entry iter : value.FileSizeMap.entrySet()) {
            // The entry is a raw Map.Entry, so the key is cast to byte[] (null becomes length 0).
            // The value is cast to Long and unboxed into write(long), producing 8 bytes; a null
            // value would throw on unboxing.
            write((byte[]) iter.getKey(), ((byte[]) iter.getKey()) == null ? 0 : ((byte[]) iter.getKey()).length);
            write((Long)iter.getValue());
        }
        write(value.DataSizeMap.size());
        for (Map.Entry<SensorId, SensorDataSize> iter : value.DataSizeMap.entrySet()) {
            write(iter.getKey());
            write(iter.getValue());
        }
        write(value.Reserve);
    }

    public void write(ServiceInfo value) {
        write(value.Version, value.Version == null ? 0 : value.Version.length);
        write(value.Reserve);
    }

    public void write(MmsSensorFiles value) {
        // CurrentFile and SelectedFile must be non-null because their lengths are taken directly.
        write(value.CurrentFile, value.CurrentFile.length);
        write(value.SelectedFile, value.SelectedFile.length);
        write(value.savePath);
        write(value.Files);//以string为成员的vector
        write(value.FileList);
        write(value.Reserve);
    }

    public void write(MmsFileManger value) {
        write(value.OpMode);
        write(value.FileList);
        write(value.FileSize.size());
        // Each element is unboxed and written as a 4-byte int after the count; a null element
        // would throw a NullPointerException.
        for (int iter : value.FileSize) {
            write(iter);
        }
        write(value.Reserve);
    }

    public void write(StaticPropertyBoard value) {
        write(value.MinTrigInterval);
        write(value.MinTimeInterval);
        write(value.MaxTimeInterval);
        write(value.MinDistInterval);
        write(value.MaxDistInterval);
        write(value.Reserve);
    }

    public void write(StaticPropertyCamera value) {
        write(value.Fake);
        write(value.Reserve);
    }

    public void write(StaticPropertyScanner value) {
        write(value.hasSynFile);
        write(value.SupportRealtimeParsing);
        // Reseerve is the field name as declared on StaticPropertyScanner.
        write(value.Reseerve);
    }

    public void write(StaticPropertyPos value) {
        write(value.DistSource);
        write(value.DataType);
        write(value.SupportRealTimePos);
        write(value.Reserve);
    }

    public void write(LD_RpcStartRq value) {
        // The LD_ records write no Reserve field, so their layouts end with their last data field.
        write(value.Type);
        write(value.ClientVersion, value.ClientVersion == null ? 0 : value.ClientVersion.length);
    }

    public void write(LD_RpcStartRp value) {
        write(value.Result);
        write(value.ClientId);
        write(value.ServerVersion, value.ServerVersion == null ? 0 : value.ServerVersion.length);
    }

    public void write(LD_Exposure value) {
        write(value.Mode);
        write(value.ShutterRange);
        write(value.Shutter);
    }

    public void write(LD_Message value) {
        write(value.Type);
        write(value.Msg, value.Msg == null ? 0 : value.Msg.length);
    }

    public void write(LD_JpegImage value) {
        write(value.Type);
        write(value.Width);
        write(value.Height);
        // The prefix comes from value.Length, not the array's own length, so Image must hold at
        // least Length bytes. A null Image writes length 0.
        write(value.Image, value.Image == null ? 0 : value.Length);
    }

    public void write(LD_AcquisitionInfo value) {
        write(value.ImageCnt);
        write(value.ImageFileSize);
    }

    public void write(LD_Shutdown value) {
        write(value.Type);
    }

    public void write(LD_State value) {
        write(value.LdState);
        write(value.DiskAvailable);
    }

    public void write(LD_OperationResponse value) {
        write(value.Result);
        write(value.Msg, value.Msg == null ? 0 : value.Msg.length);
        write(value.State);
    }

    /**
     * Reads the seven shorts in the order write(Date) emitted them. setTime(msec) leaves only the
     * millisecond part, and the deprecated setters then fill in the remaining fields in the
     * default time zone. The stored month is 1-based, so a stored 1 becomes setMonth(0).
     */
    public void read(Date value) {
        short year = 0;
        short month = 0;
        short day = 0;
        short hour = 0;
        short minute = 0;
        short sec = 0;
        short msec = 0;
        year=read(year);
        month=read(month);
        day=read(day);
        hour=read(hour);
        minute=read(minute);
        sec=read(sec);
        msec=read(msec);
        value.setTime(0);
        value.setTime(msec);
        value.setYear(year - 1900);
        value.setMonth(month - 1);
        value.setDate(day);
        value.setHours(hour);
        value.setMinutes(minute);
        value.setSeconds(sec);
    }

    public void read(Bool value) {
        // On is assigned from the returned value. Reserve is read without assignment, so only an
        // object-typed field would be updated in place; a primitive one is just skipped over.
        value.On = read(value.On);
        read(value.Reserve);
    }

    public void read(Position value) {
        // The composite readers mirror their writers field by field. A single mismatch in width or
        // order shifts every later field.
        value.Longitude = read(value.Longitude);
        value.Latitude = read(value.Latitude);
        value.Height = read(value.Height);
    }

    public void read(Orientation value) {
        value.Heading = read(value.Heading);
        value.Pitch = read(value.Pitch);
        value.Roll = read(value.Roll);
        value.HeadingRms = read(value.HeadingRms);
        value.PitchRms = read(value.PitchRms);
        value.RollRms = read(value.RollRms);
    }

    public void read(Velocity value) {
        value.VeloNorth = read(value.VeloNorth);
        value.VeloEast = read(value.VeloEast);
        value.VeloUp = read(value.VeloUp);
        value.Speed = read(value.Speed);
    }

    public void read(Distance value) {
        value.Dist0 = read(value.Dist0);
        value.Dist1 = read(value.Dist1);
    }

    public void read(PosState value) {
        // Each array is passed back into read(byte[]), so an existing array long enough is reused
        // rather than replaced.
        value.StateImu = read(value.StateImu);
        value.StateGnss = read(value.StateGnss);
        value.StateDmi = read(value.StateDmi);
    }

    public void read(Dop value) {
        value.PDOP = read(value.PDOP);
        value.HDOP = read(value.HDOP);
        value.VDOP = read(value.VDOP);
    }

    public void read(Satellite value) {
        value.Type = read(value.Type);
        value.Prn = read(value.Prn);
        value.Azimuth = read(value.Azimuth);
        value.Elevation = read(value.Elevation);
        value.SnrL1 = read(value.SnrL1);
        value.SnrL2 = read(value.SnrL2);
    }

    public void read(TPosition value) {
        // Data and Timestamp are read without assignment, so they must be non-null objects that
        // their overloads fill in place.
        read(value.Data);
        read(value.Timestamp);
    }

    public void read(TOrientation value) {
        read(value.Data);
        read(value.Timestamp);
    }

    public void read(TVelocity value) {
        read(value.Data);
        read(value.Timestamp);
    }

    public void read(TDistance value) {
        read(value.Data);
        read(value.Timestamp);
    }

    public void read(TPosState value) {
        read(value.Data);
        read(value.Timestamp);
    }

    public void read(TDop value) {
        read(value.Data);
        read(value.Timestamp);
    }

    public void read(TSatellites value) {
        // Data is cleared first, then one freshly created Satellite is appended per counted entry,
        // so earlier contents never survive.
        int count = read(0);
        value.Data.clear();
        for (int i = 0; i < count; i++) {
            Satellite satellite = new Satellite();
            read(satellite);
            value.Data.addElement(satellite);
        }
        read(value.Timestamp);
    }

    public void read(iLspScanParam value) {
        value.Rps = read(value.Rps);
        value.ScanFreq = read(value.ScanFreq);
        value.Distance = read(value.Distance);
        read(value.Reserve);
    }

    public void read(CameraTrigger value) {
        value.Mode = read(value.Mode);
        value.TimeInterval = read(value.TimeInterval);
        value.DistInterval = read(value.DistInterval);
        value.is_slr = read(value.is_slr);
        read(value.Reserve);
    }

    public void read(SensorId sensorId) {
        // The -1 only selects the int overload; 4 bytes are consumed.
        sensorId.setId(read(-1));
    }

    public void read(RpcClientId rpcClientId) {
        // The short cast selects the 2-byte reader.
        rpcClientId.setId(read((short) 0));
    }

    public void read(RpcPacketId rpcPacketId) {
        rpcPacketId.setId(read(0));
    }

    public void read(SensorConfigId sensorConfigId) {
        sensorConfigId.setId(read(0));
    }

    public void read(SensorMagicId sensorMagicId) {
        sensorMagicId.setId(read(0));
    }

    public void read(None value) {
        read(value.Reserve);
    }

    public void read(RpcRqConnect value) {
        value.Type = read(value.Type);
        value.ClientVersion = read(value.ClientVersion);
        read(value.Reserve);
    }

    public void read(RpcRpConnect value) {
        // ClientId is filled in place through read(RpcClientId); ServerVersion is replaced through
        // the array reader.
        read(value.ClientId);
        value.ServerVersion = read(value.ServerVersion);
        read(value.Reserve);
    }

    public void read(RpcRqShutdown value) {
        value.Type = read(value.Type);
        read(value.Reserve);
    }

    public void read(RpcResponseHead value) {
        value.Result = read(value.Result);
        read(value.Reserve);
    }

    public void read(MmsMessage value) {
        value.Type = read(value.Type);
        value.Msg = read(value.Msg);
        int count = read(0);
        // ImageData is cleared before the counted bytes are appended, so the list holds exactly
        // what was read.
        value.ImageData.clear();
        for (int i = 0; i < count; i++) {
            byte temp = read((byte) 0);
            value.ImageData.add(temp);
        }
        read(value.Reserve);
    }

    public void read(Status value) {
        value.State = read(value.State);
        read(value.Reserve);
    }

    public void read(Time4Rot time4rot) {
        time4rot.Time4Starting = read(time4rot.Time4Starting);
        time4rot.Time4Stopping = read(time4rot.Time4Stopping);
        read(time4rot.Reserve);
    }

    public void read(StartScan value) {
        value.ProjectName = read(value.ProjectName);
        value.FindNorth = read(value.FindNorth);
        value.GMTnumber = read(value.GMTnumber);
        read(value.Reserve);
    }

    public void read(SensorSetting value) {
        // The ID fields are read without assignment, so they must be non-null wrappers that setId
        // fills in place.
        read(value.Sid);
        read(value.Cid);
        read(value.Chunk);
        read(value.Reserve);
    }

    public void read(SensorMagic value) {
        read(value.Sid);
        read(value.Mid);
        read(value.Chunk);
        read(value.Reserve);
    }

    public void read(MapLoction value) {
        value.SaveLoction = read(value.SaveLoction);
        value.Longitude = read(value.Longitude);
        value.Latitude = read(value.Latitude);
        read(value.SReserve);
    }

    public void read(AppResponseHead value) {
        value.Result = read(value.Result);
        value.State = read(value.State);
        // Msg reads back as null when it was written with length 0.
        value.Msg=read(value.Msg);
        read(value.Reserve);
    }

    public void read(SensorInfo value) {
        value.Name = read(value.Name);
        value.Model = read(value.Model);
        value.SN = read(value.SN);
        read(value.Exstension);
        read(value.Reserve);
    }

    public void read(SensorStatus value) {
        value.Ignore = read(value.Ignore);
        value.State = read(value.State);
        read(value.Reserve);
    }

    public void read(SensorDataSize value) {
        value.Type = read(value.Type);
        value.Size0 = read(value.Size0);
        value.Size1 = read(value.Size1);
        value.Size2 = read(value.Size2);
        value.Monitor = read(value.Monitor);
        read(value.Reserve);
    }

    public void read(MmsStatus value) {
        value.State = read(value.State);
        value.RtCombineEnable = read(value.RtCombineEnable);
        value.DiskTotal = read(value.DiskTotal);
        value.DiskAvailable = read(value.DiskAvailable);
        value.WTUbubble_x = read(value.WTUbubble_x);
        value.WTUbubble_y = read(value.WTUbubble_y);
        value.camerastate = read(value.camerastate);
        // The map is cleared, then each entry gets a fresh SensorId and SensorStatus that are read
        // in turn and inserted.
        int count = read(0);
        value.SensorStatusMap.clear();
        for (int i = 0; i < count; i++) {
            SensorId sensorId=new SensorId();
            SensorStatus sensorStatus= new SensorStatus();
            read(sensorId);
            read(sensorStatus);
            value.SensorStatusMap.put(sensorId,sensorStatus);
        }
        read(value.Reserve);
    }

    public void read(SelectedSensorFile value) {
        value.File=read(value.File);
        value.savePath=read(value.savePath);
        read(value.Reserve);
    }

    public void read(MmsSettingBulk value) {
        value.TimeZone = read(value.TimeZone);
        value.License = read(value.License);
        value.DmiTicks = read(value.DmiTicks);
        value.WheelSize = read(value.WheelSize);
        value.EnableRtCombine = read(value.EnableRtCombine);
        read(value.Reserve);
    }

    public void read(MmsInfo value) {
        value.Name=read(value.Name);
        value.Model=read(value.Model);
        value.SN=read(value.SN);
        value.firmware=read(value.firmware);
        value.serviceVersion=read(value.serviceVersion);
        value.AppType = read(value.AppType);
        value.ScanType = read(value.ScanType);
        value.SupportRtCombine = read(value.SupportRtCombine);
        int count = read(0);
        value.SensorInfoMap.clear();
        for (int i = 0; i < count; i++) {
            SensorId sensorId=new SensorId();
            SensorInfo sensorInfo = new SensorInfo();
            read(sensorId);
            read(sensorInfo);
            value.SensorInfoMap.put(sensorId,sensorInfo);
        }
        read(value.Reserve);
    }

    public void read(MmsAcqInfo value) {
        value.AcqTimePos = read(value.AcqTimePos);
        value.AcqTimeScan = read(value.AcqTimeScan);
        value.DistCurrentScan = read(value.DistCurrentScan);
        value.DistTotalScan = read(value.DistTotalScan);
        value.DmiPos = read(value.DmiPos);
        int count = read(0);
        value.ImageData.clear();
        for (int i = 0; i < count; i++) {
            byte temp = read((byte) 0);
            value.ImageData.add(temp);
        }
        int coutFM = read(0);
        value.FileSizeMap.clear();
        for (int i = 0; i < coutFM; i++) {
            // read(temp) resolves to read(long) by unboxing, so 8 bytes are consumed and the
            // initial 0 is discarded. The key is read with a null argument, giving a fresh array
            // per entry, or null for length 0.
            Long temp=new Long(0);
            byte[] b =read((byte[]) null);
            temp=read(temp);
            value.FileSizeMap.put(b,temp);
        }
        int countSM = read(0);
        value.DataSizeMap.clear();
        for (int i = 0; i < countSM; i++) {
            SensorId sensorId=new SensorId();
            SensorDataSize sensorDataSize= new SensorDataSize();
            read(sensorId);
            read(sensorDataSize);
            value.DataSizeMap.put(sensorId,sensorDataSize);
        }
        read(value.Reserve);
    }

    public void read(ServiceInfo value) {
        value.Version = read(value.Version);
        read(value.Reserve);
    }

    public void read(MmsSensorFiles value) {
        value.CurrentFile = read(value.CurrentFile);
        value.SelectedFile = read(value.SelectedFile);
        value.savePath = read(value.savePath);
        // Files and FileList go through the overloads of their declared types, in the same order
        // write(MmsSensorFiles) used.
        read(value.Files);
        read(value.FileList);
        read(value.Reserve);
    }

    public void read(MmsFileManger value) {
        value.OpMode = read(value.OpMode);
        read(value.FileList);
        int count = read(0);
        // FileSize is cleared, then each 4-byte int is appended in stream order.
        value.FileSize.clear();
        for (int i = 0; i < count; i++) {
            int temp=read(0);
            value.FileSize.add(temp);
        }
        read(value.Reserve);
    }

    public void read(StaticPropertyBoard value) {
        value.MinTrigInterval = read(value.MinTrigInterval);
        value.MinTimeInterval = read(value.MinTimeInterval);
        value.MaxTimeInterval = read(value.MaxTimeInterval);
        value.MinDistInterval = read(value.MinDistInterval);
        value.MaxDistInterval = read(value.MaxDistInterval);
        read(value.Reserve);
    }

    public void read(StaticPropertyCamera value) {
        value.Fake = read(value.Fake);
        read(value.Reserve);
    }

    public void read(StaticPropertyScanner value) {
        value.hasSynFile = read(value.hasSynFile);
        value.SupportRealtimeParsing = read(value.SupportRealtimeParsing);
        read(value.Reseerve);
    }

    public void read(StaticPropertyPos value) {
        value.DistSource = read(value.DistSource);
        value.DataType = read(value.DataType);
        value.SupportRealTimePos = read(value.SupportRealTimePos);
        read(value.Reserve);
    }

    public void read(Vector<byte[]> value) {
        int count = read(0);
        value.clear();
        for (int i = 0; i < count; i++) {
            // Passing null makes each element a fresh array of exactly its length; zero-length
            // elements come back as null, mirroring how write(Vector) encodes null.
            value.add(read((byte[])null));
        }
    }

    public void read(LD_RpcStartRq value) {
        value.Type = read(value.Type);
        value.ClientVersion = read(value.ClientVersion);
    }

    public void read(LD_RpcStartRp value) {
        value.Result = read(value.Result);
        value.ClientId = read(value.ClientId);
        value.ServerVersion = read(value.ServerVersion);
    }

    public void read(LD_Exposure value) {
        value.Mode = read(value.Mode);
        value.ShutterRange = read(value.ShutterRange);
        value.Shutter = read(value.Shutter);
    }

    public void read(LD_Message value) {
        value.Type = read(value.Type);
        value.Msg = read(value.Msg);
    }

    public void read(LD_JpegImage value) {
        value.Type = read(value.Type);
        // Width and height go to locals rather than the fields, and setImage receives them
        // together with the pixel data.
        int width = read(value.Width);
        int height = read(value.Height);
        // With a null argument the array is allocated at exactly the counted length, so
        // image.length equals the Length value the writer used.
        byte[] image = read((byte[]) null);
        value.setImage(width, height, image, image == null ? 0 : image.length);
    }

    public void read(LD_AcquisitionInfo value) {
        value.ImageCnt = read(value.ImageCnt);
        value.ImageFileSize = read(value.ImageFileSize);
    }

    public void read(LD_Shutdown value) {
        value.Type = read(value.Type);
    }

    public void read(LD_State value) {
        value.LdState = read(value.LdState);
        value.DiskAvailable = read(value.DiskAvailable);
    }

    public void read(LD_OperationResponse value) {
        value.Result = read(value.Result);
        value.Msg = read(value.Msg);
        // State is read without assignment, so only an object-typed State is updated in place.
        read(value.State);
    }
}
