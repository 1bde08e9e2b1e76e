package app.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import core.util.json.JsonConverter;

public abstract class ResponseCallback<T> {

    /**
     * Reads the answer as the T that the callback's class declares, e.g. ResponseBean<AppParamDataBean>.
     */
    public T parse(String text) {
        Class<?> type = getClass();
        // Walks up to the first class with type arguments; with none, Object's superclass is null
        // and this throws.
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        // Only the first type argument is read.
        Type declared = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        return JsonConverter.jsonToObject(text, declared);
    }
}
