package app.asset;

public class ByteHeaderReader {

    /**
     * Reads four ints at offsets 0, 4, 8 and 12, so the array needs at least sixteen bytes.
     */
    public ByteHeaderReader(byte[] bArr) {
        ByteReader.readInt(bArr);
        ByteReader.readInt(bArr, 4);
        ByteReader.readInt(bArr, 8);
        ByteReader.readInt(bArr, 12);
    }
}
