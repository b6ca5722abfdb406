/*
 * Shows a bottom sheet of tappable text rows, one per Action, plus a cancel button. The list from
 * the constructor or from setActions is drawn by updateActions, which rebuilds the row container
 * from scratch each time. Each row reports its Action to the registered OnActionListener and then
 * closes the sheet. onStart clears the background of the Material bottom-sheet container, so the
 * inflated layout's own background is what shows.
 */
package top.galmetra.shortplay.component;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.databinding.PostActionSheetBinding;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class ActionSheet extends BottomSheetDialog {

    /**
     * This is set in a field initialiser, which runs after super(context) returns, so the dialog's
     * layout inflater already exists; the constructor depends on the binding being ready before it
     * calls setContentView.
     */
    private final PostActionSheetBinding inflate
            = PostActionSheetBinding.inflate(getLayoutInflater());
    private List<Action> actions;
    private OnActionListener onActionListener;

    public ActionSheet(
            @NonNull Context context,
            List<Action> actions
    ) {
        super(context);
        setContentView(inflate.getRoot());
        this.actions = actions;
        updateActions();
        inflate.btnCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * An empty or null title hides the whole header row; any other text shows it.
     */
    public void setTitle(String title) {
        inflate.header.setVisibility(
                StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE
        );
        inflate.title.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        inflate.header.setVisibility(View.VISIBLE);
        inflate.title.setText(resId);
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
        updateActions();
    }

    public void setOnActionListener(OnActionListener v) {
        this.onActionListener = v;
    }

    /**
     * Builds one centred, bold, white 16sp row with 24dp horizontal and 12dp vertical padding. A
     * nonzero resId wins over name, so an Action built from a resource id shows the resource text.
     */
    private TextView createItem(Action action) {
        var context = getContext();
        TextView item = new TextView(context);
        if (action.resId != 0) {
            item.setText(action.resId);
        } else {
            item.setText(action.name);
        }
        item.setGravity(Gravity.CENTER);
        int paddingX = Utils.dp2px(24.0);
        int paddingY = Utils.dp2px(12.0);
        item.setPadding(paddingX, paddingY, paddingX, paddingY);
        item.setTextSize(16.0f);
        item.setTextColor(context.getColor(R.color.white));
        item.setTypeface(Typeface.DEFAULT_BOLD);
        item.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // The sheet is only dismissed when a listener is set; with no listener, a tap leaves the
        // sheet open.
        item.setOnClickListener(v -> {
            if (onActionListener != null) {
                onActionListener.onAction(v, action);
                dismiss();
            }
        });
        return item;
    }

    /**
     * Clearing first makes repeated setActions calls replace the rows rather than append to them;
     * a null list leaves the container empty.
     */
    private void updateActions() {
        inflate.actions.removeAllViews();
        if (actions == null) return;
        actions.forEach(r ->
                inflate.actions.addView(createItem(r))
        );
    }

    public void show(FragmentManager fragmentManager, String postActionSheet) {
    }

    public interface OnActionListener {
        void onAction(View view, Action action);
    }

    /**
     * 底部菜单行为
     */
    public static class Action {

        /**
         * Zero means no resource text, and createItem then falls back to name.
         */
        private int resId;
        private String name;
        private String value;

        public Action(
                String name,
                String value
        ) {
            this.name = name;
            this.value = value;
        }

        public Action(
                int resId,
                String value
        ) {
            this.resId = resId;
            this.value = value;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // design_bottom_sheet is the container BottomSheetDialog wraps the content in. It is found
        // through the root view because it sits above the inflated layout in the hierarchy.
        View bottomSheet = inflate.getRoot()
                .getRootView()
                .findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(R.color.transparent);
        }
    }

}
