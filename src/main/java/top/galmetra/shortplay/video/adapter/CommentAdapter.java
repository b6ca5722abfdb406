/*
 * Shows top-level comments as RecyclerView rows, each with an avatar, a name, a date, a body that
 * may be cut short, and a reply thread that opens on tap. Replies are not built at bind time.
 * Tapping the list button lays them out recursively into the row's LinearLayout, so every nesting
 * level ends up in one column, and nested replies name the user they answer. Reply buttons on rows
 * and on replies send a broadcast with the target id and user name. addSentComment merges a newly
 * sent comment into mTopics and refreshes only the row it touched.
 */
package top.galmetra.shortplay.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.ShortUser;
import top.galmetra.shortplay.data.vo.Topic;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.TopicHolder> {

    private Context mContext;

    /**
     * The caller's list is kept by reference. addSentComment inserts into it in place, and creates
     * it when it is null.
     */
    private List<Topic> mTopics;

    public CommentAdapter(Context context, List<Topic> topics) {
        this.mContext = context;
        this.mTopics = topics;
    }

    @NonNull
    @Override
    public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT width
        // and WRAP_CONTENT height are set by hand below.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);

        TopicHolder holder = new TopicHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
        Topic topic = mTopics.get(position);
        if (topic == null) {
            return;
        }

        // The topic's ShortUser and remark are read without null checks, so both must be present
        // for every non-null topic.
        ShortUser user = topic.getShortUser();
        Utils.getGlideByUser(mContext)
                .load(user.getUserImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(Utils.getCircleCrop())
                .into(holder.avatar);

        holder.name.setText(user.getUserName());
        holder.time.setText(StringUtils.left(topic.getCreateTime(), 10));

        // A remark over 140 characters is cut and followed by "...  " plus the expand label, and
        // only that label is clickable. Because start is measured back from the end, the span
        // always covers exactly the label. For example, a built string of 151 characters with a
        // 6-character label gets the span from 145 to 151.
        if (topic.getRemark().length() > 140) {
            String expand = Utils.getString(R.string.btn_expand);
            String append = "...  " + expand;
            String subString = StringUtils.left(topic.getRemark(), 140) + append;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Expanding only changes this TextView. Rebinding the row, for example after a
                    // scroll or notifyItemChanged, shows the truncated text again.
                    holder.content.setText(topic.getRemark());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false); // 设置文本下划线
                    ds.setColor(mContext.getColor(R.color.gray99)); // 设置文本颜色
                }
            };
            SpannableStringBuilder style = new SpannableStringBuilder(subString);
            int start = subString.length() - expand.length();
            int end = subString.length();
            style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A ClickableSpan receives taps only while the TextView uses a LinkMovementMethod.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.content.setText(style);
        } else {
            holder.content.setText(topic.getRemark());
        }

        // A recycled holder may still hold the expanded replies of another topic, so the thread is
        // collapsed and emptied before the button state is decided.
        holder.layoutReplies.setVisibility(View.GONE);
        holder.layoutReplies.removeAllViews();
        if (CollectionUtils.isEmpty(topic.getReplies())) {
            holder.btnList.setVisibility(View.GONE);
            holder.btnList.setOnClickListener(null);
        } else {
            holder.btnList.setVisibility(View.VISIBLE);
            holder.btnList.setText(Utils.getString(R.string.btn_show_list, topic.getReplies().size()));
            // Replies are built only on tap. The button hides itself, so the thread opens once per
            // binding. A null parent topic hides the "reply to" line on first-level replies.
            holder.btnList.setOnClickListener(view -> {
                holder.btnList.setVisibility(View.GONE);
                buildReplies(holder.layoutReplies, null, topic.getReplies());
            });
        }

        // A topic without an id offers no reply button, because check needs an id to send.
        if (topic.getId() == null) {
            holder.btnReply.setVisibility(View.GONE);
        } else {
            holder.btnReply.setVisibility(View.VISIBLE);
            holder.btnReply.setOnClickListener(v -> check(topic.getId(), user.getUserName()));
        }
    }

    /**
     * Sends a global broadcast whose receivers read EXTRA_REPLY_ID and EXTRA_REPLY_NAME to target
     * a reply. The adapter gets nothing back.
     */
    private void check(Integer replyId, String replyName) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_COMMENT_REPLY_CHECKED");
        intent.putExtra("EXTRA_REPLY_ID", replyId);
        intent.putExtra("EXTRA_REPLY_NAME", replyName);
        mContext.sendBroadcast(intent);
    }

    /**
     * Appends replies depth-first into one layout. Each reply is added, then its own replies
     * follow right after it, with that reply passed as their parent. Example: replies B (which has
     * reply C) and D give rows B, C (naming B's author), D. Recursion stops at the empty check
     * above.
     */
    private void buildReplies(@NonNull LinearLayout layoutReplies, Topic topic, List<Topic> replies) {
        if (CollectionUtils.isEmpty(replies)) {
            return;
        }

        layoutReplies.setVisibility(View.VISIBLE);
        replies.forEach(reply -> {
            ShortUser user = reply.getShortUser();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_reply, null);
            ImageView avatar = view.findViewById(R.id.avatar);
            TextView name = view.findViewById(R.id.name);
            TextView time = view.findViewById(R.id.time);
            TextView replyName = view.findViewById(R.id.reply_name);
            TextView content = view.findViewById(R.id.content);
            View btnReply = view.findViewById(R.id.btn_reply);

            Utils.getGlideByUser(mContext)
                    .load(user.getUserImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(Utils.getCircleCrop())
                    .into(avatar);

            name.setText(user.getUserName());
            time.setText(StringUtils.left(reply.getCreateTime(), 10));
            content.setText(reply.getRemark());

            if (topic == null) {
                replyName.setVisibility(View.GONE);
                replyName.setText("");
            } else {
                replyName.setVisibility(View.VISIBLE);
                String text = Utils.getString(R.string.reply_text, topic.getShortUser().getUserName());
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // The name's position is looked up in the formatted string, so the grey highlight
                // follows wherever the string resource places the name.
                int start = text.indexOf(topic.getShortUser().getUserName());
                int end = start + topic.getShortUser().getUserName().length();
                style.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.grayD1)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                replyName.setText(style);
            }

            // Replies without an id get no reply button. Those with one broadcast their own id and
            // author.
            if (reply.getId() == null) {
                btnReply.setVisibility(View.GONE);
            } else {
                btnReply.setVisibility(View.VISIBLE);
                btnReply.setOnClickListener(v -> check(reply.getId(), user.getUserName()));
            }

            layoutReplies.addView(view);
            buildReplies(layoutReplies, reply, reply.getReplies());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (mTopics == null) {
            return 0;
        }
        return mTopics.size();
    }

    class TopicHolder extends RecyclerView.ViewHolder {
        ImageView avatar = null;
        TextView name = null;
        TextView content = null;
        TextView time = null;
        View btnReply = null;
        TextView btnList = null;
        LinearLayout layoutReplies = null;

        public TopicHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            btnList = itemView.findViewById(R.id.btn_list);
            btnReply = itemView.findViewById(R.id.btn_reply);
            layoutReplies = itemView.findViewById(R.id.layout_replies);
        }
    }

    /**
     * Finds the new comment's parent in a topic or in that topic's direct replies, two levels
     * deep, and puts the comment first in that parent's replies. It returns position on success
     * and -1 otherwise. The caller makes sure getPid is non-null. An existing replies list is
     * added to in place, so it must be modifiable. An empty or missing list is replaced by a new
     * ArrayList.
     */
    private int processTopic(Topic topic, int position, Topic comment) {
        if (comment.getPid().equals(topic.getId())) {
            List<Topic> replies = topic.getReplies();
            if (CollectionUtils.isEmpty(replies)) {
                replies = new ArrayList<>();
            }

            replies.add(0, comment);
            topic.setReplies(replies);

            return position;
        }

        List<Topic> replies = topic.getReplies();
        if (!CollectionUtils.isEmpty(replies)) {
            for (int j = 0; j < replies.size(); j++) {
                Topic reply = replies.get(j);
                if (comment.getPid().equals(reply.getId())) {
                    List<Topic> replies2 = reply.getReplies();
                    if (CollectionUtils.isEmpty(replies2)) {
                        replies2 = new ArrayList<>();
                    }

                    replies2.add(0, comment);
                    reply.setReplies(replies2);

                    return position;
                }
            }
        }

        return -1;
    }

    /**
     * A pid of null or 0 marks a top-level comment, which goes in at row 0. Otherwise the first
     * topic whose two-level search matches takes the comment, and its row is rebound, which also
     * collapses that row's thread. If no parent is found, nothing changes. Any exception is
     * printed and swallowed.
     */
    public void addSentComment(Topic comment) {
        try {
            if (mTopics == null) {
                mTopics = new ArrayList<>();
            }

            if (comment.getPid() == null || comment.getPid() == 0) {
                mTopics.add(0, comment);
                notifyItemInserted(0);
                return;
            }

            int buildPosition = -1;
            for (int i = 0; i < mTopics.size(); i++) {
                Topic topic = mTopics.get(i);

                buildPosition = processTopic(topic, i, comment);
                if (buildPosition >= 0) {
                    break;
                }
            }

            if (buildPosition >= 0) {
                notifyItemChanged(buildPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
