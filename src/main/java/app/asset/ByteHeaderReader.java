/*
 * Reads four ints from the byte array through AssetUtils, the last three at offsets 4, 8 and 12.
 */
package app.asset;

public class ByteHeaderReader {

    public ByteHeaderReader(byte[] bArr) {
        AssetUtils.readInt(bArr);
        AssetUtils.readInt(bArr, 4);
        AssetUtils.readInt(bArr, 8);
        AssetUtils.readInt(bArr, 12);
    }
}
