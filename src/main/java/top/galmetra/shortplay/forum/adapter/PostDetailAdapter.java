/*
 * Shows one post's detail screen as a single list: position 0 is a header with the post's author,
 * text, like button, linked video and tags, and later positions are the post's remarks, or one
 * placeholder row while the empty flag is set. The post arrives through setPostInfo, and the
 * remark list is held by reference, so the caller changes it and then notifies the adapter.
 * Tapping like updates the post and the button at once and sends the new state later through a
 * debounce. Each remark row offers delete for the signed-in user's own remark and report for
 * others. A confirmed delete calls the server and, on success, runs the refresh listener so the
 * screen can reload.
 */
package top.galmetra.shortplay.forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.ActionSheet;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.PostDetails;
import top.galmetra.shortplay.data.vo.PostRemark;
import top.galmetra.shortplay.data.vo.PostTagDetails;
import top.galmetra.shortplay.data.vo.ShortUser;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.databinding.EmptyBinding;
import top.galmetra.shortplay.databinding.PostDetailHeaderBinding;
import top.galmetra.shortplay.databinding.RemarkCellBinding;
import top.galmetra.shortplay.forum.PostReportActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.DateUtils;
import top.galmetra.shortplay.util.Debounce;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class PostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true the list shows the header and one placeholder row, whatever the remarks list
     * holds.
     */
    private boolean isEmpty = false;
    /**
     * Header and empty types differ from 0, the type the base class returns for remark rows.
     */
    private final int TYPE_HEADER = 1001;
    private final int TYPE_EMPTY = 1002;
    /**
     * Kept so setPostInfo can refill the header already on screen; the header is never filled in
     * onBindViewHolder.
     */
    private HeaderViewHolder headerViewHolder;
    private final List<PostRemark> remarks;
    private PostDetails post;
    /**
     * Handed to each remark holder only when it is created, so it must be set before rows are
     * first laid out; holders made earlier keep the old value.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    public PostDetailAdapter(List<PostRemark> remarks) {
        this.remarks = remarks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one header row exists, so its holder is stored here and filled at once if the post
        // has already arrived.
        if (viewType == TYPE_HEADER) {
            PostDetailHeaderBinding inflate = PostDetailHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            headerViewHolder = new HeaderViewHolder(inflate);
            if (post != null) {
                headerViewHolder.setPostData(post);
            }
            return headerViewHolder;
        }

        if (viewType == TYPE_EMPTY) {
            EmptyBinding inflate = EmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EmptyViewHolder(inflate);
        }

        RemarkCellBinding inflate = RemarkCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        RemarkHolder holder = new RemarkHolder(inflate);
        holder.setOnRefreshListener(onRefreshListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RemarkHolder) {
            // Position 0 is the header, so remark rows are offset by one: with three remarks,
            // positions 1 to 3 read indexes 0 to 2. Header and placeholder rows are not rebound.
            PostRemark remark = remarks.get(position - 1);
            ((RemarkHolder) holder).setValues(remark);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }

        // Position 1 is the placeholder only while the flag is set; otherwise the base type 0
        // marks a remark row.
        if (isEmpty && position == 1) {
            return TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    /**
     * The item count changes with the flag, so the whole list is notified.
     */
    public void setEmpty(boolean empty) {
        this.isEmpty = empty;
        notifyDataSetChanged();
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public int getItemCount() {
        // While empty the count is fixed at 2, header plus placeholder; otherwise one header plus
        // one row per remark, and a null list gives just the header.
        if (isEmpty) {
            return 2;
        }

        // HEADER
        return remarks != null ? 1 + remarks.size() : 1;
    }

    /**
     * Stores the post for a header not yet created and refills the header if it exists, so either
     * order of calls ends with the header showing this post.
     */
    public void setPostInfo(PostDetails postDetails) {
        this.post = postDetails;
        if (headerViewHolder != null) {
            headerViewHolder.setPostData(postDetails);
        }
    }

    /**
     * Placeholder row shown under the header when there are no remarks.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(EmptyBinding inflate) {
            super(inflate.getRoot());
            // Inflated with the RecyclerView as parent, the root carries RecyclerView layout
            // params; they are changed so the row wraps its content and sits 150 dp below the
            // header.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) inflate.getRoot().getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.topMargin = Utils.dp2px(150);
            inflate.getRoot().setLayoutParams(lp);
            inflate.epDescription.setVisibility(View.VISIBLE);
            inflate.epDescription.setText(Utils.getString(R.string.no_reviews));
        }
    }

    /**
     * Header row: binds one PostDetails and keeps it, since the like button changes the same
     * object it shows.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private PostDetails post;
        /**
         * Like taps go through a 500 ms debounce. saveLikeStatus reads the like status when it
         * runs, so the request carries the post's state at that moment.
         */
        private final Debounce debounce = new Debounce(500);
        private PostDetailHeaderBinding inflate;

        public HeaderViewHolder(PostDetailHeaderBinding inflate) {
            super(inflate.getRoot());
            this.inflate = inflate;
            initView();
            addListener();
        }

        private void addListener() {
        }

        private void initView() {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            inflate.postTags.setLayoutManager(linearLayoutManager);

            // Resizes the button's start drawable from the layout to 24 dp square;
            // updateLikeButtonStatus later replaces it with an 18 dp icon.
            Drawable drawable = inflate.btnLike.getCompoundDrawablesRelative()[0];
            drawable.setBounds(0, 0, Utils.dp2px(24), Utils.dp2px(24));
            inflate.btnLike.setCompoundDrawables(drawable, null, null, null);
        }

        /**
         * Picks the clicked or unclicked icon from the post's like status and shows the post's
         * count; both read post, so setPostData must have stored it first.
         */
        private void updateLikeButtonStatus() {
            Drawable drawable;
            if (post.getLikeStatus()) {
                drawable = inflate.getRoot().getContext().getDrawable(R.mipmap.icon_dianzan_clicked);
            } else {
                drawable = inflate.getRoot().getContext().getDrawable(R.mipmap.icon_dianzan_unclicked);
            }
            if (drawable == null)
                throw new AssertionError();
            drawable.setBounds(0, 0, Utils.dp2px(18), Utils.dp2px(18));
            inflate.btnLike.setCompoundDrawables(drawable, null, null, null);
            inflate.btnLike.setText(String.valueOf(post.getLikeCount()));
        }

        /**
         * Sends like or unlike by the status at run time with no callback, so the server's reply
         * never changes the button.
         */
        private void saveLikeStatus() {
            String postId = String.valueOf(post.getid());
            if (post.getLikeStatus()) {
                HttpUtil.likePost(postId, null);
            } else {
                HttpUtil.unlikePost(postId, null);
            }
        }

        private void setPostData(PostDetails post) {
            this.post = post;
            ShortUser shortUser = post.getShortUser();
            RequestOptions options = new RequestOptions();
            // The avatar loads with a rounded transform given 18 and shows the default avatar
            // until it arrives.
            GlideRoundTransform transform = new GlideRoundTransform(inflate.userAvatar.getContext(), 18);
            options.transform(transform);
            // Without a user, the avatar and nickname keep whatever they showed before.
            if (shortUser != null) {
                Glide.with(inflate.userAvatar.getRootView()).load(shortUser.getUserImg()).placeholder(R.mipmap.default_avatar)
                        .apply(options)
                        .into(inflate.userAvatar);
                inflate.userNickname.setText(shortUser.getUserName());
            }

            inflate.btnLike.setText(String.valueOf(post.getLikeCount()));
            inflate.postUpdateTime.setText(DateUtils.format(new Date(post.getCreateTime()), null));
            inflate.postTitle.setText(post.getTitle());
            inflate.postContent.setText(post.getContent());

            updateLikeButtonStatus();
            // Each tap flips the status and moves the count by one before any request: an unliked
            // post with 10 likes becomes liked with 11, and a second tap returns it to unliked
            // with 10.
            inflate.btnLike.setOnClickListener(v -> {
                // Toggle like status
                post.setLikeStatus(!post.getLikeStatus());
                if (post.getLikeStatus()) {
                    post.setLikeCount(post.getLikeCount() + 1);
                } else {
                    post.setLikeCount(post.getLikeCount() - 1);
                }
                updateLikeButtonStatus();
                debounce.execute(this::saveLikeStatus);
            });

            BaseVideo video = post.getVideo();
            // The video card shows only when a video with an id is present; tapping it opens that
            // video.
            if (video == null || video.getVideoId() == null) {
                inflate.shortDrama.setVisibility(View.GONE);
            } else {
                inflate.shortDrama.setVisibility(View.VISIBLE);
                Glide.with(inflate.shortDrama.getRootView()).load(video.getVideoImg()).placeholder(R.mipmap.placeholder).centerCrop()
                        .into(inflate.shortDramaInfo.shortDramaCover);
                inflate.shortDramaInfo.shortDramaName.setText(video.getVideoName());
                inflate.shortDramaInfo.shortDramaNum.setText(Utils.getString(R.string.total_s_episodes, video.getVideoSum()));
                inflate.shortDramaInfo.shortDramaDesc.setText(video.getVideoIntroduction());
                inflate.shortDrama.setOnClickListener(v -> VideoActivity.start(inflate.shortDrama.getContext(), video));
            }

            if (CollectionUtils.isEmpty(post.getTagList())) {
                inflate.postTags.setVisibility(View.GONE);
            } else {
                // Each tag is copied into a new PostTagDetails with only label, value and id;
                // other fields keep a new object's defaults, and PostTagsAdapter picks each row's
                // layout from the copy's view type.
                List<PostTagDetails> postTagDetails = new ArrayList<>();
                post.getTagList().forEach(item -> {
                    PostTagDetails postTagDetail = new PostTagDetails();
                    postTagDetail.setTagLabel(item.getTagLabel());
                    postTagDetail.setTagValue(item.getTagValue());
                    postTagDetail.setid(item.getid());
                    postTagDetails.add(postTagDetail);
                });
                PostTagsAdapter adapter = new PostTagsAdapter(postTagDetails);
                inflate.postTags.setAdapter(adapter);
                inflate.postTags.setVisibility(View.VISIBLE);
            }

        }

        private Context getContext() {
            return inflate.getRoot().getContext();
        }
    }

    /**
     * One remark row with a more button that opens an action sheet; the holder itself listens to
     * that sheet and to the confirm dialog.
     */
    static class RemarkHolder extends RecyclerView.ViewHolder implements ActionSheet.OnActionListener, ConfirmDialog.OnConfirmDialogListener {
        private final RemarkCellBinding inflate;
        private PostRemark remark;
        private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

        public RemarkHolder(RemarkCellBinding inflate) {
            super(inflate.getRoot());
            this.inflate = inflate;
        }


        /**
         * A null remark is stored and the row keeps what it showed before. A remark must have a
         * user, and its create time must be a decimal millisecond string, since Long.parseLong
         * throws otherwise.
         */
        public void setValues(PostRemark remark) {
            this.remark = remark;
            if (remark == null) {
                return;
            }
            ShortUser shortUser = remark.getShortUser();
            if (shortUser == null)
                throw new AssertionError();

            Glide.with(inflate.getRoot().getContext()).load(shortUser.getUserImg())
                    .placeholder(R.mipmap.default_avatar).into(inflate.userAvatar);
            inflate.userNickname.setText(shortUser.getUserName());
            inflate.remark.setText(remark.getRemark());
            long ms = Long.parseLong(remark.getCreateTime());
            inflate.time.setText(DateUtils.timeDiffString(new Date(ms)));

            // The sheet holds exactly one action: delete for the signed-in user's own remark,
            // report for anyone else's. Each value is an enum name, so onAction can turn it back.
            List<ActionSheet.Action> actions = new ArrayList<>();
            if (isMyself()) {
                actions.add(new ActionSheet.Action(R.string.delete,
                        PostsAdapter.PostHolder.Action.DELETE.name()));
            } else {
                actions.add(new ActionSheet.Action(R.string.report,
                        PostsAdapter.PostHolder.Action.REPORT.name()));
            }
            // A new sheet is built on each tap from the actions of the latest bind.
            inflate.btnMore.setOnClickListener(v -> {
                ActionSheet actionSheet = new ActionSheet(getContext(), actions);
                actionSheet.setOnActionListener(this);
                actionSheet.show();
            });
        }

        @Override
        public void onAction(View view, ActionSheet.Action action) {
            // valueOf throws on a name outside the enum; only the names set in setValues reach
            // here.
            switch (PostsAdapter.PostHolder.Action.valueOf(action.getValue())) {
                case DELETE:
                    onDeleteRemark();
                    break;
                case REPORT:
                    PostReportActivity.start(getContext());
                    break;
                default:
                    break;
            }
        }

        /**
         * Only asks for confirmation; the delete itself starts in onConfirm.
         */
        private void onDeleteRemark() {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.setContent(R.string.delete_comment_tips);
            confirmDialog.setOnConfirmDialogListener(this);
            confirmDialog.show();
        }

        @Override
        public void onCancel(ConfirmDialog confirmDialog) {
            confirmDialog.dismiss();
        }

        @Override
        public void onConfirm(ConfirmDialog confirmDialog) {
            // Loading stays on until DeleteRemarkNetwork handles the reply. The id comes from the
            // remark of the latest bind.
            confirmDialog.setLoading(true);
            HttpUtil.deleteRemarkOfPost(String.valueOf(remark.getid()),
                    new DeleteRemarkNetwork(confirmDialog, onRefreshListener));
        }


        static enum Action {
            DELETE,
            REPORT
        }

        public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
            this.onRefreshListener = onRefreshListener;
        }

        /**
         * Compares the stored signed-in user's id with the remark author's id; Objects.equals
         * counts two null ids as equal. A missing stored user fails the assertion.
         */
        private boolean isMyself() {
            ShortUser shortUser = remark.getShortUser();
            User user = SPUtils.getUser(getContext());
            if (user == null)
                throw new AssertionError();

            return Objects.equals(user.getId(), shortUser.getId());
        }

        private Context getContext() {
            return inflate.getRoot().getContext();
        }
    }


    /**
     * Handles the delete reply for one confirm dialog and the refresh listener captured when the
     * row was created.
     */
    private static class DeleteRemarkNetwork extends NetworkHandler {
        private final ConfirmDialog confirmDialog;
        private final SwipeRefreshLayout.OnRefreshListener onRefreshListener;

        DeleteRemarkNetwork(ConfirmDialog confirmDialog,
                            SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
            this.confirmDialog = confirmDialog;
            this.onRefreshListener = onRefreshListener;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // A what of 0 or a null object counts as failure; the toast text is the object's
                // text, or the generic error string when it is null.
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ? Utils.getString(R.string.error) : obj.toString());
                }

                // On success the dialog closes and the refresh listener, if any, reloads the
                // screen.
                confirmDialog.dismiss();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            } catch (Exception e) {
                // On failure the dialog stays open for another try.
                Utils.showToast(confirmDialog.getContext(), e.getMessage());
            }
            // Loading is cleared after success and failure alike.
            confirmDialog.setLoading(false);
        }
    }
}
