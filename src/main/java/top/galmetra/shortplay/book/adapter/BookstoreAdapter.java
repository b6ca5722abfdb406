/*
 * Lists bookstore entries. Each row shows a cover, the book's name, its brief, and one line that
 * joins the author with the completion label. Tapping a row opens BookDetailsActivity with the
 * book stored in that holder. The click handler is set once at creation and reads the holder's
 * book at click time, so it always follows the most recent bind.
 */
package top.galmetra.shortplay.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.BookDetailsActivity;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BookIntroduction;
import top.galmetra.shortplay.util.StringUtils;

public class BookstoreAdapter extends RecyclerView.Adapter<BookstoreAdapter.BookstoreItemHolder> {

    /**
     * The list of books is held by reference and is never copied.
     */
    private List<BookIntroduction> mList;
    private Context mContent;

    public BookstoreAdapter(Context content, List<BookIntroduction> list){
        this.mContent = content;
        this.mList = list;
    }

    @Override
    public BookstoreItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookstore_item, null);
        BookstoreItemHolder holder = new BookstoreItemHolder(view);
        // No null check here, so a tap before any bind passes a null book to
        // BookDetailsActivity.start.
        view.setOnClickListener( v->{

            BookDetailsActivity.start(mContent, holder.getValues());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BookstoreItemHolder holder, int position) {
        // onBindViewHolder skips null entries, so a holder passed over here keeps its earlier
        // book.
        BookIntroduction item = mList.get(position);
        if (item == null){
            return;
        }
        holder.setValues(item);
        if (position == 0) {
            holder.setBorderVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class BookstoreItemHolder extends RecyclerView.ViewHolder{

        private BookIntroduction values;
        private final ImageView cover;
        private final TextView name;
        private final TextView desc;
        private final TextView other;

        public BookstoreItemHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_cover);
            name = itemView.findViewById(R.id.book_name);
            desc= itemView.findViewById(R.id.book_desc);
            other = itemView.findViewById(R.id.book_other);
        }

        public void setValues(BookIntroduction values){
            // Unlike the shelf adapter, the value is stored before the null check, so a null call
            // clears the stored book but leaves the views unchanged.
            this.values = values;
            if (values == null){
                return;
            }
            RequestOptions imageOption = new RequestOptions().transform(
                    new GlideRoundTransform(cover.getRootView().getContext(), 3));
            Glide.with(cover.getRootView()).load(values.getBookCover()).apply(imageOption).into(cover);
            name.setText(values.getBookName());
            desc.setText(values.getBrief());

            // Builds "author·label". With author "X" and label "Y" the result is "X·Y". With an
            // empty author it is just "Y", with no leading separator.
            String otherLabel = "";
            if (!StringUtils.isEmpty(values.getAuthor())){
                otherLabel += values.getAuthor();
            }
            otherLabel += otherLabel.isEmpty() ? values.getCompletionLabel() : ("·" + values.getCompletionLabel());
            other.setText(otherLabel);
            // The line is hidden only when the author is empty and the completion label is an
            // empty string.
            other.setVisibility(otherLabel.isEmpty() ? View.GONE : View.VISIBLE);
        }
        public BookIntroduction  getValues(){
            return values;
        }
        public void setBorderVisibility(int visible) {
        }

    }
}
