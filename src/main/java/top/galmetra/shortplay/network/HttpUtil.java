/*
 * Wraps the app's HTTP API as static calls; most build a relative path plus a query string or JSON
 * body and pass it to get or post, while upload and download take absolute URLs, all running
 * asynchronously through OkHttp. On Android 8.0 (API 26) and above, relative paths, query strings,
 * POST bodies and the header token are AES-encrypted through AESEncryptDecrypt, and responses not
 * starting with "{" are decrypted. get, post and upload also carry the readable path, and post its
 * plain body, in the origUrl and origBody headers so the callbacks can report them. onResponse
 * checks the JSON code field and onFailure builds the error text; with a Handler both end in a
 * Message whose what is 1 for success or 0 for failure, whose obj is the result text and whose
 * Bundle holds that url and body.
 */
package top.galmetra.shortplay.network;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.base.BaseApplication;
import top.galmetra.shortplay.base.BizException;
import top.galmetra.shortplay.data.po.ADListQueryPo;
import top.galmetra.shortplay.data.po.BookListQueryPo;
import top.galmetra.shortplay.data.po.ChapterInfoQueryPo;
import top.galmetra.shortplay.data.po.ChapterListQueryPo;
import top.galmetra.shortplay.data.po.ChapterReadParamsPo;
import top.galmetra.shortplay.data.po.CheckinPo;
import top.galmetra.shortplay.data.po.ConsumeOrderPo;
import top.galmetra.shortplay.data.po.CreateOrderPo;
import top.galmetra.shortplay.data.po.LikePo;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.po.PostPo;
import top.galmetra.shortplay.data.po.PostRemarkQueryPo;
import top.galmetra.shortplay.data.po.PostsQueryPo;
import top.galmetra.shortplay.data.po.ProfileInfo;
import top.galmetra.shortplay.data.po.SaveCommentPo;
import top.galmetra.shortplay.data.po.SaveHistoryPo;
import top.galmetra.shortplay.data.po.SigninPo;
import top.galmetra.shortplay.data.po.SigninWithPo;
import top.galmetra.shortplay.data.po.VideoSearchPo;
import top.galmetra.shortplay.data.vo.HeaderToken;
import top.galmetra.shortplay.util.AESEncryptDecrypt;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.Utils;

public class HttpUtil {

    /**
     * Header names for the readable request path and body, URL-encoded, so getRequestUrl and
     * getRequestBody can read them back from the Call inside the callbacks.
     */
    private static final String URL = "origUrl";
    private static final String BODY = "origBody";
    public static void getAppConfig(Handler handler) {
        get(HttpParams.URL_APP_CONFIG, handler);
    }
    /**
     * Sends a one-field JSON object; post, not this method, does the encryption on API 26+.
     */
    public static void bindAgentWithCode(String code, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("invitationCode", code);
        post(HttpParams.URL_BIND_INVITATION_CODE, JsonUtils.toString(params), handler);
    }
    public static void redeemWithCode(String code, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("shareCode", code);
        post(HttpParams.URL_ACTIVATION_REDEMPTION_CODE, JsonUtils.toString(params), handler);
    }

    public static void getPostsTags(PagePo pagePo, Handler handler) {
        get(HttpParams.URL_POST_TAGS, pagePo.toParams(), handler);
    }

    public static void getPosts(PostsQueryPo postsQueryPo, Handler handler) {
        get(HttpParams.URL_POST_LIST, postsQueryPo.toParams(), handler);
    }

    public static void getPostDetail(String postId, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("postId", postId);
        post(HttpParams.URL_POST_DETAIL, JsonUtils.toString(params), handler);
    }

    public static void publishPost(PostPo postPo, Handler handler) {
        post(HttpParams.URL_POST_ADD, JsonUtils.toString(postPo), handler);
    }

    public static void deletePost(String postId, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("postId", postId);
        post(HttpParams.URL_POST_DELETE, JsonUtils.toString(params), handler);
    }

    public static void likePost(String postId, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("postId", postId);
        post(HttpParams.URL_POST_LIKE, JsonUtils.toString(params), handler);
    }

    public static void unlikePost(String postId, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("postId", postId);
        post(HttpParams.URL_POST_UNLIKE, JsonUtils.toString(params), handler);
    }

    public static void getPostRemarks(PostRemarkQueryPo queryPo, Handler handler) {
        get(HttpParams.URL_POST_REMARK_LIST, queryPo.toParams(), handler);
    }

    public static void publishRemarkOfPost(String remark, String postId, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("remark", remark);
        params.put("postId", postId);
        post(HttpParams.URL_POST_REMARK_PUBLISH, JsonUtils.toString(params), handler);
    }

    public static void deleteRemarkOfPost(String remarkId, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("remarkId", remarkId);
        post(HttpParams.URL_POST_REMARK_DELETE, JsonUtils.toString(params), handler);
    }

    public static void getAdvertisementList(Handler handler, ADListQueryPo query) {
        get(HttpParams.URL_ADVERTISEMENT_LIST, query.toParams(), handler);
    }

    /**
     * adId is appended without escaping; on API 26+ joinRequestUrl encrypts and URL-encodes the
     * whole query, below that the raw value goes into the URL.
     */
    public static void getADInfo(Handler handler, String adId) {
        get(HttpParams.URL_ADVERTISEMENT_INFO, "adId=" + adId, handler);
    }

    public static void getADList(Handler handler, String adPlacement) {
        get(HttpParams.URL_AD_LIST, "adPlacement=" + adPlacement, handler);
    }

    public static void getPushVideos(Handler handler) {
        get(HttpParams.URL_PUSH_VIDEOS, handler);
    }

    public static void getBookList(BookListQueryPo query, Handler handler) {
        get(HttpParams.URL_BOOK_LIST, query.toParams(), handler);
    }

    public static void getBookInfo(String bookId, Handler handler) {
        get(HttpParams.URL_BOOK_INFO, "bookId=" + bookId, handler);
    }

    public static void getBookShelfList(BookListQueryPo query, Handler handler) {
        get(HttpParams.URL_BOOK_SHELF_LIST, query.toParams(), handler);
    }

    public static void addBookToShelf(String bookId, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("bookId", bookId);
        post(HttpParams.URL_BOOK_SHELF_ADD, JsonUtils.toString(params), handler);
    }

    /**
     * bookIds travels as a single string field rather than a JSON array.
     */
    public static void removeBookOfShelf(String bookIds, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("bookIds", bookIds);
        post(HttpParams.URL_BOOK_SHELF_REMOVE, JsonUtils.toString(params), handler);
    }

    public static void getChapterList(ChapterListQueryPo queryParams, Handler handler) {
        get(HttpParams.URL_CHAPTER_LIST, queryParams.toParams(), handler);
    }

    public static void getChapterInfo(ChapterInfoQueryPo queryParams, Handler handler) {
        get(HttpParams.URL_CHAPTER_INFO, queryParams.toParams(), handler);
    }

    public static void saveChapterRead(ChapterReadParamsPo chapterReadParams, Handler handler) {
        post(HttpParams.URL_CHAPTER_SAVE_READ, chapterReadParams.toJson(), handler);
    }

    public static void unlockChapter(String chapterId, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("chapterId", chapterId);
        post(HttpParams.URL_CHAPTER_UNLOCK, JsonUtils.toString(params), handler);
    }

    public static void getReadHistory(PagePo pagePo, Handler handler) {
        get(HttpParams.URL_READ_HISTORY, pagePo.toParams(), handler);
    }

    /**
     * Passes null params; joinRequestUrl appends a query only when StringUtils.isEmpty reports
     * params as non-empty.
     */
    public static void getTasks(Handler handler) {
        get(HttpParams.URL_TASKS, null, handler);
    }

    /**
     * taskId is written as a JSON number, not a string.
     */
    public static void receiveTaskReward(long taskId, Handler handler) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("taskId", taskId);
        post(HttpParams.URL_RECEIVE_TASK_REWARD, JsonUtils.toString(params), handler);
    }

    public static void getRefillHistory(String params, Handler handler) {
        get(HttpParams.URL_REFILL_HISTORY, params, handler);
    }
    public static void getUnlockedHistory(String params, Handler handler) {
        get(HttpParams.URL_UNLOCKED_HISTORY, params, handler);
    }
    public static void getBonusHistory(String params, Handler handler) {
        get(HttpParams.URL_BONUS_HISTORY, params, handler);
    }

    public static void channelList(Handler handler) {
        get(HttpParams.URL_PAYMENT_CHANNEL, null, handler);
    }

    public static void createOrder(Handler handler, CreateOrderPo createOrderPo) {
        post(HttpParams.URL_CREATE_ORDER, JsonUtils.toString(createOrderPo), handler);
    }
    public static void consumeOrder(Handler handler, ConsumeOrderPo consumeOrderPo) {
        post(HttpParams.URL_INTERNAL_PURCHASE_REPORT, JsonUtils.toString(consumeOrderPo), handler);
    }
    public static void getOrderStatus(Handler handler, String orderNo) {
        get(HttpParams.URL_ORDER_STATUS, "orderNo=" + orderNo, handler);
    }

    public static void getConnection(Handler handler) {
        get(HttpParams.URL_GET_CONNECTION, null, handler);
    }
    public static void getBanners(Handler handler) {
        get(HttpParams.URL_BANNERS, handler);
    }
    /**
     * Always asks for the first page of nine items with a literal query instead of a PagePo.
     */
    public static void getPopular(Handler handler) {
        get(HttpParams.URL_POPULAR, "pageNum=1&pageSize=9", handler);
    }
    public static void getLatest(PagePo pagePo, Handler handler) {
        get(HttpParams.URL_LATEST, pagePo.toParams(), handler);
    }
    public static void getPopularity(Handler handler) {
        get(HttpParams.URL_POPULARITY, "pageNum=1&pageSize=9", handler);
    }
    public static void getRecommend(PagePo pagePo, Handler handler) {
        get(HttpParams.URL_RECOMMEND, pagePo.toParams(), handler);
    }
    public static void getDiscover(Handler handler, String params) {
        get(HttpParams.URL_DISCOVER, params, handler);
    }
    public static void searchVideo(VideoSearchPo videoSearchPo, Handler handler) {
        get(HttpParams.URL_VIDEO_SEARCH, videoSearchPo.toParams(), handler);
    }
    public static void getLoginWay(Handler handler) {
        get(HttpParams.URL_LOGIN_WAY_LIST, handler);
    }
    public static void signInWith(Handler handler, SigninWithPo signinWithPo) {
        Utils.i("GoogleSignIn request");
        post(HttpParams.URL_SIGN_IN_WITH, JsonUtils.toString(signinWithPo), handler);
    }

    public static void signIn(Handler handler, SigninPo signinPo) {
        post(HttpParams.URL_SIGN_IN, JsonUtils.toString(signinPo), handler);
    }
    public static void verifyEmail(Handler handler, String email) {
        get(HttpParams.URL_VERIFY_EMAIL,"email=" + email, handler);
    }
    public static void getLanguages(Handler handler) {
        get(HttpParams.URL_LANGUAGE_LIST, handler);
    }
    public static void getServiceList(Handler handler) {
        get(HttpParams.URL_CUSTOMER_SERVICE, handler);
    }
    public static void getWelfareList(Handler handler) {
        get(HttpParams.URL_WELFARE_LIST, handler);
    }
    public static void checkin(Handler handler, CheckinPo checkinPo) {
        post(HttpParams.URL_CHECKIN, JsonUtils.toString(checkinPo), handler);
    }
    public static void updateProfile(Handler handler, ProfileInfo profileInfo) {
        post(HttpParams.URL_UPDATE_PROFILE, JsonUtils.toString(profileInfo), handler);
    }
    public static void like(Handler handler, LikePo likePo) {
        post(HttpParams.URL_ADD_LIKE, JsonUtils.toString(likePo), handler);
    }
    public static void delLike(Handler handler, LikePo likePo) {
        post(HttpParams.URL_DEL_LIKE, JsonUtils.toString(likePo), handler);
    }
    public static void cancelFavor(Handler handler, Long videoId) {
        ObjectNode params = JsonUtils.createRootNode();
        params.put("videoId", videoId);
        post(HttpParams.URL_DEL_FAVOR, JsonUtils.toString(params), handler);
    }
    public static void getCode(Handler handler, String email) {
        get(HttpParams.URL_GET_CODE, "email=" + email, handler);
    }
    public static void getFavorList(Handler handler, String params) {
        get(HttpParams.URL_FAV_LIST, params, handler);
    }
    public static void getHistoryList(Handler handler, String params) {
        get(HttpParams.URL_HISTORY_LIST, params, handler);
    }
    /**
     * Passes a null handler, so the outcome is only logged: onResponse logs a success and
     * onFailure logs the error instead of sending a message.
     */
    public static void saveHistory(SaveHistoryPo historyPo) {
        saveHistory(historyPo,null);
    }
    public static void saveHistory(SaveHistoryPo historyPo, Handler handler) {
        post(HttpParams.URL_SAVE_HISTORY, JsonUtils.toString(historyPo), handler);
    }
    public static void getComments(Handler handler, String params) {
        get(HttpParams.URL_COMMENTS, params, handler);
    }
    public static void saveComment(Handler handler, SaveCommentPo commentPo) {
        post(HttpParams.URL_SAVE_COMMENT, JsonUtils.toString(commentPo), handler);
    }
    public static void getVideoDetail(Handler handler, String params) {
        get(HttpParams.URL_VIDEO_DETAIL, params, handler);
    }
    /**
     * payValidation and payConsume send the same {"videoDetailId": id} body and differ only in the
     * endpoint.
     */
    public static void payValidation(Handler handler, Long videoDetailId) {
        ObjectNode sc = JsonUtils.createRootNode();
        sc.put("videoDetailId", videoDetailId);
        post(HttpParams.URL_PAY_VALIDATION, JsonUtils.toString(sc), handler);
    }
    public static void payConsume(Handler handler, Long videoDetailId) {
        ObjectNode sc = JsonUtils.createRootNode();
        sc.put("videoDetailId", videoDetailId);
        post(HttpParams.URL_PAY_CONSUME, JsonUtils.toString(sc), handler);
    }
    public static void getUserInfo(Handler handler) {
        get(HttpParams.URL_USER_INFO, handler);
    }
    /**
     * Issued as a GET with no parameters.
     */
    public static void deleteUser(Handler handler) {
        get(HttpParams.URL_DELETE, handler);
    }
    public static void coinList(Handler handler) {
        get(HttpParams.URL_COIN_LIST, null, handler);
    }
    /**
     * type fills the URL_UPLOAD_AVATAR format string and AppConfig.HOST is prefixed here because
     * upload uses the URL exactly as given.
     */
    public static void uploadImage(Handler handler, String path, String type) {
        String url = AppConfig.HOST + String.format(HttpParams.URL_UPLOAD_AVATAR, type);
        upload(url, path, handler);
    }

    /**
     * Uses an empty query string, so the whole payload travels in the body.
     */
    public static void post(String url, String content, Handler handler) {
        post(url, "", content, handler);
    }
    /**
     * The encrypted text becomes the request body while content itself goes URL-encoded into
     * origBody; below API 26 both hold the same plain JSON.
     */
    public static void post(String url, String params, String content, Handler handler) {
        String surl = joinRequestUrl(url, params);
        String bodyContent = content;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bodyContent = AESEncryptDecrypt.encrypt(content);
        }
        OkHttpClient client = getHttpClient();
        // The media type is text/plain for both ciphertext and plain JSON bodies.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), bodyContent);
        // origUrl holds the path as passed in, not the encrypted one joinRequestUrl built, so
        // onResponse can match it against URL_GET_CONNECTION and logs show a readable path.
        Request request = addHeaders(new Request.Builder())
                .header(URL, URLEncoder.encode(url))
                .header(BODY, URLEncoder.encode(content))
                .url(surl)
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on a worker thread; results reach the caller only through
        // the Handler message.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtil.onFailure(handler, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpUtil.onResponse(handler, call, response);
            }
        });
    }

    public static void get(String url, Handler handler) {
        get(url, "", handler);
    }

    /**
     * An absolute URL comes back unchanged and params is not appended to it. Otherwise
     * AppConfig.HOST is prefixed; on API 26+ the path is encrypted and the query is encrypted as a
     * whole then URL-encoded, so path "book/info" with "bookId=5" becomes HOST +
     * encrypt("book/info") + "?" + urlEncode(encrypt("bookId=5")).
     */
    private static String joinRequestUrl(String url, String params) {
        boolean hasScheme = false;
        try {
            // A string URI cannot parse throws here, leaving hasScheme false so it is treated as a
            // relative path.
            hasScheme = (new URI(url)).getScheme() != null;
        } catch (Exception e) {
        }
        if (hasScheme) {
            return url;
        }
        String requestUrl = AppConfig.HOST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The encrypted path is appended as is, without the URL-encoding the query gets.
            url = AESEncryptDecrypt.encrypt(url);
            if (!StringUtils.isEmpty(params)) {
                params = URLEncoder.encode(AESEncryptDecrypt.encrypt(params));
            }
        }
        requestUrl += url;
        if (!StringUtils.isEmpty(params)) {
            requestUrl += "?" + params;
        }
        return requestUrl;
    }
    /**
     * GET requests have no body, so only origUrl is set and no origBody header is added.
     */
    public static void get(String url, String params, Handler handler) {
        String surl = joinRequestUrl(url, params);
        OkHttpClient client = getHttpClient();
        Request request = addHeaders(new Request.Builder())
                .header(URL, URLEncoder.encode(url))
                .url(surl)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtil.onFailure(handler, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpUtil.onResponse(handler, call, response);
            }
        });
    }

    /**
     * Upload goes straight to the given absolute URL. It skips joinRequestUrl, so neither the path
     * nor the query is encrypted, and it uses the unencrypted headers. An exception while building
     * the request is printed and reaches the handler as what=0 with the exception text.
     */
    private static void upload(String url, String path, Handler handler) {
        try {
            OkHttpClient client = getHttpClient();
            //创建MultipartBody.Builder，用于添加请求的数据
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            File file = new File(path);
            // The part is named "file" and keeps the file's own name, typed as raw octet-stream.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));

            RequestBody body = builder.build();
            // origUrl here holds the full absolute URL without URL-encoding, unlike get and post
            // which store an encoded relative path.
            Request request = addHeaders(new Request.Builder(), false)
                    .header(URL, url)
                    .url(url)
                    .post(body)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HttpUtil.onFailure(handler, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    HttpUtil.onResponse(handler, call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) handler.obtainMessage(0, e.toString()).sendToTarget();
        }
    }

    /**
     * m, when non-empty, is the message passed on; otherwise the exception text is used. The
     * status is 0 on this path. The formatted line of url, body, status and message goes to
     * TrackHelper.error; without a handler it is only logged, otherwise the caller gets what=0
     * with msg as obj.
     */
    private static void onFailure(Handler handler, Call call, Exception exception, String m) {
        try {
            String msg = m;
            if (StringUtils.isEmpty(msg) && exception != null) {
                msg = exception.toString();
            }
            int status = 0;
            String msgs = String.format("\u7487\u950b\u7730:%s, \u9359\u509b\u669f:%s, \u6769\u65bf\u6d16\u9418\u8235?%s, \u6769\u65bf\u6d16\u9350\u546d\ue190:%s", getRequestUrl(call), getRequestBody(call), status, msg);
            TrackHelper.error("Http", "onFailure", msgs);
            if (handler == null) {
                Utils.i(AppConfig.TAG_NETWORK, msgs);
            } else {
                sendHandlerMessage(status, handler, call, msg);
            }
        } catch (Exception e) {
            // If formatting, tracking or sending throws, it calls itself again without m, so the
            // exception text becomes the message.
            onFailure(handler, call, exception);
        }
    }
    private static void onFailure(Handler handler, Call call, Exception exception) {
        onFailure(handler, call, exception, null);
    }

    private static void onResponse(Handler handler, Call call, Response response) {
        String body = null;
        try {
            // The body can be read only once; on an IOException body stays null and the parse
            // below ends in onFailure.
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The connection probe skips decryption and the code check, and its raw body goes to the
        // handler as a success.
        if (getRequestUrl(call).contains(HttpParams.URL_GET_CONNECTION)) {
            sendHandlerMessage(1, handler, call, body);
            return;
        }
        if (!StringUtils.isEmpty(body)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 跳过加密标准的JSON响应
                    String trimmedBody = body.trim();
                    // A body that already opens like a JSON object is left alone and anything else
                    // is treated as ciphertext; below API 26 nothing is decrypted.
                    if (trimmedBody.startsWith("{")) {
                        Utils.i("Response is plain JSON, skipping decryption.");
                    } else {
                        body = AESEncryptDecrypt.decrypt(body);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed decryption keeps the body as received, so parsing still runs on it.
                Utils.i("decrypt failed or not encrypted, body: " + body);
            }
        }
        try {
            JsonNode node = JsonUtils.getMapper().readValue(body, JsonNode.class);
            if (node == null) {
                onFailure(handler, call, new BizException("\u6769\u65bf\u6d16body\u6d93\u8679\u2516"));
                return;
            }
            // A code other than 200 is a failure that uses the server's msg as the message and
            // wraps the whole body in a BizException. A missing code or msg field makes get return
            // null and throws here, and the catch below reports the failure with the body as the
            // message.
            if (node.get("code").asInt() != 200) {
                String msg = node.get("msg").asText();
                onFailure(handler, call, new BizException(body), msg);
                return;
            }
            // Without a handler a success is only logged, with status 1.
            if (handler == null) {
                String msgs = String.format("\u7487\u950b\u7730:%s, \u9359\u509b\u669f:%s, \u6769\u65bf\u6d16\u9418\u8235?%s, \u6769\u65bf\u6d16\u9350\u546d\ue190:%s", getRequestUrl(call), getRequestBody(call), 1, body);
                Utils.i(AppConfig.TAG_NETWORK, msgs);
                return;
            }
            // The first present field wins in the order token, state, data, url. token, state and
            // url are taken as plain text, data as JSON text, so {"code":200,"data":{"id":7}}
            // gives obj "{\"id\":7}". The emptiness test uses toString, which keeps the quotes of
            // a text node, so a present but empty token still wins. With none of the four, obj is
            // the empty string.
            String data = "";
            if (node.get("token") != null && !StringUtils.isEmpty(node.get("token").toString())) {
                data = node.get("token").asText();
            } else if (node.get("state") != null && !StringUtils.isEmpty(node.get("state").toString())) {
                data = node.get("state").asText();
            } else if (node.get("data") != null && !StringUtils.isEmpty(node.get("data").toString())) {
                data = node.get("data").toString();
            } else if (node.get("url") != null && !StringUtils.isEmpty(node.get("url").toString())) {
                data = node.get("url").asText();
            }
            sendHandlerMessage(1, handler, call, data);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(handler, call, e, body);
        }
    }

    /**
     * handler must be non-null here. The Bundle's url and body come from origUrl and origBody, so
     * receivers see the readable path and JSON rather than what was sent on the wire.
     */
    private static void sendHandlerMessage(Integer what, Handler handler, Call call, Object data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
        Bundle bundle = new Bundle();
        bundle.putString("url", getRequestUrl(call));
        bundle.putString("body", getRequestBody(call));
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Uses a new OkHttpClient with default timeouts, adds no app headers and encrypts nothing; on
     * success the handler gets what=1 with savePath as obj.
     */
    public static void download(String url, String savePath, Handler handler) {
        long start = System.currentTimeMillis();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtil.onFailure(handler, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Sink sink = null;
                BufferedSink bufferedSink = null;

                try {
                    File dest = new File(savePath);
                    sink = Okio.sink(dest);
                    bufferedSink = Okio.buffer(sink);
                    bufferedSink.writeAll(response.body().source());
                    // Closing here flushes the file before success is reported; nulling
                    // bufferedSink stops the finally block from closing it a second time.
                    bufferedSink.close();
                    bufferedSink = null;
                    Utils.i("download success");
                    Utils.i("download totalTime="+(System.currentTimeMillis()-start));

                    sendHandlerMessage(1, handler, call, savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.i("download failed");
                    HttpUtil.onFailure(handler, call, e);
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                    if (sink != null) {
                        sink.close();
                    }
                }

            }
        });
    }

    /**
     * Created on first use and then reused by get, post and upload, allowing 10 s to connect and
     * 30 s to read or write.
     */
    private static OkHttpClient httpClientInstance;
    private static OkHttpClient getHttpClient() {
        if (httpClientInstance == null) {
            httpClientInstance = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClientInstance;
    }

    private static Request.Builder addHeaders(Request.Builder builder) {
        return addHeaders(builder, true);
    }
    /**
     * With encrypt true, the whole HeaderToken serialized as JSON becomes the single token header,
     * encrypted on API 26+; below API 26 no token header is added at all. With encrypt false, only
     * Lang, platform and Authorization go out in plain text, without the visitor id or ad fields.
     * Authorization is filled only when a stored token is non-empty.
     */
    private static Request.Builder addHeaders(Request.Builder builder, boolean encrypt) {
        HeaderToken headerToken = new HeaderToken();
        headerToken.setLang(AppConfig.LANGUAGE);
        headerToken.setAcceptLanguage(AppConfig.LANGUAGE);
        String deviceId = SPUtils.getDeviceId(BaseApplication.SELF);
        headerToken.setVisitorId(deviceId);
        String token = SPUtils.getToken(BaseApplication.SELF);
        if (!StringUtils.isEmpty(token)) {
            headerToken.setAuthorization(token);
        }
        String adSource = SPUtils.getAdSource();
        headerToken.setAdSource(adSource);
        String adChannel = SPUtils.getAdChannel();
        headerToken.setAdChannel(adChannel);

        if (encrypt) {
            // Drops any token header already on the builder before the new one is set.
            builder.removeHeader("token");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.header("token", AESEncryptDecrypt.encrypt(JsonUtils.toString(headerToken)));
            }
        } else {
            builder.header("Lang", headerToken.getLang());
            builder.header("platform", headerToken.getPlatform());
            builder.header("Authorization", headerToken.getAuthorization());
        }
        return builder;
    }

    /**
     * Reads back the path stored in origUrl by get, post or upload and URL-decodes it; returns
     * null when the header is empty.
     */
    private static String getRequestUrl(Call call) {
        if (StringUtils.isEmpty(call.request().header(URL))) {
            return null;
        }
        return URLDecoder.decode(call.request().header(URL));
    }

    /**
     * Reads back the plain body post stored in origBody; returns null for requests where it is
     * empty, such as a GET.
     */
    private static String getRequestBody(Call call) {
        if (StringUtils.isEmpty(call.request().header(BODY))) {
            return null;
        }
        return URLDecoder.decode(call.request().header(BODY));
    }

}
