package app.config;

public class ServiceRegistry {

    public static String token;

    /**
     * Boxed, so null means unset; LoginResultCallback fills grayEnv.
     */
    public static Boolean grayEnv;

    public static Boolean sdkReady;
}
