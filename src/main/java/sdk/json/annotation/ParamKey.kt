package sdk.json.annotation

/**
 * The JSON key of a field.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ParamKey(val value: String)
