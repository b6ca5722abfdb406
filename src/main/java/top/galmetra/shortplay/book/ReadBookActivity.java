/*
 * Opens a book at a chosen or saved chapter and shows it in a paging text view, with a catalogue,
 * reading settings and a purchase panel for locked chapters. Launch ids come from start() extras
 * or, when no book id extra is set, from a link's id, sId and open query parameters. onCreate runs
 * initView, initData and initListener in that order, because initData needs the views and dialogs,
 * and the listeners need the BookHelper that initData creates. The first chapter arrives through
 * BookHelper's onLoaded callback, and later jumps come through GetChapterHandler; both paths end
 * in setChapterDetails, which updates the shared chapterDetails field that paging, saving
 * progress, buying and navigation all read. The loading flag stops overlapping chapter requests,
 * and UnlockChapterHandel caches bought chapters and lowers the stored coin balance.
 */
package top.galmetra.shortplay.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;
import java.util.Objects;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.adapter.CatalogueAdapter;
import top.galmetra.shortplay.book.helpers.BookHelper;
import top.galmetra.shortplay.book.helpers.ConfigHelper;
import top.galmetra.shortplay.book.helpers.PageFlipTextView;
import top.galmetra.shortplay.component.ChapterListDialog;
import top.galmetra.shortplay.component.ReadSettingDialog;
import top.galmetra.shortplay.data.po.ChapterReadParamsPo;
import top.galmetra.shortplay.data.vo.BookIntroduction;
import top.galmetra.shortplay.data.vo.ChapterDetails;
import top.galmetra.shortplay.data.vo.ChapterInfo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.mine.RefillActivity;
import top.galmetra.shortplay.mine.WalletActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.Debounce;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class ReadBookActivity extends BaseActivity {

    /**
     * Both extras default to -1 when absent, and initData and jumpTo treat -1 as "no id".
     */
    private static final String EXTRA_BOOK_ID = "bookId";
    private static final String EXTRA_CHAPTER_ID = "chapterId";

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private PageFlipTextView bookView;
    private BookHelper bookHelper;
    private TextView miniTitle;
    private ImageView backIcon;
    private List<ChapterInfo> catalogue;
    /**
     * Tracks whether the top and bottom menus are shown; triggerMenus flips it, and
     * setChapterDetails resets it when it closes the catalogue.
     */
    private boolean isAppBarVisible = false;
    private TextView pageNum;
    private LinearLayout menus;
    private LinearLayout setting;
    ChapterListDialog chapterListDialog;
    ReadSettingDialog readSettingDialog;
    private LinearLayout unlockWrap;
    private Button buyBtn;
    private ChapterDetails chapterDetails;
    private TextView balance;
    private TextView myWallet;
    private Debounce debounce;
    private CheckBox autoBuyBookSwitch;
    /**
     * The catalogue row whose spinner was switched on when it was tapped; setChapterDetails turns
     * the spinner off and clears this once the chapter arrives.
     */
    private CatalogueAdapter.ChapterHolder chapterHolder;
    /**
     * True while a chapter request is pending, so jumpTo drops new requests; it is cleared by
     * GetChapterHandler, by the first onLoaded, or by onError.
     */
    private boolean loading = false;
    private LinearLayout actionBottom;
    ConfigHelper configHelper;
    /**
     * Set when the link carries open=1; the catalogue then opens as soon as it loads, and
     * setChapterDetails leaves it open instead of dismissing it.
     */
    private boolean defaultOpenCatalogue = false;
    private BookIntroduction bookDetails;

    /**
     * With no chapter id, BookHelper.openBook(bookId) decides which chapter to show first.
     */
    public static void start(Context context, long bookId) {
        Intent intent = new Intent(context, ReadBookActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        context.startActivity(intent);
    }

    public static void start(Context context, long bookId, long chapterId) {
        Intent intent = new Intent(context, ReadBookActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        // The reader and its settings dialog read ConfigHelper, which no other screen may have created yet.
        ConfigHelper.createConfig(this);
        setContentView(R.layout.activity_read_book);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ico_back);
        actionBottom = findViewById(R.id.read_action_bottom);
        menus = findViewById(R.id.menus);
        setting = findViewById(R.id.setting);
        bookView = findViewById(R.id.book_content);
        backIcon = findViewById(R.id.btn_back);
        miniTitle = findViewById(R.id.mini_title);
        pageNum = findViewById(R.id.page_number);
        unlockWrap = findViewById(R.id.unlock_wrap);
        buyBtn = findViewById(R.id.buy_btn);
        balance = findViewById(R.id.balance);
        myWallet = findViewById(R.id.my_wallet);
        autoBuyBookSwitch = findViewById(R.id.auto_buy_book_switch);
        chapterListDialog = new ChapterListDialog(this);
        readSettingDialog = new ReadSettingDialog(this);
    }

    /**
     * Before the book info arrives, both titles show only the chapter title. After it arrives, the
     * toolbar falls back to the book name when the title is empty, and the mini title gets the
     * book name as a prefix: book "A" with chapter "Ch 3" gives "A Ch 3".
     */
    private void updateTitle(String title) {
        if (bookDetails == null) {
            toolbar.setTitle(title);
            miniTitle.setText(title);
        } else {
            toolbar.setTitle(StringUtils.isEmpty(title) ? bookDetails.getBookName() : title);
            miniTitle.setText(bookDetails.getBookName() + " " + title);
        }
    }

    /**
     * A call is ignored while another request is pending. tailPage asks the view to open on the
     * chapter's last page, so flipping back from the first page of a chapter lands on the end of
     * the previous one.
     */
    private void jumpTo(long chapterId, boolean tailPage) {
        if (loading || chapterId == -1) return;
        loading = true;
        bookHelper.getChapter(chapterId, new GetChapterHandler(tailPage));
    }

    private void setChapterDetails(ChapterDetails details, boolean tailPage) {
        // When a catalogue tap caused this load, the row spinner stops and the dialog and menus
        // close together. A catalogue opened by open=1 is left showing.
        if (chapterListDialog.isShowing() && !defaultOpenCatalogue) {
            if (chapterHolder != null) {
                chapterHolder.setLoading(false);
                chapterHolder = null;
            }
            chapterListDialog.dismiss();
            hideMenus();
            isAppBarVisible = false;
        }
        updateTitle(details.getHeadWord());
        chapterDetails = details;
        // The helper is told the new current chapter before preload runs further down, and
        // chapterDetails is updated before the page listener can fire.
        bookHelper.setCurrent(details);
        bookView.setText(details.getContent(), tailPage, true);
        // With auto-unlock on, the next chapter is bought ahead of time, so reading flows straight
        // into it instead of stopping at the purchase panel.
        if (bookHelper.isLocked(details.getChapterNextId()) && SPUtils.getAutoUnlockBook(this)) {
            speciesConsume(details.getChapterNextId());
        }
        bookHelper.preload();
        // A locked chapter shows its price and the stored balance (0 when no user is saved), and
        // page flipping is turned off so the reader cannot page past the panel.
        if (details.isLocked()) {
            User user = SPUtils.getUser(this);
            int userBalance = user == null ? 0 : user.getDCoins();
            balance.setText(Utils.getString(R.string.pay_balance, userBalance));
            buyBtn.setText(Utils.getString(R.string.buy_book_btn, details.getSpecies()));
            bookView.setFlippingEnable(false);
            unlockWrap.setVisibility(View.VISIBLE);
        } else {
            bookView.setFlippingEnable(true);
            unlockWrap.setVisibility(View.GONE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        configHelper = ConfigHelper.getInstance();
        long bookId = intent.getLongExtra(EXTRA_BOOK_ID, -1);
        long chapterId = intent.getLongExtra(EXTRA_CHAPTER_ID, -1);
        // The link is only read when no book id extra was given. A non-numeric id makes parseLong
        // throw before sId is read, so the chapter id also stays -1.
        if (bookId == -1 && uri != null) {
            String id = uri.getQueryParameter("id");
            String sId = uri.getQueryParameter("sId");
            String open = uri.getQueryParameter("open");
            try {
                bookId = id != null ? Long.parseLong(id) : -1;
                chapterId = sId != null ? Long.parseLong(sId) : -1;
            } catch (NumberFormatException e) {
                // A non-numeric id leaves bookId at -1; a non-numeric sId opens the book from its start.
                chapterId = -1;
            }
            defaultOpenCatalogue = Objects.equals(open, "1");
        }
        if (bookId == -1) {
            finish();
        }
        // Progress saves from the page listener all pass through this one Debounce, built with
        // 2000.
        debounce = new Debounce(2000);
        autoBuyBookSwitch.setChecked(SPUtils.getAutoUnlockBook(this));
        setLabelColor(configHelper.getTextColor());
        setBgColor(configHelper.getBookBg());
        bookView.setTextSize(configHelper.getFontSize());
        bookView.setTypeface(configHelper.getTypeface());
        // The stored line-height setting is an index into the settings dialog's lineHeightArray,
        // not a spacing value.
        bookView.setLineSpacing(readSettingDialog.lineHeightArray[configHelper.getLineHeightIndex()]);
        bookHelper = new BookHelper();
        Utils.showLoading(this);
        // Jumps are refused until the first chapter arrives through onLoaded or the load fails
        // through onError.
        loading = true;
        if (chapterId != -1) {
            bookHelper.openBook(bookId, chapterId);
        } else {
            bookHelper.openBook(bookId);
        }
        // Book info is fetched alongside the chapter; BookInfoHandler refreshes the titles and the
        // catalogue heading when it returns.
        HttpUtil.getBookInfo(String.valueOf(bookId), new BookInfoHandler());
    }

    private void initListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        backIcon.setOnClickListener(v -> finish());
        miniTitle.setOnClickListener(v -> finish());
        bookView.setListener(onAction());
        unlockWrap.setOnClickListener(v -> triggerMenus());
        // index is 0-based, so index 0 of 12 pages shows "1/12". The index is kept on the chapter
        // as a string, which onLoaded later parses back to restore the page, and the save request
        // goes through the debounce.
        bookView.setOnPageNumberChangeListener((count, index) -> {
            if (chapterDetails == null) return;
            pageNum.setText(String.format("%d/%d", index + 1, count));
            chapterDetails.setPosition(String.valueOf(index));
            debounce.execute(() -> {
                ChapterReadParamsPo query = new ChapterReadParamsPo();
                query.setBookId(String.valueOf(chapterDetails.getBookId()));
                query.setChapterId(String.valueOf(chapterDetails.getid()));
                query.setPosition(String.valueOf(index));
                HttpUtil.saveChapterRead(query, null);
            });
        });
        bookHelper.setOnBookChangeListener(onBookChangeListener());
        // A tapped row shows a spinner and is remembered so setChapterDetails can stop it; the
        // chapter opens on its first page.
        chapterListDialog.setOnClickChapterListener((view, holder) -> {
            holder.setLoading(true);
            chapterHolder = holder;
            jumpTo(holder.getValues().getid(), false);
        });
        menus.setOnClickListener(v -> chapterListDialog.show());
        setting.setOnClickListener(v -> readSettingDialog.show());
        // If the stored balance is below the chapter's price, the refill screen opens instead.
        // Otherwise a loading overlay is shown, and UnlockChapterHandel hides it when the request
        // finishes.
        buyBtn.setOnClickListener(view -> {
            User user = SPUtils.getUser(this);
            int userBalance = user == null ? 0 : user.getDCoins();
            if (userBalance < chapterDetails.getSpecies()) {
                RefillActivity.start(this);
                return;
            }
            Utils.showLoading(this);
            speciesConsume(chapterDetails.getid());
        });
        myWallet.setOnClickListener(v -> WalletActivity.start(this));
        // The saved preference is read again by setChapterDetails on each chapter load to decide
        // on auto-buying the next chapter.
        autoBuyBookSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            SPUtils.setAutoUnlockBook(this, isChecked);
        });
        readSettingDialog.setOnSettingListener(onSettingListener());
    }

    private void setLabelColor(int color) {
        pageNum.setTextColor(color);
        miniTitle.setTextColor(color);
        bookView.setTextColor(color);
    }

    private void setBgColor(int color) {
        bookView.setBackgroundColor(color);
        collapsingToolbarLayout.setBackgroundColor(color);
        GradientDrawable bgc = new GradientDrawable();
        // With BOTTOM_TOP orientation the first colour sits at the bottom, so the panel is solid
        // for its lower part and fades to fully transparent at the top, blending into the page.
        bgc.setColors(new int[]{color, color, ColorUtils.setAlphaComponent(color, 0)});
        bgc.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        bgc.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgc.setShape(GradientDrawable.RECTANGLE);
        unlockWrap.setBackground(bgc);
        getWindow().setNavigationBarColor(color);
    }

    @NonNull
    private ReadSettingDialog.OnSettingListener onSettingListener() {
        return new ReadSettingDialog.OnSettingListener() {
            @Override
            public void onSetFontSize(float size) {
                // The dialog reports the size in sp, and it is multiplied by scaledDensity to get
                // pixels: 18 at a scaled density of 2.0 gives 36.
                float scaleDensity = getResources().getDisplayMetrics().scaledDensity;
                float pixelValue = size * scaleDensity;
                bookView.setTextSize(pixelValue);
            }

            @Override
            public void onSetTextColor(int color) {
                setLabelColor(color);
            }

            @Override
            public void onSetBackgroundColor(int color) {
                setBgColor(color);
            }

            @Override
            public void onSetLineSpacing(float size) {
                bookView.setLineSpacing(size);
            }

            @Override
            public void onSetTypeface(Typeface typeface) {
                bookView.setTypeface(typeface);
            }
        };
    }

    /**
     * Sends the unlock request; the handler keeps the chapter id so it can tell whether the bought
     * chapter is the one on screen.
     */
    private void speciesConsume(long chapterId) {
        HttpUtil.unlockChapter(String.valueOf(chapterId), new UnlockChapterHandel(chapterId));
    }

    private PageFlipTextView.OnActionListener onAction() {
        return new PageFlipTextView.OnActionListener() {
            @Override
            public void onAction(PageFlipTextView view, int action) {
                // 1: previous chapter, 2: next chapter, 3: toggle menus
                switch (action) {
                    // An action value the switch does not list does nothing.
                    case PageFlipTextView.ACTION_PREV_CHAPTER:
                        if (chapterDetails != null) {
                            jumpTo(chapterDetails.getChapterPrevId(), true);
                        }
                        break;
                    case PageFlipTextView.ACTION_NEXT_CHAPTER:
                        if (chapterDetails != null) {
                            jumpTo(chapterDetails.getChapterNextId(), false);
                        }
                        break;
                    case PageFlipTextView.ACTION_MENU:
                        triggerMenus();
                        break;
                }
            }
        };
    }

    private void triggerMenus() {
        if (isAppBarVisible) {
            hideMenus();
        } else {
            showMenus();
        }
        isAppBarVisible = !isAppBarVisible;
    }

    /**
     * While the menus are shown, flipping is off so taps go to the menus, and the navigation bar
     * turns black to match them.
     */
    private void showMenus() {
        appBarLayout.setVisibility(View.VISIBLE);
        actionBottom.setVisibility(View.VISIBLE);
        bookView.setFlippingEnable(false);
        Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.top_enter_ani);
        appBarLayout.startAnimation(topAnim);
        actionBottom.startAnimation(topAnim);
        getWindow().setNavigationBarColor(Color.BLACK);
    }

    private void hideMenus() {
        Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.top_exit_ani);
        // The views are hidden and flipping comes back (unless the chapter is locked) only when the
        // exit animation ends, not when it starts.
        topAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                appBarLayout.setVisibility(View.GONE);
                actionBottom.setVisibility(View.GONE);
                // A locked chapter stays unflippable under its unlock panel.
                bookView.setFlippingEnable(chapterDetails == null || !chapterDetails.isLocked());
                // The navigation bar goes back to the stored page background colour, not to
                // whatever colour was last previewed.
                getWindow().setNavigationBarColor(configHelper.getBookBg());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        actionBottom.startAnimation(topAnim);
        appBarLayout.startAnimation(topAnim);
    }

    private BookHelper.OnBookChangeListener onBookChangeListener() {
        ReadBookActivity activity = this;
        return new BookHelper.OnBookChangeListener() {
            @Override
            public void onLoading(long chapterId) {

            }

            @Override
            public void onLoaded(ChapterDetails details) {
                // Only the first chapter is handled here, while chapterDetails is still null;
                // later onLoaded calls change nothing. A saved position is parsed back into a page
                // index so reading resumes on that page.
                if (chapterDetails == null) {
                    Utils.hideLoading();
                    loading = false;
                    setChapterDetails(details, false);
                    if (details.getPosition() != null) {
                        bookView.setIndex(Integer.parseInt(details.getPosition()));
                    }
                }
            }

            @Override
            public void onError(Exception err) {
                // The error message is logged and shown as a toast, and the loading overlay is
                // removed.
                Utils.i(err.getMessage());
                Utils.hideLoading();
                // A failed chapter load never reaches GetChapterHandler, so later jumps are let through here.
                loading = false;
                Utils.showToast(activity, err.getMessage());
            }

            @Override
            public void onCatalogueLoaded(List<ChapterInfo> catalogue) {
                // The catalogue is stored and passed to the dialog, which opens on its own when
                // the link asked for it.
                activity.catalogue = catalogue;
                activity.chapterListDialog.setCatalogue(catalogue);
                if (defaultOpenCatalogue) {
                    chapterListDialog.show();
                }
            }

            @Override
            public void onCatalogueUpdate(int position) {
                // Catalogue row updates from BookHelper are passed to the dialog by position.
                if(chapterListDialog != null) {
                    chapterListDialog.postCatalogueUpdate(position);
                }
            }
        };
    }

    /**
     * msg.what of 0 or a null obj counts as failure. Failures are only printed, and the loading
     * overlay is hidden after both success and failure.
     */
    private class UnlockChapterHandel extends NetworkHandler {

        private final long chapterId;

        public UnlockChapterHandel(long chapterId) {
            this.chapterId = chapterId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ? Utils.getString(R.string.error) : obj.toString());
                }
                ChapterDetails details = JsonUtils.readValue(obj.toString(), ChapterDetails.class);
                if (details != null) {
                    // The bought chapter is cached and then marked unlocked, so a later jump to it
                    // gets the unlocked content without showing the panel.
                    bookHelper.addChapterToCached(details);
                    bookHelper.unlockChapter(chapterId);
                    // The chapter on screen opens at once, and the stored balance drops by its price.
                    if (chapterDetails != null && chapterId == chapterDetails.getid()) {
                        setChapterDetails(details, false);
                    }
                    User user = SPUtils.getUser(ReadBookActivity.this);
                    if (user != null) {
                        // The stored balance drops by the chapter's price and is clamped at 0, and
                        // the broadcast lets other screens refresh their coin display.
                        user.setDCoins((int) Math.max(0, user.getDCoins() - details.getSpecies()));
                        SPUtils.setUser(ReadBookActivity.this, user);
                        Utils.fastBroadcast(ReadBookActivity.this, "BROADCAST_COINS_CHANGED");
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
            Utils.hideLoading();
        }
    }

    /**
     * tailPage is fixed when the request is made, so the chapter opens on the page chosen by the
     * jump that started it.
     */
    private class GetChapterHandler extends Handler {
        boolean tailPage;

        GetChapterHandler(boolean tailPage) {
            this.tailPage = tailPage;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // loading is cleared whether or not a chapter came back; a null obj leaves the current
            // chapter on screen.
            loading = false;
            if (msg.obj != null) {
                setChapterDetails((ChapterDetails) msg.obj, tailPage);
            }
        }
    }

    /**
     * On success the book info is stored, the titles are redrawn with an empty chapter title so
     * the toolbar shows the book name, and the catalogue dialog gets the book name as its title.
     * Failures are only printed.
     */
    private class BookInfoHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ? Utils.getString(R.string.error) : obj.toString());
                }
                BookIntroduction details = JsonUtils.readValue(obj.toString(), BookIntroduction.class);
                if (details != null) {
                    bookDetails = details;
                    updateTitle("");
                    chapterListDialog.setTitle(details.getBookName());
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

}
