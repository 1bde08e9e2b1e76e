/*
 * One shared Gson converts objects to JSON and back. The target is given as a reflective Type, so
 * generic arguments survive parsing.
 */
package core.util.json

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonConverter {
    private val gson = Gson()

    @JvmStatic
    fun objectToJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> jsonToObject(json: String, type: Type): T = gson.fromJson(json, type)
}
