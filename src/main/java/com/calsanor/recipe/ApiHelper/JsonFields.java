/*
 * Holds JSON key names as string constants, grouped as response wrappers, click settings, device
 * and user identifiers, ad settings, the admob and apps arrays, app fields, and recipe and FAQ
 * fields.
 */
package com.calsanor.recipe.ApiHelper;

public class JsonFields {
    public static final String KEY_RESPONSE = "RESPONSE";
    public static final String CONTENT = "content";

    public static final String STATUS = "status";
    public static final String CLICK_TIME = "click_time";
    public static final String CLICK_COUNT = "click_count";

    public static final String IMEI_NUMBER = "imei_no";
    /**
     * The constant name and its value differ: the key string is device_id.
     */
    public static final String FIREBASE_TOKEN = "device_id";
    public static final String USER_CODE = "user_code";

    public static final String AD_TYPE = "ad_type";
    public static final String AD_VALUE = "ad_value";
    public static final String AD_KEY = "ad_key";


    public static final String ARR_ADMOB = "admob";
    public static final String ARR_APPS = "apps";


    public static final String APP_ID = "app_id";
    public static final String APP_NAME = "app_name";
    public static final String APP_ICON = "app_icon";
    public static final String APP_LINK = "app_link";
    public static final String APP_STATUS = "app_status";
    public static final String PACKAGE_NAME = "package_name";

    public static final String RECIPE_TITLE = "recipe_title";
    public static final String RECIPE_DESC = "recipe_desc";
    public static final String TITLE = "title";
    public static final String ANSWER = "answer";

    /**
     * The key string is code_timer, which differs from the constant name.
     */
    public static final String CODE_TIME = "code_timer";
}
