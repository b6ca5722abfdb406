/*
 * Adapter that shows the list's cells. When the list is null or empty, it shows a single empty row
 * instead, but only if a subclass overrides onCreateEmpty. The constructor finds that override by
 * reflection. getItemCount and getItemViewType then agree on whether the one row is the empty row.
 */
package top.galmetra.shortplay.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器: 子类给出单元格, 可选给出空列表时显示的一行 (覆盖 onCreateEmpty).
 * list 按引用持有, 调用方改动后自行 notify.
 */
public abstract class RecyclerViewAdapter<T, H extends RecyclerViewHolder> extends RecyclerView.Adapter<H> {
    private static final int TYPE_CELL = 0;
    private static final int TYPE_EMPTY = 1;

    protected List<T> list;
    /** 子类是否覆盖了 onCreateEmpty */
    private final boolean hasEmpty;

    public RecyclerViewAdapter(List<T> list) {
        this.list = list;
        boolean found = false;
        // Walks from the concrete class up to, but not including, this class. For example, with A
        // extends B extends RecyclerViewAdapter, an override declared in either A or B is found.
        for (Class<?> c = getClass(); c != RecyclerViewAdapter.class && !found; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onCreateEmpty", ViewGroup.class);
                found = true;
            } catch (NoSuchMethodException ignored) {
            }
        }
        hasEmpty = found;
    }

    protected abstract H onCreateCell(ViewGroup parent);

    /**
     * 空列表时的一行, 子类覆盖后生效
     */
    protected H onCreateEmpty(ViewGroup parent) {
        return null;
    }

    /**
     * @param position 在 list 中的下标
     */
    protected void onBindCellHolder(H holder, int position) {
    }

    /**
     * 是否有头部行; 本类不加头部, 所以为 false
     */
    public boolean isEnableHeader() {
        return false;
    }

    private boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? TYPE_EMPTY : TYPE_CELL;
    }

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_EMPTY ? onCreateEmpty(parent) : onCreateCell(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        // The empty row is created but never bound.
        if (getItemViewType(position) == TYPE_CELL) {
            onBindCellHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // For example, an empty list gives one row of TYPE_EMPTY when onCreateEmpty is overridden
        // and no rows when it is not.
        if (isEmpty()) {
            return hasEmpty ? 1 : 0;
        }
        return list.size();
    }
}
