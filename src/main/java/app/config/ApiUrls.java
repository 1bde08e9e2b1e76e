package app.config;

public class ApiUrls {

    /**
     * The trading platform's server, e.g. "https://host:port", set by the game before initSDK.
     */
    public static String server;

    public static class AppConfig {

        /**
         * Read on every call, so changing server moves later requests.
         */
        public static String baseUrl() {
            return server;
        }
    }
}
