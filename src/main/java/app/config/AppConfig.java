package app.config;

import com.hy.trading.bean.AppParamDataBean;

public class AppConfig {

    /**
     * The app id, sent as X-AppId.
     */
    public static String appId;

    /**
     * The app's sign key.
     */
    public static String appKey;

    /**
     * The game info JSON that the trading page reads.
     */
    public static String gameInfoJson;

    /**
     * Stays null until init fills it; the trading view reads isLandscape.
     */
    public static AppParamDataBean appParamData;
}
