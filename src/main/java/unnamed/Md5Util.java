/*
 * Hashes text with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * MD5 工具类
 */
public class Md5Util {
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * 计算一段文本的MD5并返回16进制字符串
     *
     * @param ssid         文本
     * @return 小写16进制字符串，失败时返回空字符串
     */
    public static String md5Hex(String ssid) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(ssid.getBytes());
            return toHex(hash);
        } catch (Exception e) {
            // A null input also lands here and yields an empty string.
            return "";
        }

    }

    /**
     * 将byte数组转换为小写16进制字符串
     * @param bytes byte数组
     * @return 16进制字符串
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension: byte 0xAB shifts to -6, masks to 10 and gives 'A'.
            sb.append(hexDigits[(b >> 4) & 0x0F]);
            sb.append(hexDigits[b & 0x0F]);
        }
        return sb.toString().toLowerCase();
    }
}
