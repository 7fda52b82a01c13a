/*
 * Keeps string values in the application's private "userInfo" SharedPreferences. A null value is
 * ignored, leaving any earlier value, and a missing key reads as an empty string.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import com.ralvotix.core.WeleCore

/**
 * 用户信息存储逻辑
 */
object UserInfoStore {

    private val prefs: SharedPreferences = WeleCore.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)

    fun setValue(key: String, value: String?) {
        if (value == null) return
        prefs.edit().putString(key, value).apply()
    }

    fun getValue(key: String): String {
        return prefs.getString(key, "") ?: ""
    }
}
