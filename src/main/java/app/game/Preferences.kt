/*
 * Wraps one private SharedPreferences file named after the package. put stores value.toString()
 * and getInt parses that text back, so put(3, "x") then getInt("x") gives 3, while put(true, "x")
 * then getInt("x") gives 0.
 */
package app.game

import android.content.Context
import android.content.SharedPreferences

/**
 * Key/value settings over SharedPreferences. Every value is stored as a string, so a value put as
 * Boolean, Int or Float is read back with getString or getInt.
 */
class Preferences(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getString(key: String): String? = sharedPreferences.getString(key, null)

    /** 0 when the key is absent or not a number. */
    fun getInt(key: String): Int = getIntOrNull(key) ?: 0

    fun getIntOrNull(key: String): Int? = getString(key)?.toIntOrNull()

    fun put(value: Any, key: String) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        sharedPreferences.edit().putString(key, value.toString()).apply()
    }
}
