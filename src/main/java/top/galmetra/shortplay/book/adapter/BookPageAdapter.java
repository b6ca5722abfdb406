/*
 * Displays chapter pages in a RecyclerView, one page for each ChapterDetails entry, with its
 * heading and body text. Each page view is made at least as tall as the list itself. A tap on any
 * page is passed to the single listener given through setOnClickListener, and null entries are
 * skipped when binding.
 */
package top.galmetra.shortplay.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.ChapterDetails;

public class BookPageAdapter extends RecyclerView.Adapter<BookPageAdapter.BookPageHolder> {

    /**
     * Held by reference, so later changes to the caller's list show up once the adapter is
     * notified.
     */
    List<ChapterDetails> pages;
    View.OnClickListener onClickListener;

    public BookPageAdapter(List<ChapterDetails> pages) {
        super();
        this.pages = pages;

    }

    @Override
    public BookPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_page,null);
        // Uses the RecyclerView's height at the time the view is created, so each page fills at
        // least one screen of the list.
        v.setMinimumHeight(parent.getHeight());
        return new BookPageHolder(v);
    }

    public void setOnClickListener(View.OnClickListener listener){
        onClickListener = listener;
    }

    @Override
    public void onBindViewHolder(BookPageAdapter.BookPageHolder holder, int position) {
        ChapterDetails item = pages.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (item == null){
            return;
        }
        holder.setValues(item);
        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as having zero pages.
        return pages == null ? 0 : pages.size();
    }

    public static class BookPageHolder extends RecyclerView.ViewHolder{

        TextView title;
        TextView content;
        public BookPageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.page_content);
        }

        public void setValues(ChapterDetails values){
            title.setText(values.getHeadWord());
            content.setText(values.getContent());
        }

    }

}
