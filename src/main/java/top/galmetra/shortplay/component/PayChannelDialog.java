/*
 * Lets the user pick one payment channel from a list and confirm it. setChannels stores the
 * channels and makes sure one is checked, preferring the channel saved by an earlier payment.
 * onCreate builds the views and an adapter over the list held at that moment. Tapping a row moves
 * the single check mark to it. The confirm button saves the checked channel's first payment
 * method, hands the channel to the OnPaymentListener and dismisses. The amount label may be set
 * before or after creation and is applied either way.
 */
package top.galmetra.shortplay.component;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.Channel;
import top.galmetra.shortplay.data.vo.PaymentMethod;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.SPUtils;

public class PayChannelDialog extends BottomSheetDialog {

    private ImageView closeBtn;
    private PaymentChannelAdapter paymentChannelAdapter;
    private List<Channel> channels;
    private TextView payAmount;
    private String payAmountLabel;
    private OnPaymentListener listener;

    public PayChannelDialog(@NonNull Context context) {
        super(context, R.style.dialog_theme_bottom2top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_channel_dialog);
        initView();
        initListener();
    }

    private void initListener() {
        closeBtn.setOnClickListener(v -> dismiss());
    }

    private void initView() {
        closeBtn = findViewById(R.id.btn_close);
        payAmount = findViewById(R.id.pay_amount);
        // A label set before onCreate is kept in payAmountLabel and applied here, because
        // setPayAmount had no view to write to at that time.
        if (payAmount != null && payAmountLabel != null) {
            payAmount.setText(payAmountLabel);
        }
        RecyclerView channelView = findViewById(R.id.channel_list);
        if (channelView != null) {
            paymentChannelAdapter = new PaymentChannelAdapter(channels);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            if (channelView.getItemAnimator() != null) {
                // A zero change duration makes notifyItemChanged redraw the check boxes at once
                // instead of cross-fading them.
                channelView.getItemAnimator().setChangeDuration(0);
            }
            channelView.setLayoutManager(linearLayoutManager);
            channelView.setAdapter(paymentChannelAdapter);
        }
        Button confirmBtn = findViewById(R.id.confirm_btn);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(v -> {
                Channel c = getCheckedChannel();
                if (c != null) {
                    // Saving the first payment method lets a later setChannels call pre-select
                    // this channel by its pay channel id. When no channel is checked, the button
                    // does nothing.
                    SPUtils.setPaymentMethod(c.getPaymentMethodList().get(0));
                    if (listener != null) {
                        this.listener.onPayment(c);
                    }
                    this.dismiss();
                }
            });
        }
    }

    public void setChannels(List<Channel> channel) {
        // A non-null previous list means the dialog has already been fed, so the adapter is told
        // to refresh at the end.
        boolean isUpdate = (this.channels != null);
        this.channels = channel;
        // An existing check mark is kept. Otherwise every channel whose id equals the saved
        // method's pay channel id is checked, and if none matches or nothing is saved, the first
        // channel is checked. For example, a saved id that matches only the third channel checks
        // just that one.
        if (getCheckedChannel() == null) {
            PaymentMethod pm = SPUtils.getPaymentMethod();
            if (pm != null) {
                AtomicBoolean changed = new AtomicBoolean(false);
                channels.forEach(v -> {
                    if (Objects.equals(v.getid(), pm.getPayChannelId())) {
                        v.setChecked(true);
                        changed.set(true);
                    }
                });
                if (!changed.get()) {
                    channels.get(0).setChecked(true);
                }
            } else {
                channels.get(0).setChecked(true);
            }
        }
        if (isUpdate) {
            paymentChannelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first checked channel in list order. It returns null for a null or empty list,
     * or when no channel is checked.
     */
    public Channel getCheckedChannel() {
        if (CollectionUtils.isEmpty(channels)) {
            return null;
        }
        for (var c : channels) {
            if (c.isChecked()) {
                return c;
            }
        }
        return null;
    }

    public void setPayAmount(String label) {
        if (this.payAmount != null) {
            this.payAmount.setText(label);
        }
        this.payAmountLabel = label;
    }

    public void setOnPaymentListener(OnPaymentListener listener) {
        this.listener = listener;
    }

    public interface OnPaymentListener {
        void onPayment(Channel channel);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private static class PaymentChannelItemHolder extends RecyclerView.ViewHolder {

        private final ImageView logo;
        private final TextView name;
        private final CheckBox checkBox;
        private final TextView lineView;

        public PaymentChannelItemHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.channel_logo);
            name = itemView.findViewById(R.id.channel_name);
            checkBox = itemView.findViewById(R.id.checkbox);
            lineView = itemView.findViewById(R.id.line_view);
        }

        public void setValues(Channel payItem) {
            RequestOptions imageOption = new RequestOptions()
                    .transform(new GlideRoundTransform(
                            logo.getRootView().getContext(), 0
                    ));
            Glide.with(logo.getRootView())
                    .load(payItem.getChannelLogo())
                    .apply(imageOption)
                    .into(logo);

            name.setText(payItem.getChannelName());
            checkBox.setChecked(payItem.isChecked());
        }

        public void setBorderVisibility(int visibility) {
            lineView.setVisibility(visibility);
        }

    }

    private static class PaymentChannelAdapter extends RecyclerView.Adapter<PaymentChannelItemHolder> {

        private final List<Channel> mList;

        public PaymentChannelAdapter(List<Channel> channels) {
            this.mList = channels;
        }

        @Override
        public PaymentChannelItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.payment_channel_check_cell, parent, false);
            return new PaymentChannelItemHolder(view);
        }

        /**
         * Clears and redraws every checked item, then checks the tapped one, so only the tapped
         * channel stays checked.
         */
        private void setItemChecked(Channel item, int position) {
            for (int i = 0; i < mList.size(); i++) {
                Channel c = mList.get(i);
                if (c.isChecked()) {
                    c.setChecked(false);
                    notifyItemChanged(i);
                }
            }
            item.setChecked(true);
            notifyItemChanged(position);
        }

        @Override
        public void onBindViewHolder(PaymentChannelItemHolder holder, int position) {
            Channel item = mList.get(position);
            if (item == null) {
                return;
            }
            // The position is captured at bind time. A tap on a row that is already checked is
            // ignored, so that row is not redrawn.
            holder.itemView.setOnClickListener(v -> {
                if (item.isChecked()) {
                    return; // 如果已经选中，就不执行操作了
                }
                setItemChecked(item, position);
            });
            // A tap on the checkbox toggles the box by itself. Tapping the checked one is undone
            // by setting it back to checked, so the single-choice rule holds from the box as well
            // as from the row.
            holder.checkBox.setOnClickListener(v -> {
                if (item.isChecked()) {
                    holder.checkBox.setChecked(true);
                } else {
                    setItemChecked(item, position);
                }
            });
            holder.setValues(item);

            // The top row hides its separator line.
            if (position == 0) {
                holder.setBorderVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return (mList == null) ? 0 : mList.size();
        }

    }

}
