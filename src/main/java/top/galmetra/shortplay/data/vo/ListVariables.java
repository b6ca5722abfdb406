/*
 * Keeps a paged list behind a RecyclerView adapter that is built reflectively around this object's
 * own dataSource list. setDataSource replaces the list on page 1 and appends to it on later pages,
 * sending the matching range notifications. It never advances the page number it inherits from
 * PagePo, so the caller sets that first.
 */
package top.galmetra.shortplay.data.vo;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.base.RecyclerViewAdapter;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.util.CollectionUtils;

public class ListVariables<E, T extends RecyclerView.Adapter> extends PagePo {
    private T adapter;
    private boolean loading = false,
            hasMore = true,
            hasHeader = false,
            hasFooter = false;
    private final List<E> dataSource = new ArrayList<>();

    public ListVariables(Class<T> typeClass) {
        init(typeClass);
    }

    public ListVariables(Class<T> typeClass, int pageNum, int pageSize) {
        super(pageNum, pageSize);
        init(typeClass);
    }

    private void init(Class<T> typeClass) {
        try {
            // Requires a public adapter constructor whose single parameter is declared exactly as
            // List. If reflection fails, the stack trace is printed, adapter stays null and
            // setDataSource then does nothing.
            Constructor<T> constructor = typeClass.getConstructor(List.class);
            adapter = constructor.newInstance(dataSource);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public T getAdapter() {
        return adapter;
    }

    public void setDataSource(List<E> details) {
        if (adapter == null) return;
        // With pageSize 10, a batch of 10 keeps hasMore true. A batch of 7, an empty list or null
        // sets it false.
        hasMore = details != null && details.size() >= getPageSize();
        if (adapter instanceof RecyclerViewAdapter) {
            hasHeader = ((RecyclerViewAdapter) adapter).isEnableHeader();
        }
        // Data rows start at position 1 when a header occupies position 0.
        int beginPosition = hasHeader ? 1 : 0;
        if (getPageNum() == 1) {
            // On page 1, an empty list gets a full refresh; otherwise the old rows are reported as
            // removed and then cleared.
            if (CollectionUtils.isEmpty(dataSource)) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeRemoved(beginPosition, dataSource.size());
                dataSource.clear();
            }
        }
        if (details != null && !details.isEmpty()) {
            // With a header and 20 items already held, 10 new items are reported at positions 21
            // to 30.
            int positionStart = dataSource.size() + beginPosition;
            dataSource.addAll(details);
            adapter.notifyItemRangeInserted(positionStart, details.size());
        }
    }

    public List<E> getDataSource() {
        return dataSource;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }
}
