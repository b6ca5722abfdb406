/*
 * Shows a video's comments in a bottom sheet that takes half the screen height, pages them in from
 * the server as the list is scrolled, and posts new comments or replies. onCreate sizes the
 * window, registers two broadcast receivers and then loads page one through CommentsHandler, which
 * fills the shared mTopic list that the adapter draws. Sending goes through SaveCommentHandler,
 * which on success clears the input and reply target, broadcasts the success and appends a local
 * copy of the comment. Dismissing the dialog unregisters both receivers before calling any
 * listener set with setOnCloseListener.
 */
package top.galmetra.shortplay.video.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.QueryCommentsPo;
import top.galmetra.shortplay.data.po.SaveCommentPo;
import top.galmetra.shortplay.data.vo.ShortUser;
import top.galmetra.shortplay.data.vo.Topic;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.main.BaseDialog;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.DateUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.adapter.CommentAdapter;

public class CommentDialog extends BaseDialog {
    private View btnClose;
    private RecyclerView listComments;
    private View layoutInput;
    private View layoutMask;
    private ImageView avatar;
    private EditText content;
    private Button sendBtn;
    private CommentAdapter commentAdapter;
    /**
     * Carries the video id from the constructor and the page number that the scroll listener and
     * CommentsHandler move up and down.
     */
    private QueryCommentsPo queryPo = new QueryCommentsPo();
    /**
     * The same list instance is handed to CommentAdapter, so it is changed only in place, followed
     * by the matching notify call.
     */
    private List<Topic> mTopic = new ArrayList<>();
    /**
     * Set by loadData and cleared by CommentsHandler; while it is true, further page requests are
     * dropped.
     */
    private Boolean loading = false;
    private UserReceiver userReceiver = null;
    private CheckedReceiver checkedReceiver = null;

    private Long videoDetailId;
    /**
     * Target of the next comment, set by CheckedReceiver and reset to null after a successful
     * send; when null the comment is posted without a pid.
     */
    private Integer mReplyId = null;
    private String mReplyName = null;
    /**
     * Cleared when a returned page is shorter than the page size, which stops the scroll listener
     * from asking for more.
     */
    private Boolean hasMore = true;

    /**
     * The dialog's own dismiss listener is already used for unregistering receivers, so outside
     * callers hook in here and are called from it.
     */
    private DialogInterface.OnDismissListener onCloseListener;


    public CommentDialog(Context context, Long videoDetailId) {
        super(context, R.style.MatchWidthDialog);
        Utils.hideNavigationBar(this);

        this.videoDetailId = videoDetailId;
        queryPo.setVideoDetailId(videoDetailId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comments);

        setDialogWidth();
        registerUserReceiver();
        registerCheckedReceiver();
        // Installed before anything else can dismiss the dialog, so the receivers registered just
        // above are always unregistered.
        setOnDismissListener(onDismissListener);
        initViews();
        loadData();
    }

    private void initViews() {
        btnClose = findViewById(R.id.btn_close);
        listComments = findViewById(R.id.list_comments);
        layoutInput = findViewById(R.id.layout_input);
        layoutMask = findViewById(R.id.layout_mask);
        avatar = findViewById(R.id.avatar);
        content = findViewById(R.id.content);
        sendBtn = findViewById(R.id.btn_send);

        ((SimpleItemAnimator) listComments.getItemAnimator()).setSupportsChangeAnimations(false);
        listComments.setItemAnimator(null);
        commentAdapter = new CommentAdapter(getContext(), mTopic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        listComments.setLayoutManager(layoutManager);
        listComments.setAdapter(commentAdapter);

        btnClose.setOnClickListener(v -> {
            dismiss();
        });

        buildUser();
        listComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Utils.isSlideToBottom(recyclerView) && hasMore && !loading) {
                    queryPo.setPageNum(queryPo.getPageNum() + 1);
                    loadData();
                }
            }
        });
        sendBtn.setOnClickListener(v -> sendComment());
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString();
                if (!newText.isEmpty()) {
                    sendBtn.setVisibility(View.VISIBLE);
                } else {
                    sendBtn.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void buildUser() {
        // This also runs on user broadcasts, so the avatar follows sign-in and sign-out. With no
        // stored user (signed out) no image is loaded.
        layoutMask.setVisibility(View.GONE);
        User user = SPUtils.getUser(getContext());

        Utils.getGlideByUser(getContext()).load(user == null ? null : user.getUserImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(Utils.getCircleCrop())
                .into(avatar);
    }

    /**
     * Blank input only hides the keyboard; otherwise the text and any reply target are posted, and
     * SaveCommentHandler keeps the same object so it can show the comment locally.
     */
    private void sendComment() {
        String contentStr = content.getText().toString();
        if (StringUtils.isEmpty(contentStr)) {
            Utils.hideKeyboard(getContext(), content);
            return;
        }

        SaveCommentPo comment = new SaveCommentPo();
        comment.setVideoDetailId(videoDetailId);
        comment.setRemark(contentStr);
        if (mReplyId != null) {
            comment.setPid(mReplyId);
        }
        HttpUtil.saveComment(new SaveCommentHandler(comment), comment);
    }


    /**
     * Only one comment request runs at a time; the flag set here is cleared by CommentsHandler
     * after both success and failure.
     */
    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        HttpUtil.getComments(new CommentsHandler(), queryPo.toParams());
    }

    class SaveCommentHandler extends NetworkHandler {

        private SaveCommentPo comment;

        public SaveCommentHandler(SaveCommentPo comment) {
            this.comment = comment;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // A what of 0 or an empty body counts as failure: the server text, or a generic
                // error, is shown as a toast and the throw jumps to the catch, skipping the reset
                // and the broadcast.
                if (msg.what == 0 || obj == null) {
                    String errorMsg;
                    if (obj == null) {
                        errorMsg = Utils.getString(R.string.error);
                    } else {
                        errorMsg = obj.toString();
                    }
                    Utils.showToast(getContext(), errorMsg);
                    throw new Exception(errorMsg);
                }
                Utils.hideKeyboard(getContext(), content);
                content.setText("");
                content.setHint(R.string.hint_reply_content);
                mReplyId = null;
                mReplyName = null;
                Intent intent = new Intent();
                intent.setAction("BROADCAST_COMMENT_SUCCEED");
                // Receivers of this broadcast get the id of the video that was commented on.
                intent.putExtra("EXTRA_DEFAULT", videoDetailId);
                getContext().sendBroadcast(intent);

                // Runs last, after the input has been reset, so the new comment appears without
                // reloading the list.
                buildSent(comment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class CommentsHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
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
                    Utils.showToast(getContext(), errorMsg);
                    // The failed page is asked for again by the next scroll to the bottom.
                    if (queryPo.getPageNum() > 1) {
                        queryPo.setPageNum(queryPo.getPageNum() - 1);
                    }
                    throw new Exception(errorMsg);
                }
                List<Topic> topics = JsonUtils.readList(obj.toString(), Topic.class);
                // A full page means there may be more; for example, with a page size of 20, 20
                // results keep paging on, while 7 results, or none, stop it.
                hasMore = topics != null && topics.size() >= queryPo.getPageSize();
                // Page 1 replaces whatever is shown: the adapter is told about the removal while
                // the old size is still known, then the list is emptied.
                if (queryPo.getPageNum() == 1 && !CollectionUtils.isEmpty(mTopic)) {
                    commentAdapter.notifyItemRangeRemoved(0, mTopic.size());
                    mTopic.clear();
                }
                if (topics != null) {
                    // New items go after the existing ones; for example, with 20 shown and 20
                    // received, positions 20 to 39 are reported as inserted.
                    int positionStart = mTopic.size();
                    mTopic.addAll(topics);
                    commentAdapter.notifyItemRangeInserted(positionStart, topics.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try, so a failed or unparsable response still frees the next request.
            loading = false;
        }
    }

    /**
     * Builds a comment from the stored user, the current time and the posted text and pid, and
     * hands it to the adapter; with no stored user nothing is added.
     */
    private void buildSent(SaveCommentPo comment) {
        User my = SPUtils.getUser(getContext());
        if (my == null) {
            return;
        }

        ShortUser user = new ShortUser();
        user.setId(my.getId());
        user.setUserName(my.getUserName());
        user.setUserImg(my.getUserImg());

        Topic topic = new Topic();
        topic.setShortUser(user);
        topic.setCreateTime(DateUtils.getDatetime());
        topic.setRemark(comment.getRemark());
        topic.setPid(comment.getPid());
        commentAdapter.addSentComment(topic);
    }

    /**
     * Fills the screen width and half its height, pinned to the bottom edge; for example, a 1080
     * by 2340 display gives a 1080 by 1170 window.
     */
    private void setDialogWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height / 2;

        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Both unregister calls null their receiver, so a repeated dismiss does not unregister twice.
     */
    DialogInterface.OnDismissListener onDismissListener = dialogInterface -> {
        unregisterUserReceiver();
        unregisterCheckedReceiver();
        if (onCloseListener != null) {
            onCloseListener.onDismiss(dialogInterface);
        }
    };

    public void setOnCloseListener(DialogInterface.OnDismissListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    private void registerUserReceiver() {
        userReceiver = new UserReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_USER_GOT");
        intentFilter.addAction("BROADCAST_SIGN_OUT");
        Utils.registerBroadcast(getContext(), userReceiver, intentFilter);
    }

    private void registerCheckedReceiver() {
        checkedReceiver = new CheckedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_COMMENT_REPLY_CHECKED");
        Utils.registerBroadcast(getContext(), checkedReceiver, intentFilter);
    }

    private void unregisterUserReceiver() {
        if (userReceiver != null) {
            getContext().unregisterReceiver(userReceiver);
            userReceiver = null;
        }
    }

    private void unregisterCheckedReceiver() {
        if (checkedReceiver != null) {
            getContext().unregisterReceiver(checkedReceiver);
            checkedReceiver = null;
        }
    }

    class UserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            buildUser();
        }
    }

    class CheckedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a reply id gives 0, which is not null, so the next sendComment
            // still sets it as pid.
            mReplyId = intent.getIntExtra("EXTRA_REPLY_ID", 0);
            mReplyName = intent.getStringExtra("EXTRA_REPLY_NAME");
            content.setHint(Utils.getString(R.string.hint_reply_person, mReplyName));
        }
    }
}
