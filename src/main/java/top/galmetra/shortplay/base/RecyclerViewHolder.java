/*
 * Keeps the ViewBinding a row was created from, so subclasses reach its views through inflate.
 * getContext returns the row view's context.
 */
package top.galmetra.shortplay.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 持有 ViewBinding 的 ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    protected ViewBinding inflate;

    public RecyclerViewHolder(ViewBinding inflate) {
        super(inflate.getRoot());
        this.inflate = inflate;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
