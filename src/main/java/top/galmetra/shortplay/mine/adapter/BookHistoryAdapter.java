/*
 * Shows reading history as book cards, one per ChapterHistoryInfo, built on the project's
 * RecyclerViewAdapter base by overriding its cell, empty-state and bind hooks. Both kinds of row
 * share BookHistoryCellHolder. Built from an EmptyBinding it shows the no-books message, and built
 * from a BookHistoryCellBinding it is filled by setValue. The Read button on a card opens
 * ReadBookActivity at the saved book and chapter.
 */
package top.galmetra.shortplay.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.RecyclerViewAdapter;
import top.galmetra.shortplay.base.RecyclerViewHolder;
import top.galmetra.shortplay.book.ReadBookActivity;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.ChapterHistoryInfo;
import top.galmetra.shortplay.databinding.BookHistoryCellBinding;
import top.galmetra.shortplay.databinding.EmptyBinding;
import top.galmetra.shortplay.util.Utils;

public class BookHistoryAdapter extends RecyclerViewAdapter<ChapterHistoryInfo, BookHistoryAdapter.BookHistoryCellHolder> {

    public BookHistoryAdapter(List<ChapterHistoryInfo> list) {
        super(list);
    }

    @Override
    protected BookHistoryCellHolder onCreateCell(ViewGroup parent) {
        // Inflated against the parent with attachToRoot false, so the layout's own params apply
        // while RecyclerView still adds the view itself.
        BookHistoryCellBinding inflate = BookHistoryCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BookHistoryCellHolder(inflate);
    }

    @Override
    protected BookHistoryCellHolder onCreateEmpty(ViewGroup parent) {
        EmptyBinding inflate = EmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BookHistoryCellHolder(inflate);
    }

    @Override
    protected void onBindCellHolder(BookHistoryCellHolder holder, int position) {
        // Reads from the list held by the base class. A null entry leaves the cell unbound.
        ChapterHistoryInfo info = this.list.get(position);
        if (info != null) {
            holder.setValue(info);
        }
    }

    public static class BookHistoryCellHolder extends RecyclerViewHolder {

        public BookHistoryCellHolder(ViewBinding inflate) {
            super(inflate);
            // Only the empty-state binding needs setup at construction. Cell bindings are filled
            // later by setValue.
            if (inflate instanceof EmptyBinding) {
                ((EmptyBinding) inflate).epDescription.setVisibility(View.VISIBLE);
                ((EmptyBinding) inflate).epDescription.setText(R.string.no_books);
            }
        }

        public void setValue(ChapterHistoryInfo info) {
            // The cast assumes this holder came from onCreateCell. Calling it on an empty-state
            // holder would throw ClassCastException.
            BookHistoryCellBinding inflate = ((BookHistoryCellBinding) this.inflate);
            // A fresh rounding transform with the value 10 is built on each bind, and the cover
            // keeps every disk cache level.
            RequestOptions myOptions = new RequestOptions().transform(new GlideRoundTransform(getContext(), 10));
            Utils.getGlide(getContext()).load(info.getBookCover()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(myOptions).into(inflate.bookCover);
            inflate.bookName.setText(info.getBookName());
            inflate.bookDesc.setText(info.getBrief());
            inflate.bookChapter.setText(info.getChapterName());
            // The listener captures this info, so each rebind replaces it with the current row's
            // book and chapter ids.
            inflate.btnRead.setOnClickListener((v) -> {
                ReadBookActivity.start(getContext(), info.getBookId(), info.getChapterId());
            });
        }
    }
}
