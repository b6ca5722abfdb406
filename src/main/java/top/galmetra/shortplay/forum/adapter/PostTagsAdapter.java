/*
 * Shows a post's tags in one of two layouts chosen per tag: a checkbox whose state is stored in
 * the tag, or a plain label that opens the posts for that tag when tapped. Each checkbox change
 * writes into the tag and then sends the listener the full list of checked tags, built by
 * getChecked filtering the same list. The list is held by reference, so the checked state lands on
 * the caller's own objects.
 */
package top.galmetra.shortplay.forum.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;
import java.util.stream.Collectors;

import top.galmetra.shortplay.data.vo.PostTagDetails;
import top.galmetra.shortplay.databinding.PostTagCellBinding;
import top.galmetra.shortplay.databinding.PostTagCheckboxBinding;
import top.galmetra.shortplay.forum.ForumPostsActivity;

public class PostTagsAdapter extends RecyclerView.Adapter<PostTagsAdapter.PostTagHolder> {
    private final List<PostTagDetails> dataSource;
    private OnPostTagsAdapterListener onPostTagsAdapterListener;

    public PostTagsAdapter(List<PostTagDetails> dataSource) {
        this.dataSource = dataSource;
    }


    @NonNull
    @Override
    public PostTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewBinding viewBinding;
        // A tag whose view type equals the CHECKBOX ordinal gets the checkbox layout; any other
        // value gets the plain cell.
        if (viewType == PostTagDetails.ViewType.CHECKBOX.ordinal()) {
            viewBinding = PostTagCheckboxBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        } else {
            viewBinding = PostTagCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        }

        return new PostTagHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull PostTagHolder holder, int position) {
        PostTagDetails postTagDetails = dataSource.get(position);
        // A null tag leaves the reused row showing its previous content.
        if (postTagDetails == null) {
            return;
        }
        holder.setValues(postTagDetails);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the tag, so it must use the same numbering that onCreateViewHolder
        // compares against.
        return dataSource.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    /**
     * Filters the whole list, not only visible rows, and returns an empty list when nothing is
     * checked.
     */
    public List<PostTagDetails> getChecked() {
        return dataSource.stream().filter(PostTagDetails::isChecked).collect(Collectors.toList());
    }

    public void setOnPostTagsAdapterListener(OnPostTagsAdapterListener listener) {
        this.onPostTagsAdapterListener = listener;
    }

    public interface OnPostTagsAdapterListener {
        void onChecked(List<PostTagDetails> checkedValue);
    }

    /**
     * Not static, so it can reach the adapter's listener and getChecked.
     */
    public class PostTagHolder extends RecyclerView.ViewHolder {
        private final ViewBinding viewBinding;

        public PostTagHolder(ViewBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }

        public void setValues(PostTagDetails postTagDetails) {
            // The binding's class, fixed at creation by the view type, decides how the tag is
            // shown.
            if (viewBinding instanceof PostTagCheckboxBinding) {
                PostTagCheckboxBinding postTagCheckboxBinding = (PostTagCheckboxBinding) viewBinding;
                postTagCheckboxBinding.getRoot().setText(postTagDetails.getTagLabel());
                // A reused checkbox takes this tag's state, without telling the previous tag.
                postTagCheckboxBinding.getRoot().setOnCheckedChangeListener(null);
                postTagCheckboxBinding.getRoot().setChecked(postTagDetails.isChecked());
                postTagCheckboxBinding.getRoot().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Stores the state in the item so getChecked sees it, then tells the screen.
                        postTagDetails.setChecked(b);
                        if (onPostTagsAdapterListener != null) onPostTagsAdapterListener.onChecked(getChecked());
                    }
                });
            } else if (viewBinding instanceof PostTagCellBinding) {
                PostTagCellBinding postTagCellBinding = (PostTagCellBinding) viewBinding;
                postTagCellBinding.tagLabel.setText(postTagDetails.getTagLabel());
                // Tapping the label opens the forum posts screen for this tag.
                postTagCellBinding.getRoot().setOnClickListener(v -> {
                    ForumPostsActivity.start(postTagCellBinding.getRoot().getContext(), postTagDetails);
                });
            }
        }
    }
}
