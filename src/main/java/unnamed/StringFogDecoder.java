/*
 * Turns a Base64 payload and a Base64 key into bytes and returns what the library's xor
 * StringFogImpl decrypts from them; one shared instance serves every call.
 */
package unnamed;

import com.github.megatronking.stringfog.Base64;
import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class StringFogDecoder {
    private static final StringFogImpl fog = new StringFogImpl();

    /**
     * 解密方法
     * @param encrypted Base64加密的数据
     * @param key Base64编码的密钥
     * @return 解密后的字符串
     */
    public static String decrypt(String encrypted, String key) {
        return fog.decrypt(
                Base64.decode(encrypted, Base64.DEFAULT),  // 解码加密数据
                Base64.decode(key, Base64.DEFAULT)         // 解码密钥
        );
    }
}
