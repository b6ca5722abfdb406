/*
 * Shows a book's chapter list. Each row has a title coloured by its checked state, a lock or
 * unlock icon chosen from the fee and unlock status, and a loading spinner that the caller toggles
 * through setLoading. Taps go to the OnClickChapterListener along with the holder, so the caller
 * can read the chapter and show loading on that row. A tap is refused with a toast when the row
 * above is locked. Nothing happens on tap until a listener is set.
 */
package top.galmetra.shortplay.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.ChapterInfo;
import top.galmetra.shortplay.util.Utils;

public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.ChapterHolder> {

    private final List<ChapterInfo> mList;
    private final Context mContext;

    private OnClickChapterListener clickChapterListener;
    public CatalogueAdapter( Context context, List<ChapterInfo> list){
        this.mList = list;
        this.mContext = context;
    }

    public void setOnClickChapterListener(OnClickChapterListener clickChapterListener){
        this.clickChapterListener = clickChapterListener;
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, null);
        ChapterHolder holder = new ChapterHolder(view);
        view.setOnClickListener(v -> {
            // Checked at click time, so a listener set after the rows were created still works.
            if  (clickChapterListener == null){
                return;
            }
            // A chapter can only be opened once the one before it is unlocked
            ChapterInfo preInfo = null;
            // For the first row, position 0 asks for index -1, and a row that is not laid out
            // reports -1 and asks for -2. Both throw, leaving preInfo null, and the tap goes
            // through. Example: tapping row 3 while row 2 is locked shows the toast, while tapping
            // row 0 always reaches the listener.
            try {
                int position = holder.getLayoutPosition();
                preInfo = mList.get(position -1);
            }catch (Exception ignored){
            }
            // Only the row directly above is checked, not the tapped chapter's own lock state.
            if (
                    preInfo != null && preInfo.isLocked()
            ){
                Utils.showSingleToast(
                        mContext,
                        Utils.getString(R.string.tips_lucked_chapters)
                );
            }
            else {
                clickChapterListener.onClick(v, holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, int position) {
        ChapterInfo item = mList.get(position);
        if (item == null){
            return;
        }
        holder.setValues(item);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class ChapterHolder extends RecyclerView.ViewHolder{

        /**
         * The last non-null chapter bound to this row, which callers read through getValues.
         */
        private ChapterInfo values;

        TextView title;
        ImageView lock;
        ImageView unlock;
        ProgressBar loading;

        private boolean isSelected;

        public ChapterHolder(View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.title);
            lock = itemView.findViewById(R.id.lock);
            unlock = itemView.findViewById(R.id.unlock);
            loading = itemView.findViewById(R.id.loading);
        }

        public void setValues(ChapterInfo values){
            if (values == null){
                return;
            }
            this.values = values;
            setSelectedStyle(values.getIsChecked());
            title.setText(values.getHeadWord());
            // A fee status of 0 hides both icons. Any other value lets the unlock status choose
            // which icon is shown.
            if(values.getFeeStatus() == 0){
                lock.setVisibility(View.GONE);
                unlock.setVisibility(View.GONE);
            }
            else {
                if (values.getUnLockStatus()) {
                    lock.setVisibility(View.GONE);
                    unlock.setVisibility(View.VISIBLE);
                } else {
                    lock.setVisibility(View.VISIBLE);
                    unlock.setVisibility(View.GONE);
                }
            }

        }
        public ChapterInfo getValues(){
            return values;
        }

        public void setLoading(boolean isLoading){
            if (isLoading) {
                loading.setVisibility(View.VISIBLE);
            }
            else{
                loading.setVisibility(View.GONE);
            }
        }

        /**
         * The parameter is a boxed Boolean, so a null checked state would throw when unboxed in
         * the test below.
         */
        private void setSelectedStyle(Boolean isChecked){
            if (isChecked){
                title.setTextColor(itemView.getResources().getColor(R.color.pink_light));
            }
            else {
                title.setTextColor(itemView.getResources().getColor(R.color.grayD1));
            }
        }


    }
    /**
     * Gets the tapped view and its holder, so the implementer can read getValues and call
     * setLoading on that same row.
     */
    public interface OnClickChapterListener{
        public void onClick(View view, ChapterHolder holder);
    }

}
