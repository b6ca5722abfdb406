/*
 * Lists the books on the shelf. Each row shows the book's cover, name and author, and tapping the
 * row opens ReadBookActivity for that book. The click handler is attached once, when the holder is
 * created, and reads the holder's stored book at click time, so a recycled row opens whichever
 * book it was last bound to. If that book carries a chapter, the reader is started at that
 * chapter's id; otherwise it is started with the book id alone.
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
import top.galmetra.shortplay.book.ReadBookActivity;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BookIntroduction;
import top.galmetra.shortplay.data.vo.ChapterIntroduction;

public class BookshelfAdapter extends RecyclerView.Adapter<BookshelfAdapter.BookshelfItemHolder> {

    private final List<BookIntroduction> mList;
    /**
     * Context used to start the reader when a row is tapped.
     */
    private final Context mContent;

    public BookshelfAdapter(Context content, List<BookIntroduction> list){
        this.mContent = content;
        this.mList = list;
    }

    @Override
    public BookshelfItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookshelf_item, null);
        BookshelfItemHolder holder = new BookshelfItemHolder(view);
        // A single listener per holder, so rebinding never adds more listeners.
        view.setOnClickListener(v -> {
            BookIntroduction values = holder.getValues();
            // A row bound to a null entry holds no book.
            if (values == null) return;
            ChapterIntroduction chapter = values.getChapter();
            // Books with no chapter open through the overload that takes only the book id.
            if (chapter == null){
                ReadBookActivity.start(mContent,values.getId());
            }
            else {

                ReadBookActivity.start(mContent,values.getId(), chapter.getid());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(BookshelfAdapter.BookshelfItemHolder holder, int position) {
        BookIntroduction item = mList.get(position);
        // Null entries are not bound, so the holder keeps its previous book and click target.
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

    public static class BookshelfItemHolder extends RecyclerView.ViewHolder{

        /**
         * The last non-null book bound to this row. It stays null until the first bind.
         */
        private BookIntroduction values;
        private ImageView cover;
        private TextView name;
        private TextView author;

        public BookshelfItemHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.book_cover);
            name = itemView.findViewById(R.id.book_name);
            author = itemView.findViewById(R.id.book_author);

        }

        public void setValues(BookIntroduction values){
            // A null book is ignored, so the stored book and the shown views stay as they were.
            if (values == null){
                return;
            }
            this.values = values;
            RequestOptions imageOption = new RequestOptions().transform(
                    new GlideRoundTransform(cover.getRootView().getContext(), 3));
            // Glide loads the cover asynchronously into the ImageView, with the request tied to
            // the lifecycle of the view's host. A new transform is built on every bind.
            Glide.with(cover.getRootView()).load(values.getBookCover()).apply(imageOption).into(cover);
            name.setText(values.getBookName());
            author.setText(values.getAuthor());
        }
        public BookIntroduction  getValues(){
            return values;
        }
        public void setBorderVisibility(int visible) {
        }
    }
}
