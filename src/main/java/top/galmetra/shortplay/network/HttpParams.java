/*
 * Holds the server endpoint paths as string constants, grouped under comments by feature. All but
 * two are relative paths that start with "api/" and have no leading slash. URL_UPLOAD_AVATAR
 * starts with "common/" and carries a %s placeholder, and URL_GET_CONNECTION is an absolute https
 * address of an outside geo-IP service. Nothing here has state or behaviour: callers read the
 * constants, then join or format them.
 */
package top.galmetra.shortplay.network;

/**
 * Only static final String fields, so each is a compile-time constant that Java inlines into every
 * class reading it; after a value changes, those classes must be recompiled too.
 */
public class HttpParams {
    //email
    public static final String URL_GET_CODE = "api/email/getVerificationCode";
    /**
     * The email group spans two server controllers: the code, verify and login paths use
     * api/email, while password reset sits under api/shortUser.
     */
    public static final String URL_VERIFY_EMAIL = "api/email/verifyEmail";
    public static final String URL_SIGN_IN = "api/email/emailLogin";
    public static final String URL_RESET_PWD = "api/shortUser/resetPassword";


    //user
    public static final String URL_SIGN_IN_WITH = "api/app/login";
    /**
     * This group spans four controllers: api/app for URL_SIGN_IN_WITH, api/userInf here,
     * api/appUser for delete and api/distrUser for the invitation code.
     */
    public static final String URL_UPDATE_PROFILE = "api/userInf/update";
    public static final String URL_DELETE = "api/appUser/delete";
    public static final String URL_BIND_INVITATION_CODE = "api/distrUser/fillInvitationCode";

    /**
     * Fill with String.format, so folder "avatar" gives "common/upload?folder=avatar"; the folder
     * goes in as given, with no URL encoding here.
     */
    public static final String URL_UPLOAD_AVATAR = "common/upload?folder=%s";

    //home
    public static final String URL_POPULAR = "api/home/videoList";
    public static final String URL_RECOMMEND = "api/home/recommendVideoList";
    public static final String URL_LATEST = "api/home/videoCreateTime";
    public static final String URL_POPULARITY = "api/home/videoLike";
    public static final String URL_ADVERTISEMENT_INFO = "api/advertisement/getInfo";
    /**
     * Two advertisement list routes exist: api/advertisement/list here and
     * api/advertisement/getList in URL_AD_LIST. They are different server paths and are not
     * interchangeable.
     */
    public static final String URL_ADVERTISEMENT_LIST = "api/advertisement/list";

    //video
    public static final String URL_DISCOVER = "api/video/discoverList"; //发现
    public static final String URL_VIDEO_DETAIL = "api/video/videoDetailList";
    public static final String URL_SAVE_HISTORY = "api/video/videoHistorySave";
    public static final String URL_SAVE_COMMENT = "api/video/videoRemarkSave";
    public static final String URL_ADD_LIKE = "api/video/userActionsSave"; // 点赞点踩
    /**
     * Cancels what URL_ADD_LIKE saves; both sit under api/video, as userActionsSave and
     * userActionsCancel.
     */
    public static final String URL_DEL_LIKE = "api/video/userActionsCancel";
    public static final String URL_AD_LIST = "api/advertisement/getList";
    public static final String URL_BANNERS = "api/home/rotationList";
    public static final String URL_TASKS = "api/task/list"; //任务列表
    //专辑
    public static final String URL_BOOK_LIST = "api/book/list";

    //我的页面
    public static final String URL_USER_INFO = "api/personal/personalCenter";
    /**
     * This group mixes api/personal with api/task for URL_WELFARE_LIST and api/billFlow for the
     * two history lists.
     */
    public static final String URL_FAV_LIST = "api/personal/favoriteList";
    public static final String URL_HISTORY_LIST = "api/personal/videoHistoryList";
    public static final String URL_COMMENTS = "api/personal/remarkList";
    public static final String URL_WELFARE_LIST = "api/task/taskCenter";
    public static final String URL_BONUS_HISTORY = "api/billFlow/incomeList";
    public static final String URL_REFILL_HISTORY = "api/billFlow/rechargeList";
    public static final String URL_DEL_FAVOR = "api/personal/favoriteCancel";

    //签到
    public static final String URL_CHECKIN  = "api/task/signUserSave";

    public static final String URL_PAY_VALIDATION  = "api/video/speciesValidation";
    public static final String URL_PAY_CONSUME  = "api/video/speciesConsume";

    public static final String URL_PUSH_VIDEOS  = "api/pushVideo/list";
    //语言列表
    public static final String URL_LANGUAGE_LIST  = "api/settings/languageList";
    /**
     * Despite its name, this constant holds the settings remarkSwitch path.
     */
    public static final String URL_APP_CONFIG  = "api/settings/remarkSwitch";
    //内购订单状态结果
    public static final String URL_INTERNAL_PURCHASE_REPORT = "api/appPurchase/orderStatus";

    //解锁记录
    public static final String URL_UNLOCKED_HISTORY = "api/billFlow/unlockList";

    //激活码激活
    public static final String URL_ACTIVATION_REDEMPTION_CODE = "api/activity/activate";

    //金币列表
    public static final String URL_COIN_LIST = "api/wallet/coinList";
    //充值支付创建订单
    public static final String URL_CREATE_ORDER = "api/payment/orderPay";
    //支付渠道
    public static final String URL_PAYMENT_CHANNEL = "api/payment/channelList";
    //订单状态
    public static final String URL_ORDER_STATUS = "api/payment/orderStatus";


    //领取任务奖励
    public static final String URL_RECEIVE_TASK_REWARD = "api/task/receiveReward";
    //登录方式列表接口
    public static final String URL_LOGIN_WAY_LIST = "api/loginWay/list";

    //客服地址
    public static final String URL_CUSTOMER_SERVICE = "api/personal/customerService";

    // 帖子
    public static final String URL_POST_TAGS = "api/bbsTag/list";
    /**
     * The post group covers three controllers: bbsTag for tags, bbsPost for posts and their likes,
     * and bbsRemark for remarks.
     */
    public static final String URL_POST_LIST = "api/bbsPost/list";
    public static final String URL_POST_ADD = "api/bbsPost/add";
    public static final String URL_POST_DETAIL = "api/bbsPost/detail";
    public static final String URL_POST_DELETE = "api/bbsPost/delete";
    public static final String URL_POST_LIKE = "api/bbsPost/like";
    public static final String URL_POST_UNLIKE = "api/bbsPost/unlike";
    public static final String URL_POST_REMARK_LIST = "api/bbsRemark/list";
    public static final String URL_POST_REMARK_PUBLISH = "api/bbsRemark/remark";
    public static final String URL_POST_REMARK_DELETE = "api/bbsRemark/deleteRemark";

    //书籍阅读历史
    public static final String URL_READ_HISTORY = "api/bookReadHistory/list";
    public static final String URL_BOOK_INFO = "api/book/info";
    public static final String URL_BOOK_SHELF_LIST = "api/bookshelf/list";
    public static final String URL_BOOK_SHELF_ADD = "api/bookshelf/collect";
    /**
     * Adding to the bookshelf uses the collect route and removing uses remove, both under
     * api/bookshelf.
     */
    public static final String URL_BOOK_SHELF_REMOVE = "api/bookshelf/remove";

    public static final String URL_CHAPTER_LIST = "api/chapter/list";
    public static final String URL_CHAPTER_INFO = "api/chapter/info";
    public static final String URL_CHAPTER_SAVE_READ = "api/chapter/saveRead";
    public static final String URL_CHAPTER_UNLOCK = "api/chapter/unLock";
    /**
     * It is listed among the book and chapter constants, but the path belongs to the api/video
     * controller.
     */
    public static final String URL_VIDEO_SEARCH = "api/video/lists";

    //ip
    public static final String URL_GET_CONNECTION = "https://api.ip.sb/geoip";

}
