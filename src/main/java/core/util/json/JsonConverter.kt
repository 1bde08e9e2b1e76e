package core.util.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import sdk.json.annotation.ParamKey
import java.lang.reflect.Type

object JsonConverter {
    private val gson: Gson = GsonBuilder()
        .setFieldNamingStrategy { it.getAnnotation(ParamKey::class.java)?.value ?: it.name }
        .create()

    @JvmStatic
    fun objectToJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> jsonToObject(json: String, type: Type): T = gson.fromJson(json, type)
}
