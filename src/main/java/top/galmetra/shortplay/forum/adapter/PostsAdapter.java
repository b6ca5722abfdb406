/*
 * Shows a list of forum posts as cards, one PostHolder per row, each with author, time, title,
 * text, an optional linked video, tags, and like, comment and more buttons. The adapter hands each
 * new holder the refresh listener it holds at that moment, so setOnRefreshListener must be called
 * before rows are created. Tapping like changes the post object in place and redraws the button at
 * once, then sends the server request through a per-holder Debounce. Deleting goes through an
 * ActionSheet, then a ConfirmDialog, then HttpUtil.deletePost. DeletePostNetwork closes the dialog
 * and calls the refresh listener when the delete succeeds.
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
import com.bumptech.glide.RequestBuilder;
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
import top.galmetra.shortplay.data.vo.PostTagDetails;
import top.galmetra.shortplay.data.vo.PostTagInfo;
import top.galmetra.shortplay.data.vo.ShortUser;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.databinding.PostCellBinding;
import top.galmetra.shortplay.forum.PostDetailActivity;
import top.galmetra.shortplay.forum.PostReportActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.DateUtils;
import top.galmetra.shortplay.util.Debounce;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.PostHolder> {
    /**
     * Kept by reference, so changes to the caller's list show up only after the adapter is
     * notified.
     */
    private List<PostDetails> dataSource;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    public PostsAdapter(List<PostDetails> dataSource) {
        this.init(dataSource);
    }

    /**
     * Replaces the list reference only; the caller must call a notify method to redraw.
     */
    public void init(List<PostDetails> dataSource) {
        this.dataSource = dataSource;
    }

    @NonNull
    @Override
    public PostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PostCellBinding inflate =
                PostCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        PostHolder postHolder = new PostHolder(inflate);
        // The listener is copied into the holder here, so holders created before a later
        // setOnRefreshListener call keep the old value, possibly null.
        postHolder.setOnRefreshListener(onRefreshListener);
        return postHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PostHolder holder, int position) {
        PostDetails postDetails = dataSource.get(position);
        // A null entry is skipped without binding.
        if (postDetails == null) {
            return;
        }
        holder.setValues(postDetails);

        // Only the last row hides its slide view; with 5 posts, position 4 hides it and positions
        // 0 to 3 show it.
        if (position == dataSource.size() - 1) {
            holder.setSlideVisible(false);
        } else {
            holder.setSlideVisible(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called on it.
        return dataSource == null ? 0 : dataSource.size();
    }

    public void setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener onRefreshListener
    ) {
        this.onRefreshListener = onRefreshListener;
    }

    public static class PostHolder extends RecyclerView.ViewHolder implements ActionSheet.OnActionListener, ConfirmDialog.OnConfirmDialogListener {
        /**
         * View binding for one post card, used by every method to reach the card's views.
         */
        private final PostCellBinding inflate;
        /**
         * One Debounce per holder, shared by all like taps on this card.
         */
        private final Debounce debounce = new Debounce(500);
        /**
         * The post most recently bound; like taps, delete confirmation and isMyself all read this
         * field.
         */
        private PostDetails post;
        private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

        public PostHolder(PostCellBinding inflate) {
            super(inflate.getRoot());
            this.inflate = inflate;

            // 设置点赞icon大小
            Drawable likeBtnDrawable = inflate.btnLike.getCompoundDrawablesRelative()[0];
            likeBtnDrawable.setBounds(0, 0, Utils.dp2px(16), Utils.dp2px(16));
            inflate.btnLike.setCompoundDrawables(likeBtnDrawable, null, null, null);

            // 设置评论icon大小
            Drawable commentBtnDrawable = inflate.btnComment.getCompoundDrawablesRelative()[0];
            commentBtnDrawable.setBounds(0, 0, Utils.dp2px(16), Utils.dp2px(16));
            inflate.btnComment.setCompoundDrawables(commentBtnDrawable, null, null, null);

            // 标签横向排列
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            inflate.postTags.setLayoutManager(linearLayoutManager);
        }

        /**
         * Needs post to be set, so it must run after setValues has stored one.
         */
        private void updateLikeButtonStatus() {
            Drawable likeBtnDrawable;
            if (post.getLikeStatus())
                likeBtnDrawable = getContext().getDrawable(R.mipmap.icon_dianzan_clicked);
            else
                likeBtnDrawable = getContext().getDrawable(R.mipmap.icon_dianzan_unclicked);
            // A missing icon resource stops with an AssertionError instead of drawing no icon.
            if (likeBtnDrawable == null) {
                throw new AssertionError();
            }
            likeBtnDrawable.setBounds(0, 0, Utils.dp2px(16), Utils.dp2px(16));
            inflate.btnLike.setCompoundDrawables(likeBtnDrawable, null, null, null);
            inflate.btnLike.setText(String.valueOf(post.getLikeCount()));
        }

        /**
         * Reads the tapped post's like status when the debounced call runs, not at tap time. The
         * request therefore matches the state the user ended on. No handler is passed, so this
         * code never rolls back the local state.
         */
        private void saveLikeStatus(PostDetails post) {
            String postId = String.valueOf(post.getid());
            if (post.getLikeStatus()) {
                HttpUtil.likePost(postId, null);
            } else {
                HttpUtil.unlikePost(postId, null);
            }
        }

        /**
         * Every listener is set again on each bind, so a recycled holder never acts on the post it
         * showed before.
         */
        public void setValues(PostDetails postDetails) {
            if (postDetails == null) {
                return;
            }
            this.post = postDetails;
            // Getters are called on the user without a null check, so a post needs a ShortUser.
            ShortUser user = postDetails.getShortUser();
            //载入用户头像
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(getContext(), 18));
            Glide.with(getContext())
                    .load(user.getUserImg())
                    .placeholder(R.mipmap.default_avatar)
                    .apply(requestOptions)
                    .into(inflate.userAvatar);
            inflate.userNickname.setText(user.getUserName());

            // createTime is used as milliseconds since the epoch, the unit that Date(long)
            // expects.
            Date updateTime = new Date(postDetails.getCreateTime());
            inflate.postUpdateTime.setText(DateUtils.timeDiffString(updateTime));

            // 载入标题
            String title = postDetails.getTitle();
            inflate.postTitle.setText(title);
            // An empty title or body removes its view from the layout, so it takes no space.
            inflate.postTitle.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            // 载入内容
            String content = postDetails.getContent();
            inflate.postContent.setText(content);
            inflate.postContent.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

            // 载入短剧
            BaseVideo video = postDetails.getVideo();
            // The video card appears only when a video exists and has an id.
            if (video == null || video.getVideoId() == null) {
                inflate.shortDrama.setVisibility(View.GONE);
            } else {
                inflate.shortDrama.setVisibility(View.VISIBLE);
                Glide.with(inflate.shortDrama.getRootView())
                        .load(video.getVideoImg())
                        .placeholder(R.mipmap.placeholder)
                        .centerCrop()
                        .into(inflate.shortDramaCover);
                inflate.shortDramaName.setText(video.getVideoName());
                inflate.shortDramaNum.setText(Utils.getString(R.string.total_s_episodes, video.getVideoSum()));
                inflate.shortDramaDesc.setText(video.getVideoIntroduction());
                inflate.shortDrama.setOnClickListener(v -> VideoActivity.start(getContext(), video));
            }

            // 载入标签
            List<PostTagInfo> tagList = postDetails.getTagList();
            if (!CollectionUtils.isEmpty(tagList)) {
                // Each PostTagInfo is copied into a new PostTagDetails with its label, value and
                // id, and a new PostTagsAdapter is built on every bind.
                List<PostTagDetails> tagsList = new ArrayList<>();
                postDetails.getTagList().forEach(e -> {
                    PostTagDetails postTagDetails = new PostTagDetails();
                    postTagDetails.setTagLabel(e.getTagLabel());
                    postTagDetails.setTagValue(e.getTagValue());
                    postTagDetails.setid(e.getid());
                    tagsList.add(postTagDetails);
                });
                PostTagsAdapter postTagsAdapter = new PostTagsAdapter(tagsList);
                inflate.postTags.setAdapter(postTagsAdapter);
            } else {
                // Clearing the adapter stops a recycled holder from showing the tags of its
                // previous post.
                inflate.postTags.setAdapter(null);
            }

            // 点击进入帖子详情
            inflate.getRoot().setOnClickListener(v -> {
                PostDetailActivity.start(getContext(), postDetails);
            });

            // 点赞
            updateLikeButtonStatus();
            // Starting from liked with 10 likes, a tap gives unliked with 9 and a second tap gives
            // liked with 10. The screen changes at once, and saveLikeStatus sends whatever state
            // the post is in when the debounced call runs.
            inflate.btnLike.setOnClickListener(v -> {
                post.setLikeStatus(!post.getLikeStatus());
                if (post.getLikeStatus())
                    post.setLikeCount(post.getLikeCount() + 1);
                else
                    post.setLikeCount(post.getLikeCount() - 1);
                updateLikeButtonStatus();
                debounce.execute(() -> saveLikeStatus(postDetails));
            });

            // 评论
            inflate.btnComment.setText(String.valueOf(postDetails.getRemarkCount()));

            // 删除、举报
            List<ActionSheet.Action> actions = new ArrayList<>();
            if (isMyself())
                actions.add(new ActionSheet.Action(R.string.delete, Action.DELETE.name()));
            else
                actions.add(new ActionSheet.Action(R.string.report, Action.REPORT.name()));
            inflate.btnMore.setOnClickListener(v -> {
                ActionSheet actionSheet = new ActionSheet(getContext(), actions);
                actionSheet.setOnActionListener(this);
                actionSheet.show();
            });
        }

        @Override
        public void onAction(View view, ActionSheet.Action action) {
            // Action values are enum names stored in setValues, so valueOf maps them back to
            // DELETE or REPORT.
            Action actionType = Action.valueOf(action.getValue());
            switch (actionType) {
                case DELETE:
                    onDeletePost();
                    break;
                case REPORT:
                    PostReportActivity.start(getContext());
                    break;
            }
        }

        /**
         * Deleting is confirmed first; this holder receives the dialog's cancel and confirm
         * callbacks.
         */
        private void onDeletePost() {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.setContent(R.string.delete_post_tips);
            confirmDialog.setOnConfirmDialogListener(this);
            confirmDialog.show();
        }

        @Override
        public void onCancel(ConfirmDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onConfirm(ConfirmDialog dialog) {
            // The dialog stays open in its loading state until DeletePostNetwork handles the
            // reply.
            dialog.setLoading(true);
            HttpUtil.deletePost(String.valueOf(post.getid()), new DeletePostNetwork(dialog, onRefreshListener));
        }

        public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
            this.onRefreshListener = onRefreshListener;
        }

        public void setSlideVisible(boolean isVisible) {
            this.inflate.slide.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * Compares the ids of the stored user and the post's author with Objects.equals. With no
         * stored user it throws an AssertionError.
         */
        private boolean isMyself() {
            ShortUser postUser = this.post.getShortUser();
            User user = SPUtils.getUser(getContext());
            if (user == null) {
                throw new AssertionError();
            }
            return Objects.equals(user.getId(), postUser.getId());
        }

        private Context getContext() {
            return this.inflate.getRoot().getContext();
        }

        enum Action {
            DELETE,
            REPORT,
        }
    }

    /**
     * Handles the delete reply. It holds the dialog and refresh listener, not the holder.
     */
    private static class DeletePostNetwork extends NetworkHandler {
        private final ConfirmDialog dialog;
        private final SwipeRefreshLayout.OnRefreshListener onRefreshListener;

        DeletePostNetwork(ConfirmDialog dialog, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
            this.dialog = dialog;
            this.onRefreshListener = onRefreshListener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                // A what of 0 or a null payload counts as failure. The payload text, or a generic
                // error string, is shown as a toast and the dialog stays open.
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ? Utils.getString(R.string.error) : obj.toString());
                }

                dialog.dismiss();
                // After a successful delete the list is reloaded through the refresh listener, if
                // one was set.
                if (this.onRefreshListener != null) {
                    this.onRefreshListener.onRefresh();
                }

            } catch (Exception e) {
                Utils.showToast(dialog.getContext(), e.getMessage());
            }

            // Loading is turned off after both success and failure.
            dialog.setLoading(false);
        }
    }
}
