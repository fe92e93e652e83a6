/*
 * Holds the app's runtime settings as one shared instance: fields with XStream aliases map to
 * elements of a config XML, and fields marked XStreamOmitField hold values computed in code or
 * page state. The constructor only chooses the layout, either the bundled default or a downloaded
 * update. init must be called next to finish setup. It creates the ad manager and merges a newer
 * server update into mainUrl and the bottom menu. It also drops incomplete menu items, parses
 * colors, alpha, cache time and URL replacement rules, and builds lookup tables. Other code reads
 * the public fields directly and tracks page state through the current URL, title and charset
 * setters.
 */
package app.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import layout.AdManager;
import layout.LayoutConfig;
import layout.SdkFactory;
import layout.LayoutFactory;

import util.ResourceUtil;
import util.ConfigStore;
import util.JsonUtil;
import util.AppUtils;

import model.IpInfo;
import web.UrlReplacer;

import com.bslyun.app.MainApplication;
import com.bslyun.app.modes.GuideImages;
import com.bslyun.app.modes.UpdateMode;
import com.bslyun.app.uiconfig.LayoutItem;
import com.google.gson.JsonSyntaxException;
import com.huiorder.staff.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置文件
 */
@XStreamAlias("config")
public class AppConfig {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object; omitted from XML so the singleton reference is not serialized.
     */
    @XStreamOmitField
    private static volatile AppConfig instance;

    @XStreamAlias("loadType")
    public String loadType;//加载模式
    /**
     * The XML element is spelled verisonType, as the alias gives it; the config file must use that
     * spelling for its value to reach versionType.
     */
    @XStreamAlias("verisonType")
    public int versionType;//版本类型
    @XStreamAlias("mainUrl")
    public String mainUrl;//主页地址
    @XStreamAlias("enterType")
    public String enterType;//进入动画
    @XStreamAlias("isOpenSplash")
    public boolean isOpenSplash;//是否开启启动页
    @XStreamAlias("splashType")
    public int splashType;//启动页样式
    @XStreamAlias("splashWaitTime")
    public int splashWaitTime;//启动时长
    @XStreamAlias("splashAnimator")
    public int splashAnimator;//启动页动画的样式
    @XStreamAlias("splashImageScaleType")
    public int splashImageScaleType;
    @XStreamAlias("isShowSkip")
    public boolean isShowSkip;
    /**
     * This field and the omitted color and alpha fields after it are not read from XML; init
     * derives them from navColor, navTextColor, navBarAlpha, tabbarAlpha and statusBarColor.
     */
    @XStreamOmitField
    public int navColorValue;//导航色
    @XStreamOmitField
    public int navTextColorValue;//文字色
    @XStreamOmitField
    public String navBarAlphaValue;//导航栏透明度
    @XStreamOmitField
    public String tabbarAlphaValue;//tab栏透明度
    @XStreamOmitField
    public int statusBarColorInt;//状态色
    /**
     * Set in applyColorConfig by looking up a drawable whose name is the text in leftBgImage.
     */
    @XStreamOmitField
    public int leftBgImageResId; // 抽屉背景 资源ID
    @XStreamAlias("NavigationBarColor")
    public String navigationBarColor; // 导航条颜色
    @XStreamAlias("NavigationBarButtonColor")
    public int navigationBarButtonColor; //导航条按钮颜色
    @XStreamAlias("NavBarLineColor")
    public String navBarLineColor; // 分割线
    //TabBar
    @XStreamAlias("TabBarLineColor")
    public String tabBarLineColor;// 分割线
    //状态色
    @XStreamAlias("StatusBarColor")
    public String statusBarColor; //状态栏颜色
    //文字色
    @XStreamAlias("stateBarTextColor")
    public int stateBarTextColor;//状态文字颜色

    //导航条背景色
    @XStreamAlias("nav_color")
    public String navColor;//导航条颜色

    //导航条是否显示
    @XStreamAlias("is_nav")
    public boolean isNav;

    /**
     * Starts true in a newly constructed object, unlike the other boolean flags, which start
     * false.
     */
    @XStreamAlias("isNavTitle")
    public boolean isNavTitle = true;

    @XStreamAlias("is_copyrightBtn")
    public boolean isCopyrightBtn;
    //导航条标题文字颜色
    @XStreamAlias("nav_text_color")
    public String navTextColor;

    @XStreamAlias("nav_back_icon")
    public String nav_back_icon;

    @XStreamAlias("NavBarAlpha")
    public String navBarAlpha;
    @XStreamAlias("TabbarAlpha")
    public String tabbarAlpha;

    //文字尺寸
    @XStreamAlias("title_text_size")
    public String titleTextSize;

    //是否开启全局刷新
    @XStreamAlias("is_Refresh")
    public boolean isRefresh;

    //刷新动画是否显示
    @XStreamAlias("is_loading")
    public boolean isLoading;
    @XStreamAlias("load_animation")
    public String loadAnimation;

    //左侧抽屉导航开关
    @XStreamAlias("is_left_menu")
    public boolean isLeftMenu;
    @XStreamAlias("left_menu_type")
    public String leftMenuType;//左侧图标样式
    //左侧头部图标显示开关
    @XStreamAlias("is_left_menu_top_image")
    public boolean isLeftMenuTopImage;
    @XStreamAlias("is_left_menu_top_image_circle")
    public boolean isLeftMenuTopImageCircle;
    @XStreamAlias("LeftBGImage")
    public String leftBgImage; //   左侧栏的图片背景

    @XStreamAlias("loadingTime_70")
    public String loadingTime70;
    @XStreamAlias("loadingTime_100")
    public String loadingTime100;
    @XStreamAlias("inid")
    public String inId;//应用ID

    @XStreamAlias("webType")
    public String webType;

    @XStreamAlias("isOpenPrivacyStatement")
    public boolean isOpenPrivacyStatement;
    @XStreamAlias("everyPrivacyStatement")
    public boolean everyPrivacyStatement;
    @XStreamAlias("browserOpenPrivacy")
    public boolean browserOpenPrivacy;

    /**原生底部栏**/
    @XStreamAlias("is_bottom_menu")
    public boolean isBottomMenu;

    @XStreamAlias("appoint_browser")
    public String appointBrowser; //指定浏览器

    @XStreamAlias("is_adve")
    public boolean isAdve;
    @XStreamAlias("adveType")
    public String adveType;
    @XStreamAlias("api_adve")
    public String apiAdve; //广告API或图片地址
    @XStreamAlias("api_updata")
    public String apiUpdata;
    @XStreamAlias("api_updata2")
    public String apiUpdata2;
    @XStreamAlias("is_swipe")
    public String isSwipe; // 左右滑动
    @XStreamAlias("keyListen")
    public boolean keyListen;//按键监听

    @XStreamAlias("isBaiduAIText")
    public boolean isBaiduAiText;

    @XStreamAlias("isAliBC")
    public boolean isAliBc;

    @XStreamAlias("isInjectJS")
    public boolean isInjectJs;

    @XStreamAlias("jsButtonMethod")
    public String jsButtonMethod;
    /**js按钮在客户端的位置**/
    @XStreamAlias("floatBtLocation")
    public String floatBtLocation;
    @XStreamAlias("isFloatBt")
    public boolean isFloatBt;
    @XStreamAlias("slideHideNavWithTabBar")
    public boolean slideHideNavWithTabBar;

    /**
     * The XML spells these aliases controlHiden; the Java names use a different spelling, so
     * search the config file by the alias text.
     */
    @XStreamAlias("controlHidenTabBar")
    public String controlHiddenTabBar;
    @XStreamAlias("controlHidenNavBar")
    public String controlHiddenNavBar;
    @XStreamAlias("isOpenADfilter")
    public boolean isOpenAdFilter;

    @XStreamAlias("LeftBtn")
    public String leftBtn;
    @XStreamAlias("RightBtn")
    public String rightBtn;
    @XStreamAlias("NavBarLeftBtnFunction")
    public String navBarLeftBtnFunction;
    @XStreamAlias("NavBarRightBtnFunction")
    public String navBarRightBtnFunction;
    /*原生*/
    @XStreamAlias("nativeMainNavRightFuntion")
    public String nativeMainNavRightFunction;// 原生首页右边按钮点击动作
    @XStreamAlias("nativeMainNavRightImg")
    public String nativeMainNavRightImg;                // 原生首页右边按钮小图标

    @XStreamAlias("exit_type")
    public String exitType;//退出类型

    @XStreamAlias("isJsScreenshot")
    public boolean jsScreenshot;//是否开启JS屏幕截图

    @XStreamAlias("is_share")
    public boolean isShare;
    @XStreamAlias("isShareByPlatform")
    public boolean isShareByPlatform;

    @XStreamAlias("is_qrcode")
    public boolean isQrcode;//是否开启二维码扫描
    @XStreamAlias("qrCallbackType")
    public String qrCallbackType;

    @XStreamAlias("exit_mode")
    public String exitMode;//退出应用模式
    @XStreamAlias("is_exit_dialog")
    public boolean isExitDialog;

    @XStreamAlias("is_portrait")
    public boolean isPortrait;

    @XStreamAlias("is_guid_images")
    public boolean isGuideImages;//是否添加引导页
    @XStreamAlias("guide_images")
    public GuideImages guideImages;// 引导页内容
    @XStreamAlias("isGuideEvery")
    public boolean isGuideEvery;

    @XStreamOmitField
    public String navTitleText;
    @XStreamAlias("is_login")
    public boolean isLogin;

    @XStreamAlias("SlideHideNavWithTabLayout")
    public boolean slideHideNavWithTabLayout;
    /**
     * Title of the page now shown, replaced through setPageTitle; it starts as an empty string
     * rather than null, so readers can use it without a null check.
     */
    @XStreamOmitField
    public String pageTitle = "";// 头部标题
    /**
     * Encoding of the current page; it starts as utf-8 and setCharset replaces it.
     */
    @XStreamOmitField
    public String charset = "utf-8";//页面编码

    @XStreamAlias("jsControlRefresh")
    public boolean jsControlRefresh;//js控制刷新

    /**
     * parseReplaceConfig and initNativeMatchUrls read this field, not a parameter. The constructor
     * sets it, and each init call overwrites it, so the context from the latest call is used.
     */
    @XStreamOmitField
    private Context context;
    @XStreamAlias("apiNewWind")
    public boolean apiNewWind;
    @XStreamAlias("mtjSwitch")
    public boolean mtjSwitch;
    @XStreamAlias("nativeMainNavLeftFuntion")
    public String nativeMainNavLeftFunction;

    @XStreamAlias("isNativeMainNav")
    public boolean isNativeMainNav;

    @XStreamAlias("start_page_time")
    public String startPageTime; //开屏等待时长

    @XStreamAlias("isOpenPullSpring")
    public boolean isOpenPullSpring;

    @XStreamAlias("is_js_LeftMenu")
    public boolean isJsLeftMenu;

    @XStreamAlias("isTTSvoice")
    public boolean isTtsVoice;//TTS语音插件

    @XStreamAlias("hbMark")
    public String hbMark;
    @XStreamAlias("loadNoCache")
    public boolean loadNoCache;

    /**微信支付**/
    @XStreamAlias("wx_mch_id")
    public String wxMchId; //微信支付 id
    @XStreamAlias("wx_mch_key")
    public String wxMchKey; // 微信支付 key
    @XStreamAlias("wx_pay_notif_url")
    public String wxPayNotifUrl; //通知回调 URL
    @XStreamAlias("is_pay")
    public boolean isPay;
    @XStreamAlias("isFinger")
    public boolean isFinger;// 指纹

    @XStreamAlias("is_tag_push")
    public boolean isTagPush; //是否开启标签数据推送

    @XStreamAlias("userAgentType")
    public String userAgentType;
    @XStreamAlias("nativeMainNavTitleColor")
    public String nativeMainNavTitleColor;
    @XStreamAlias("nativeMainNavLeftImg")
    public String nativeMainNavLeftImg;
    @XStreamAlias("isSelectFolder")
    public boolean isSelectFolder;

    @XStreamAlias("isNativeListNav")
    public boolean isNativeListNav;

    @XStreamAlias("isNativeMemberNav")
    public boolean isNativeMemberNav;

    @XStreamAlias("isNativeLinkageNav")
    public boolean isNativeLinkageNav;

    /**自定义UA**/
    @XStreamAlias("CustomUA")
    public String customUa;

    @XStreamAlias("is_ssid")
    public boolean isSsid;

    @XStreamAlias("isAutomaticLogin")
    public boolean isAutomaticLogin;
    @XStreamAlias("saveImageNameRule")
    public int saveImageNameRule;//图片保存文件名称规则
    @XStreamAlias("file_upload_type")
    public int fileUploadType;//文件上传方式

    @XStreamAlias("isOpenSeepchRecog")
    public boolean isOpenSpeechRecog; //是否开启语音识别

    @XStreamAlias("isLongClick")
    public boolean isLongClick;
    @XStreamAlias("longClickSaveImage")
    public boolean longClickSaveImage;
    @XStreamAlias("longClickCopyImageUrl")
    public boolean longClickCopyImageUrl;
    @XStreamAlias("longClickCopyUrl")
    public boolean longClickCopyUrl;

    @XStreamAlias("selectAdCorp")
    public int selectAdCorp;//广告公司选择
    @XStreamAlias("selectLoginAuth")
    public int selectLoginAuth;
    @XStreamAlias("selectOpenAdlink")
    public String selectOpenAdlink;
    @XStreamAlias("nativeMemberNavRightFuntion")
    public String nativeMemberNavRightFunction;
    @XStreamAlias("openUpClearCache")
    public boolean openUpClearCache;//打开 APP 强制删除缓存文件
    @XStreamAlias("is_js_navigator")
    public boolean isJsNavigator;
    @XStreamAlias("is_js_screen")
    public boolean isJsScreen;
    @XStreamAlias("back_key_func")
    public int backKeyFunc;
    @XStreamAlias("isAudioSwitch")
    public boolean audioSwitch;
    @XStreamAlias("jsAudioSwitch")
    public boolean jsAudioSwitch;

    //开启自动压缩图片
    @XStreamAlias("upload_image_compress")
    public boolean uploadImageCompress;
    //图片压缩比率
    @XStreamAlias("upload_image_compress_quality")
    public int uploadImageCompressQuality;
    @XStreamAlias("hiddeLunchImgProsess")
    public String hiddeLunchImgProsess;
    @XStreamAlias("clear_load_animation")
    public String clear_load_animation;
    //缓存时间与大小
    @XStreamAlias("CacheTime")
    public String cacheTime; //缓存时间
    /**
     * Filled by parseCacheTime. It holds the parsed CacheTime number when isClearCache is on and
     * that number is positive; otherwise it holds -1.
     */
    @XStreamOmitField //配置好的缓存时间
    public long cacheTimeMillis;
    @XStreamAlias("IsAutoClearCache")
    public boolean isAutoClearCache;
    @XStreamAlias("is_push_message")
    public boolean isPushMessage;
    @XStreamAlias("isReadContacts")
    public boolean isReadContacts;
    @XStreamAlias("isReadResource")
    public boolean isReadResource;
    @XStreamAlias("isReadPhone")
    public boolean isReadPhone;
    @XStreamAlias("x5_video_full")
    public boolean x5_video_full;
    @XStreamAlias("x5InstallFinishDialog")
    public boolean x5InstallFinishDialog;
    @XStreamAlias("IsBrightness")
    public boolean isBrightness;
    //缓存大小标识
    @XStreamAlias("CacheLimitSize")
    public int cacheLimitSize = 100;

    @XStreamAlias("is_clear_cache")
    public boolean isClearCache;
    @XStreamAlias("AboutSlideLength")
    public int aboutSlideLength;

    @XStreamAlias("navBackgroundType")
    public int navBackgroundType;
    @XStreamAlias("navBackgroundImage")
    public String navBackgroundImage;
    @XStreamAlias("tabBackgroundType")
    public int tabBackgroundType;
    @XStreamAlias("tabBackgroundImage")
    public String tabBackgroundImage;

    @XStreamAlias("isKeepScreenOn")
    public boolean isKeepScreenOn;
    @XStreamAlias("isHideStatusbar")
    public boolean isHideStatusbar;
    @XStreamAlias("is_js_BottomTab")
    public boolean is_js_BottomTab;
    @XStreamAlias("isNetMethod")
    public boolean isNetMethod;
    @XStreamAlias("nativeListNavLeftFuntion")
    public String nativeListNavLeftFuntion;
    @XStreamAlias("nativeListNavLeftImg")
    public String nativeListNavLeftImg;
    @XStreamAlias("nativeListNavRightFuntion")
    public String nativeListNavRightFuntion;
    @XStreamAlias("nativeListNavRightImg")
    public String nativeListNavRightImg;
    @XStreamAlias("nativeLinkageNavLeftFuntion")
    public String nativeLinkageNavLeftFuntion;
    @XStreamAlias("nativeLinkageNavRightFuntion")
    public String nativeLinkageNavRightFuntion;
    @XStreamAlias("nativeLinkageNavRightImg")
    public String nativeLinkageNavRightImg;
    @XStreamAlias("isIntentExternal")
    public boolean isIntentExternal;
    @XStreamAlias("nativeMemberNavLeftFuntion")
    public String nativeMemberNavLeftFuntion;
    @XStreamAlias("nativeMemberNavLeftImg")
    public String nativeMemberNavLeftImg;
    @XStreamAlias("nativeMemberViewType")
    public String nativeMemberViewType;
    @XStreamAlias("nativeMemberNavRightImg")
    public String nativeMemberNavRightImg;
    @XStreamAlias("nativeMainNavColor")
    public String nativeMainNavColor;
    @XStreamAlias("nativeListNavColor")
    public String nativeListNavColor;
    @XStreamAlias("nativeMemberNavColor")
    public String nativeMemberNavColor;
    @XStreamAlias("nativeLinkageNavColor")
    public String nativeLinkageNavColor;
    @XStreamAlias("nativeListNavTitleColor")
    public String nativeListNavTitleColor;
    @XStreamAlias("nativeLinkageNavTitleColor")
    public String nativeLinkageNavTitleColor;
    @XStreamAlias("nativeMemberNavTitleColor")
    public String nativeMemberNavTitleColor;
    @XStreamAlias("isDyAd")
    public boolean isDyAd;
    /**
     * Filled by initNativeMatchUrls on every init with three patterns from string resources, in
     * the order main, list, member.
     */
    @XStreamOmitField
    public List<String> nativeMatchUrls;
    @XStreamOmitField
    public ArrayList<String> historyUrls;
    @XStreamOmitField
    public String currentUrl;
    @XStreamOmitField
    public String extraInfo;

    /**
     * Starts as an empty list, so callers can add entries without a null check.
     */
    @XStreamOmitField
    public ArrayList<String> pendingUrls = new ArrayList<>();
    /**
     * Created by init through SdkFactory only while it is still null, so repeated init calls keep
     * the first manager.
     */
    @XStreamOmitField
    public AdManager adManager;
    /**
     * Chosen in the constructor and then changed by init. applyUpdateConfig edits the bottom menu
     * items and selected index, and removeEmptyLeftMenu filters the left menu items.
     */
    @XStreamOmitField
    public LayoutConfig layoutConfig;

    @XStreamAlias("is_timeout")
    public boolean is_timeout;
    @XStreamAlias("is_imei")
    public boolean isImei;
    @XStreamAlias("is_location")
    public boolean isLocation;
    @XStreamAlias("is_browser")
    public boolean isBrowser;
    @XStreamAlias("open_new_window")
    public boolean openNewWindow;
    @XStreamAlias("notification_icon")
    public String notificationIcon;
    @XStreamAlias("isNoNetworkToReplace")
    public boolean isNoNetworkToReplace;
    @XStreamAlias("isTodayOpenNumber")
    public boolean isTodayOpenNumber;
    @XStreamAlias("todayOpenNumber")
    public int todayOpenNumber;
    @XStreamAlias("jsCallNativeNav")
    public boolean jsCallNativeNav;
    @XStreamAlias("isH5FaceVerify")
    public boolean isH5FaceVerify;
    @XStreamAlias("isFaceLiveness")
    public boolean isFaceLiveness;
    @XStreamAlias("permissionPattern")
    public int permissionPattern;
    @XStreamAlias("isNotNetAd")
    public boolean isNotNetAd;
    @XStreamAlias("downloadOpenFileDialog")
    public boolean downloadOpenFileDialog;
    @XStreamAlias("isOpenSSLCheck")
    public boolean isOpenSSLCheck;
    @XStreamAlias("openRememberWindow")
    public boolean openRememberWindow;
    @XStreamAlias("jsOpenXCX")
    public boolean jsOpenXcx;
    @XStreamAlias("isOpenULink")
    public boolean isOpenULink;
    @XStreamAlias("mapCoordinatesystem")
    public String mapCoordinateSystem;
    @XStreamAlias("isOpenBackLocation")
    public boolean isOpenBackLocation;

    @XStreamAlias("hxSplashAd")
    public boolean hxSplashAd;
    @XStreamAlias("isOpenZJAd")
    public boolean isOpenZjAd;

    @XStreamAlias("txSplashAd")
    public boolean txSplashAd;
    @XStreamAlias("isOpenTxAd")
    public boolean isOpenTxAd;

    @XStreamAlias("csjSplashAd")
    public boolean csjSplashAd;
    @XStreamAlias("isOpenCsjAd")
    public boolean isOpenCsjAd;

    @XStreamAlias("openZjSplashAd")
    public boolean openZjSplashAd;

    @XStreamAlias("isOpenHXad")
    public boolean isOpenHxAd;

    @XStreamAlias("isRongYunSwitch")
    public boolean isRongYunSwitch;
    @XStreamAlias("isOpenMeiQiaSdk")
    public boolean isOpenMeiQiaSdk;
    @XStreamAlias("isOpenLinkpage")
    public boolean isOpenLinkpage;

    @XStreamAlias("isOpenProjection")
    public boolean isOpenProjection;
    @XStreamAlias("isOpenMic")
    public boolean isOpenMic;
    @XStreamAlias("isOpenStep")
    public boolean isOpenStep;
    @XStreamAlias("isJuLiangSDK")
    public boolean isJuLiangSdk;
    @XStreamAlias("isOpenZb")
    public boolean isOpenZb;
    @XStreamAlias("isOpenWXKF")
    public boolean isOpenWxkf;
    @XStreamAlias("interceptVideo")
    public boolean interceptVideo;
    @XStreamAlias("openAdSetSplashAd")
    public boolean openAdSetSplashAd;
    @XStreamAlias("isOpenAdSet")
    public boolean isOpenAdSet;
    @XStreamAlias("isOpenAllStorage")
    public boolean isOpenAllStorage;
    @XStreamAlias("notNetAdName")
    public String notNetAdName;
    @XStreamAlias("isYMStatistics")
    public boolean isYMStatistics;

    @XStreamAlias("isCheckAppInstall")
    public boolean isCheckAppInstall;
    @XStreamAlias("isOpenUPPay")
    public boolean isOpenUPPay;
    @XStreamAlias("isSupportzoom")
    public boolean isSupportzoom;

    /**
     * Chooses where the layout comes from. Suppose a stored bottom_json update exists, the
     * installed version code is 5, the update's v_no is 6, and layout_Config.xml exists in the
     * app's external files xml directory; then the update layout is loaded. If v_no is 5, no
     * update is stored, or the file is missing, the default layout is used. Only context and
     * layoutConfig are set here.
     */
    private AppConfig(Context context) {
        this.context = context;

        UpdateMode updateMode = (UpdateMode) ConfigStore.readObject(context, "bottom_json");
        // The test uses >=, so an update whose number equals the installed version code counts as
        // already applied and the default layout is kept.
        if (updateMode == null || AppUtils.getVersionCode(context) >= updateMode.getDatas().getV_no() || !AppUtils.fileExists
                (context.getExternalFilesDir("xml").getAbsolutePath() + File.separator + "layout_Config.xml")) {
            // 没有bottom_json数据/bottom_json数据版本号不高于当前app版本号/更新文件不存在
            layoutConfig = LayoutFactory.loadDefault(context);
        } else {
            layoutConfig = LayoutFactory.loadFromUpdate(context);
        }
    }

    /**
     * 获取AppConfig实例
     */
    public static AppConfig getInstance(Context context) {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an object.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    // Only the first caller's context reaches the constructor. Contexts passed to
                    // later getInstance calls are ignored, though init replaces the stored one.
                    instance = new AppConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Finishes setup and returns this, so it can be chained after getInstance. Each call repeats
     * every step: it re-reads the stored update, filters the menus again and rebuilds the maps and
     * lists.
     */
    public AppConfig init(Context context) {
        // Assigned first because the helpers called below read the field rather than the
        // parameter.
        this.context = context;
        if (instance == null) {
            Throwable throwable = new Throwable("先调用getInstance()方法");
        }
        if (adManager == null) {
            adManager = SdkFactory.create(context);
        }
        // Must come before the steps that follow. It may replace mainUrl and turn isBottomMenu
        // off, and it works on the layoutConfig chosen by the constructor.
        applyUpdateConfig(context); // 分配更新数据
        removeEmptyLeftMenu(context); // 去除空数据
        // True only when isTtsVoice is on and the string resources tx_tts_secret_id and
        // tx_tts_secret_key are both non-empty. Any isPushToAudio value read from XML is
        // overwritten here.
        isPushToAudio = isTtsVoice && !TextUtils
                .isEmpty(context.getString(R.string.tx_tts_secret_id)) && !TextUtils
                .isEmpty(context.getString(R.string.tx_tts_secret_key));
        // The raw alpha strings from XML stay as they are; only the derived Value fields change.
        navBarAlphaValue = AppUtils.convertAlpha(navBarAlpha);
        tabbarAlphaValue = AppUtils.convertAlpha(tabbarAlpha);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        // statusBarColor must therefore hold a valid color string such as #FF0000, and so must
        // navColor and navTextColor when isNav is on; otherwise init stops at this step.
        applyColorConfig(context); // 分配颜色
        initJsIconMap();           // 分配js按钮图标
        // Runs near the end, after the update data and colors, and depends only on isClearCache
        // and cacheTime.
        parseCacheTime();          // 解析缓存时间
        parseReplaceConfig();      // 解析替换配置
        return this;
    }

    /**
     * Replaces the shared instance outright. getInstance then returns this object without running
     * the constructor, so layoutConfig is whatever the supplied object carries, and init still has
     * to be called on it.
     */
    public static void setInstance(AppConfig appConfig) {
        instance = appConfig;
    }

    /**
     * Queries the database on first use and caches the result. If queryAll throws, the stack trace
     * is printed and null is returned; the cache stays null, so the next call queries again.
     */
    public List<IpInfo> getIpList() {
        if (ipList != null) {
            return ipList;
        }
        try {
            ipList = MainApplication.ipDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipList;
    }

    /**
     * Cache behind getIpList; excluded from XML.
     */
    @XStreamOmitField
    private List<IpInfo> ipList;
    /**
     * Keys are strings, so a lookup must use the text form of a code, such as "7", not the int 7.
     */
    @XStreamOmitField
    public Map<String, Integer> jsIconMap; // 原生js图标map
    @XStreamAlias("isPermissionDetailed")
    //是否需要详细的权限
    public boolean isPermissionDetailed;
    /**
     * Whatever the XML holds, init recomputes this from isTtsVoice and the TTS string resources.
     */
    @XStreamAlias("isPushToAudio")
    public boolean isPushToAudio;
    @XStreamAlias("jsDownloadFile")
    public boolean jsDownloadFile;

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * Returns the field itself, so every caller shares, and can modify, the same list.
     */
    public ArrayList<String> getHistoryUrls() {
        return historyUrls;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * 适配后台更新数据
     */
    private void applyUpdateConfig(Context context) {
        //获取服务器数据对象
        UpdateMode updateMode = (UpdateMode) ConfigStore.readObject(context, "bottom_json");
        // Follows the constructor's version rule, but with a strict test. With installed code 5,
        // an update v_no of 6 replaces isBottomMenu (on only when the update gives 1) and mainUrl;
        // with v_no 5 the XML values stay. This check does not test whether the layout file
        // exists.
        if (updateMode != null && AppUtils.getVersionCode(context) < updateMode.getDatas().getV_no()) {
            this.isBottomMenu = updateMode.getDatas().getIs_bottom_menu() == 1;
            this.mainUrl = updateMode.getDatas().getMainurl();
        }
        // Built here with the context field, before the bottom menu is filtered and adjusted.
        initNativeMatchUrls();
        // Filtering runs before the selected index is checked below, so the index is compared with
        // the list that remains after removals.
        filterBottomMenuItems();

        // This branch runs when the native bottom menu is on and either no layoutConfig exists or
        // its menu still has items. The else branch reads layoutConfig, so it needs a non-null
        // layoutConfig.
        if (isBottomMenu && (layoutConfig == null || !layoutConfig.getBottomMenu().getItems().isEmpty())) {
            if (isBottomMenu && layoutConfig != null && !layoutConfig.getBottomMenu().getItems().isEmpty()) {
                int selectedIndex = layoutConfig.getBottomMenu().getSelectedIndex();
                LayoutItem layoutItem;
                // An out-of-range index falls back to the first tab and is saved back. With 3
                // items and a stored index of 5, the index becomes 0 and the first item is used.
                if (selectedIndex <= layoutConfig.getBottomMenu().getItems().size() - 1) {
                    layoutItem = layoutConfig.getBottomMenu().getItems().get(selectedIndex);
                } else {
                    layoutConfig.getBottomMenu().setSelectedIndex(0);
                    layoutItem = layoutConfig.getBottomMenu().getItems().get(0);
                }
                // The selected tab is pointed at mainUrl, which may have just been taken from the
                // update.
                layoutItem.setUrl(mainUrl);
            }
        } else {
            // 没有原生底部栏或移除后没有元素，使用默认元素
            layoutConfig.getBottomMenu().setSelectedIndex(0); // 设置默认选择第一个底部栏
            // Replaces the menu with a single unnamed, selected item that opens mainUrl, so
            // readers of the bottom menu still find one item. isBottomMenu is then set false to
            // record that no native bottom menu is in use.
            List<LayoutItem> items = new ArrayList<>();
            LayoutItem layoutItem = new LayoutItem();
            layoutItem.setUrl(mainUrl);
            layoutItem.setName("");
            items.add(layoutItem);
            layoutItem.setSelected(true);
            layoutConfig.getBottomMenu().setItems(items);
            isBottomMenu = false; // 不是原生底部栏
        }
    }

    /**
     * 解析缓存时间
     */
    private void parseCacheTime() {
        // CacheTime is read only while isClearCache is on, and the number is stored as parsed,
        // with no unit conversion. For example, "3600" gives 3600, while "0", "-5", "abc" and null
        // each give -1; Long.parseLong throws NumberFormatException for null and for non-numeric
        // text.
        if (isClearCache) {
            long time = -1;
            try {
                time = Long.parseLong(cacheTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (time > 0) {
                cacheTimeMillis = time;
            } else {
                cacheTimeMillis = -1;
            }
        } else {
            cacheTimeMillis = -1;
        }
    }

    /**
     * 解析替换配置
     */
    private void parseReplaceConfig() {
        // Reads the stored replace file and parses it into rules kept in a static field of
        // UrlReplacer, shared across instances. A JsonSyntaxException is printed, and the rules
        // set before this call remain.
        String replaceConfig = AppUtils.readFileString(context, "replace");
        try {
            UrlReplacer.replaceRules = JsonUtil.parseReplaceRules(replaceConfig);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 去除空数据
     */
    private void removeEmptyLeftMenu(Context context) {
        // Filters the drawer first and then turns the drawer off if nothing is left. For example,
        // a drawer whose only item has an empty title ends with isLeftMenu set false.
        filterLeftMenuItems();
        if (layoutConfig.getLeftMenu().getItems().isEmpty()) {
            this.isLeftMenu = false;
        }
    }

    /**
     * 设置原生标准布局上的颜色
     *
     * @param context
     */
    private void applyColorConfig(Context context) {
        // 设置导航背景色
        if (isNav) {
            // Parsed only when the navigation bar is enabled. With isNav off, navColorValue and
            // navTextColorValue keep their previous values, which are 0 on a new object.
            navColorValue = Color.parseColor(navColor);
            // 导航标题
            navTextColorValue = Color.parseColor(navTextColor);
        }

        // Parsed whether or not isNav is on, so statusBarColor must always hold a parsable color.
        statusBarColorInt = Color.parseColor(statusBarColor);
        leftBgImageResId = ResourceUtil.getDrawableId(context, leftBgImage);
    }

    /**
     * 移除原生底部栏中URL或页面信息为空的元素
     */
    private void filterBottomMenuItems() {
        // Applies only when the native bottom menu is on and has items. An item is removed when
        // its url and pageName are both empty, when its name is empty, or when its icon is empty.
        // For example, an item with an empty url but a pageName, a name and an icon is kept.
        if (isBottomMenu && layoutConfig != null && !layoutConfig.getBottomMenu().getItems().isEmpty()) {
            List<LayoutItem> items = layoutConfig.getBottomMenu().getItems();
            for (int i = 0; i < items.size(); i++) {
                LayoutItem item = items.get(i);
                if (    // URL和页面信息同时为空
                        (TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getPageName())) ||
                                TextUtils.isEmpty(item.getName()) ||              // 名字为空
                                        TextUtils.isEmpty(item.getIcon())             // 图标为空
                        ) {
                    // 移除配置元素
                    items.remove(i--);
                }
            }
        }
    }

    /**
     * 移除原生抽屉栏中URL或页面信息为空的元素
     */
    private void filterLeftMenuItems() {
        // Same approach for the left drawer but with other fields: an item is removed when its url
        // and pagePath are both empty or its title is empty. Runs only while isLeftMenu is on and
        // the drawer has items.
        if (isLeftMenu && layoutConfig != null && !layoutConfig.getLeftMenu().getItems().isEmpty()) {
            List<LayoutItem> items = layoutConfig.getLeftMenu().getItems();
            for (int i = 0; i < items.size(); i++) {
                LayoutItem item = items.get(i);
                if( // URL和页面信息同时为空
                        (TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getPagePath())) ||
                                // 标题为空
                                TextUtils.isEmpty(item.getTitle())) {
                    // 移除配置元素
                    items.remove(i--);
                }
            }
        }
    }

    /**
     * 初始化原生js图标
     */
    private void initJsIconMap() {
        // Rebuilt on every init. Codes 6, 15 and 16 all map to the same back drawable, each other
        // listed code has its own icon, and get returns null for any code not listed.
        jsIconMap = new HashMap<>();
        jsIconMap.put("0", R.drawable.js_share);
        jsIconMap.put("1", R.drawable.js_qr);
        jsIconMap.put("2", R.drawable.js_about);
        jsIconMap.put("3", R.drawable.js_clear);
        jsIconMap.put("4", R.drawable.js_link);
        jsIconMap.put("5", R.drawable.js_go);
        jsIconMap.put("6", R.drawable.js_back);
        jsIconMap.put("15", R.drawable.js_back);
        jsIconMap.put("16", R.drawable.js_back);
        jsIconMap.put("7", R.drawable.js_refresh);
        jsIconMap.put("8", R.drawable.js_close);
        jsIconMap.put("9", R.drawable.js_slide);
    }

    /**
     * 初始化原生相关URL
     */
    private void initNativeMatchUrls() {
        // Rebuilt on every call from string resources, so its entries follow the resource values:
        // index 0 holds the main pattern, 1 the list pattern and 2 the member pattern.
        nativeMatchUrls = new ArrayList<>();
        nativeMatchUrls.add(context.getString(R.string.nativeMainMatchUrl));
        nativeMatchUrls.add(context.getString(R.string.nativeListMatchUrl));
        nativeMatchUrls.add(context.getString(R.string.nativeMemberMatchUrl));
    }
}
