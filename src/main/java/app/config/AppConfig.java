package app.config;

import com.hy.trading.bean.AppParamDataBean;

public class AppConfig {

    /**
     * The app id, sent as X-AppId.
     */
    public static String extractUrl;

    /**
     * The app's sign key.
     */
    public static String payUrl;

    /**
     * The game info JSON that the trading page reads.
     */
    public static String userUrl;

    public static AppParamDataBean appParamData;
}
