/*
 * Keeps one book's chapter catalogue, a cache of fetched chapter details and the chapter currently
 * shown, and reports changes through an OnBookChangeListener. openBook starts a catalogue request,
 * and ChapterListHandler appends each page of results. It keeps requesting pages of 100 until a
 * short page arrives, then marks the current chapter checked and hands over the whole catalogue.
 * Chapter details are requested by id, and ChapterDetailHandler caches each parsed result before
 * passing it to the listener and to any Handler the caller supplied. setCurrent moves the checked
 * mark between catalogue entries, and preload fetches the current chapter's unlocked neighbours.
 */
package top.galmetra.shortplay.book.helpers;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.ChapterInfoQueryPo;
import top.galmetra.shortplay.data.po.ChapterListQueryPo;
import top.galmetra.shortplay.data.vo.ChapterDetails;
import top.galmetra.shortplay.data.vo.ChapterInfo;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * 加载小说工具类
 */
public class BookHelper {

    /**
     * 作品目录
     */
    private final List<ChapterInfo> catalogue = new ArrayList<>();

    /**
     * 已获取章节详情的缓存
     */
    private final Map<Integer, ChapterDetails> chapterCached = new HashMap<>();

    /**
     * 作品id
     */
    private long bookId = -1;

    /**
     * 当前章节详情
     */
    private ChapterDetails details;

    /**
     * 当前加载的目录页码
     */
    private int pageNum = 1;

    /**
     * 小说更新回调函数
     */
    private OnBookChangeListener bookChangeListener;

    /**
     * 无参构造函数，可以通过{@link BookHelper#setOnBookChangeListener(OnBookChangeListener)}
     * 重新设置小说更新回调函数
     */
    public BookHelper() {
    }

    /**
     * 设置小说更新函数的构造函数
     *
     * @param bookChangeListener 小说更新函数
     */
    public BookHelper(OnBookChangeListener bookChangeListener) {
        this.bookChangeListener = bookChangeListener;
    }

    /**
     * 设置小说更新函数
     *
     * @param bookChangeListener 小说更新函数
     */
    public void setOnBookChangeListener(OnBookChangeListener bookChangeListener) {
        this.bookChangeListener = bookChangeListener;
    }

    /**
     * 打开小说
     *
     * @param bookId 小说id
     */
    public void openBook(long bookId) {
        // A different book drops the old catalogue and cached chapters; reopening the same id keeps
        // them and only refreshes the catalogue. Either way the catalogue is read again from page 1.
        if (bookId != this.bookId) {
            catalogue.clear();
            chapterCached.clear();
        }
        pageNum = 1;
        this.bookId = bookId;
        loadCatalogue(true);
    }

    /**
     * 打开指定id的章节
     *
     * @param bookId           小说的id
     * @param defaultChapterId 默认加载章节的id
     */
    public void openBook(long bookId, long defaultChapterId) {
        if (bookId != this.bookId) {
            catalogue.clear();
            chapterCached.clear();
        }
        pageNum = 1;
        // The default chapter is requested before the catalogue, unless it is already cached. The
        // check runs after a book change has cleared the cache, so a new book refetches it.
        if (defaultChapterId != -1 && !chapterCached.containsKey((int) defaultChapterId)) {
            loadChapterDetail(defaultChapterId);
        }
        this.bookId = bookId;
        // Unlike the one-argument overload, this reads the catalogue at full page size from page 1
        // instead of first fetching a one-chapter page.
        loadCatalogue(false);
    }

    /**
     * 设置目录项的选中状态
     */
    private void setCatalogueChecked(long chapterId, boolean checked) {
        ChapterInfo chapterInfo = getChapterById(chapterId);
        if (chapterInfo != null) {
            chapterInfo.setIsChecked(checked);
            if (bookChangeListener != null) {
                // The listener gets the entry's index in the catalogue, which a second linear scan
                // finds.
                bookChangeListener.onCatalogueUpdate(getChapterPosition(chapterId));
            }
        }
    }

    /**
     * 设置当前的章节
     */
    public void setCurrent(ChapterDetails details) {
        // 设置原来的目录项为非选中状态
        if (this.details != null) {
            // The previous entry is unchecked before the new one is checked. An id that is not in
            // the catalogue is neither marked nor reported.
            setCatalogueChecked(this.details.getid(), false);
        }
        this.details = details;
        // 设置现在的目录项为选中状态
        if (details != null) {
            setCatalogueChecked(details.getid(), true);
        }
    }

    /**
     * 根据章节id找出对应的章节信息
     *
     * @param chapterId 章节id
     * @return 指定id的章节信息
     */
    private ChapterInfo getChapterById(long chapterId) {
        // Lookup is a linear scan by id, so each call grows with the catalogue size.
        int position = getChapterPosition(chapterId);
        if (position == -1) {
            return null;
        }
        return catalogue.get(position);
    }

    /**
     * 根据章节id找出对应的章节在目录中的位置
     *
     * @param chapterId 章节id
     * @return 指定id的章节在目录中的位置
     */
    private int getChapterPosition(long chapterId) {
        // An id of -1 or an empty catalogue returns -1 without scanning.
        if (catalogue.isEmpty() || chapterId == -1) {
            return -1;
        }
        int length = catalogue.size();
        for (int i = 0; i < length; i++) {
            if (chapterId == catalogue.get(i).getid()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 指定id的章节是否已锁定
     */
    public boolean isLocked(long chapterId) {
        ChapterInfo chapterInfo = getChapterById(chapterId);
        // A chapter absent from the catalogue counts as locked, including before the catalogue has
        // loaded.
        return chapterInfo == null || chapterInfo.isLocked();
    }

    /**
     * 解锁指定id的章节
     */
    public void unlockChapter(long chapterId) {
        ChapterInfo chapterInfo = getChapterById(chapterId);
        if (chapterInfo != null) {
            // The unlock flag is set locally before the detail request, so isLocked reports false
            // for this id at once. The refetched details replace the cached entry when they
            // arrive.
            chapterInfo.setUnLockStatus(true);
            loadChapterDetail(chapterId);
        }
    }

    /**
     * 预加载数据
     */
    public void preload() {
        if (details == null) {
            return;
        }
        // Without content, the current chapter is treated as not ready and no neighbours are
        // prefetched.
        if (details.getContent() == null) {
            return;
        }
        // getChapterById returns null for ids not in the catalogue, and such neighbours are still
        // requested; loadChapterDetail drops an id of -1.
        ChapterInfo preChapterInfo = getChapterById(details.getChapterPrevId());
        ChapterInfo nextChapterInfo = getChapterById(details.getChapterNextId());
        // Readable and not yet catalogued neighbours are fetched, locked ones are not.
        if (preChapterInfo == null || !preChapterInfo.isLocked()) {
            loadChapterDetail(details.getChapterPrevId());
        }
        if (nextChapterInfo == null || !nextChapterInfo.isLocked()) {
            loadChapterDetail(details.getChapterNextId());
        }
    }

    /**
     * 获取目录
     *
     * @param isFast 是否是快读模式，如果是，那么先只获取第一章
     */
    public void loadCatalogue(boolean isFast) {
        ChapterListQueryPo listQueryPo = new ChapterListQueryPo();
        listQueryPo.setBookId(String.valueOf(bookId));
        // Fast mode asks for page 1 with a single entry so the first chapter can be fetched
        // quickly. ChapterListHandler recognises this by the page size of 1 and then starts the
        // full load.
        if (isFast) {
            listQueryPo.setPageNum(1);
            listQueryPo.setPageSize(1);
        } else {
            // pageNum is advanced only by ChapterListHandler after a full page, and openBook
            // resets it to 1.
            listQueryPo.setPageNum(pageNum);
            listQueryPo.setPageSize(100);
        }
        // The query object travels with the handler, so the response is handled according to the
        // page and size it asked for.
        HttpUtil.getChapterList(listQueryPo, new ChapterListHandler(listQueryPo));
    }

    /**
     * 获取章节信息
     *
     * @param chapterId 章节id
     * @param handler   获取到章节信息之后进行处理的Handler
     */
    public void getChapter(long chapterId, Handler handler) {
        // Cache keys are the chapter id cast to int, the same as in addChapterToCached.
        if (chapterCached.containsKey((int) chapterId)) {
            Message msg = new Message();
            msg.obj = chapterCached.get((int) chapterId);
            // dispatchMessage runs the handler on the calling thread, so a cached chapter is
            // delivered synchronously. A miss is delivered later, when the network response is
            // handled, and only a miss fires onLoading.
            handler.dispatchMessage(msg);
        } else {
            loadChapterDetail(chapterId, handler);
        }
    }

    /**
     * 往缓存中添加章节
     *
     * @param chapter 要添加到缓存的章节
     */
    public void addChapterToCached(ChapterDetails chapter) {
        if (chapter == null) {
            return;
        }
        // This is the same int cast as in getChapter. Both branches leave the latest details
        // stored under the key.
        int chapterId = (int) chapter.getid();
        if (chapterCached.containsKey(chapterId)) {
            chapterCached.replace(chapterId, chapter);
        } else {
            chapterCached.put(chapterId, chapter);
        }
    }

    /**
     * 获取指定id的章节详情
     */
    private void loadChapterDetail(long id) {
        // An id of -1 is ignored without notifying the listener or sending a request.
        if (id == -1) {
            return;
        }
        ChapterInfoQueryPo queryPo = new ChapterInfoQueryPo();
        queryPo.setChapterId(String.valueOf(id));
        if (bookChangeListener != null) {
            // onLoading fires once per request, before it is sent, even if the id is already
            // cached.
            bookChangeListener.onLoading(id);
        }
        HttpUtil.getChapterInfo(queryPo, new ChapterDetailHandler(id));
    }

    /**
     * Unlike the one-argument overload, this does not filter out -1, and it also forwards the
     * result to the given Handler.
     */
    private void loadChapterDetail(long chapterId, Handler handler) {
        ChapterInfoQueryPo queryPo = new ChapterInfoQueryPo();
        queryPo.setChapterId(String.valueOf(chapterId));
        if (bookChangeListener != null) {
            bookChangeListener.onLoading(chapterId);
        }
        HttpUtil.getChapterInfo(queryPo, new ChapterDetailHandler(chapterId, handler));
    }

    /**
     * 小说加载完毕事件
     */
    public interface OnBookChangeListener {

        /**
         * 加载目录
         */
        void onCatalogueLoaded(List<ChapterInfo> catalogue);

        /**
         * 目录更新
         *
         * @param position 更新的目录项
         */
        void onCatalogueUpdate(int position);

        /**
         * 获取到章节详情
         *
         * @param chapterDetails 章节详情
         */
        void onLoaded(ChapterDetails chapterDetails);

        /**
         * 错误事件
         *
         * @param exception 错误信息
         */
        void onError(Exception exception);

        /**
         * 章节详情加载事件
         *
         * @param chapterId 要加载的章节id
         */
        void onLoading(long chapterId);
    }

    /**
     * 目录加载返回的Handler
     */
    private class ChapterListHandler extends NetworkHandler {
        /**
         * The request this handler answers. Its page number and size decide whether the catalogue
         * is reset, extended or finished.
         */
        ChapterListQueryPo query;

        ChapterListHandler(ChapterListQueryPo query) {
            this.query = query;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // A what of 0 or a null payload counts as failure. The payload text, or a generic
                // error string when there is none, becomes the message of the exception passed to
                // onError.
                if (msg.what == 0 || obj == null) {
                    String errorMsg;
                    if (obj == null) {
                        errorMsg = Utils.getString(R.string.error);
                    } else {
                        errorMsg = obj.toString();
                    }
                    throw new Exception(errorMsg);
                }
                List<ChapterInfo> chapterList = JsonUtils.readList(obj.toString(), ChapterInfo.class);
                if (chapterList != null) {
                    // Page 1 replaces the catalogue, so a reopen, or the full load that follows
                    // fast mode, does not duplicate the first chapter.
                    if (query.getPageNum() == 1) {
                        catalogue.clear();
                    }
                    catalogue.addAll(chapterList);
                    // After the one-chapter fast page, the first chapter's details are requested
                    // and the full load starts with pageNum still 1. An empty result list makes
                    // get(0) throw, which the catch below reports through onError.
                    if (query.getPageSize() == 1) { // 快读模式
                        loadChapterDetail(chapterList.get(0).getid());
                        loadCatalogue(false);
                    } else {
                        // A full page means more may follow. For example, 250 chapters arrive as
                        // 100, 100 and 50, so pages 1 and 2 each request the next page and page 3
                        // finishes. With exactly 200, the finish waits for a third, shorter page.
                        if (chapterList.size() >= query.getPageSize()) {
                            pageNum++;
                            loadCatalogue(false);
                        } else {
                            // The current chapter may have been set before its entry existed, so
                            // it is checked again once the catalogue is complete.
                            if (details != null) {
                                setCatalogueChecked(details.getid(), true);
                            }
                            if (bookChangeListener != null) {
                                bookChangeListener.onCatalogueLoaded(catalogue);
                            }
                        }
                    }
                }
            } catch (Exception err) {
                // Failures go to the listener when one is set, otherwise only to the stack trace.
                if (bookChangeListener != null) {
                    bookChangeListener.onError(err);
                } else {
                    err.printStackTrace();
                }
            }
        }
    }

    /**
     * 章节详情加载返回的Handler
     */
    private class ChapterDetailHandler extends NetworkHandler {
        long chapterId;
        /**
         * An optional second receiver, null when the one-argument constructor was used.
         */
        Handler handler;

        public ChapterDetailHandler(long chapterId) {
            this.chapterId = chapterId;
        }

        public ChapterDetailHandler(long chapterId, Handler handler) {
            this.chapterId = chapterId;
            this.handler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    String errorMsg;
                    if (obj == null) {
                        errorMsg = Utils.getString(R.string.error);
                    } else {
                        errorMsg = obj.toString();
                    }
                    throw new Exception(errorMsg);
                }
                // The details are cached before any callback, so a getChapter call made from
                // inside onLoaded already finds them.
                ChapterDetails details = JsonUtils.readValue(obj.toString(), ChapterDetails.class);
                if (details != null) {
                    addChapterToCached(details);
                    if (bookChangeListener != null) {
                        bookChangeListener.onLoaded(details);
                    }
                    // The caller's Handler gets a fresh Message carrying the details, dispatched
                    // synchronously like a cache hit in getChapter.
                    if (handler != null) {
                        Message msg1 = new Message();
                        msg1.obj = details;
                        handler.dispatchMessage(msg1);
                    }
                }
            } catch (Exception err) {
                if (bookChangeListener != null) {
                    bookChangeListener.onError(err);
                } else {
                    err.printStackTrace();
                }
            }
        }
    }
}
