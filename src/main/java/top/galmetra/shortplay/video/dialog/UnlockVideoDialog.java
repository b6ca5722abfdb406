/*
 * Bottom-sheet dialog that shows the user's coin balance, the video's price and a two-column grid
 * of coin products fetched from the server, and starts a purchase when a product is tapped. The
 * product list lives in a ListVariables holder, whose adapter reports taps to onClickProduct,
 * which passes the chosen Coins to PaymentHelper. PaymentHelper reports back through
 * onPaymentSuccess, which refreshes the balance and closes the dialog. The fetch runs on every
 * onStart, and its reply reaches UnlockVideoNetworkHandler, which either fills the list or shows a
 * toast, then clears the loading state in both cases.
 */
package top.galmetra.shortplay.video.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.Coins;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.databinding.DialogUnlockVideoBinding;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.util.payment.PaymentHelper;
import top.galmetra.shortplay.video.adapter.ProductListAdapter;

public class UnlockVideoDialog extends BottomSheetDialog implements ProductListAdapter.ProductListListener, PaymentHelper.OnPaymentHelperListener {
    DialogUnlockVideoBinding inflate;

    private final BaseVideo video;
    private final PaymentHelper paymentHelper;
    ListVariables<Coins, ProductListAdapter> listVariables;

    public UnlockVideoDialog(@NonNull Context context, BaseVideo video) {
        super(context);
        this.inflate = DialogUnlockVideoBinding.inflate(getLayoutInflater());
        this.setContentView(inflate.getRoot());
        // Not cancelable, so back presses and outside taps do nothing; here only the close button
        // and a successful payment dismiss it.
        this.setCancelable(false);

        this.video = video;
        // This dialog is the helper's listener, so payment results come back to onPaymentSuccess.
        this.paymentHelper = new PaymentHelper(context, this);

        this.initView();
        this.addListener();
    }

    private void initView() {
        this.listVariables = new ListVariables<>(ProductListAdapter.class);
        int spanCount = 2;
        int spacing = Utils.dp2px(8);
        boolean includeEdge = false;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        inflate.products.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int column = position % spanCount;

                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;

                    if (position < spanCount) {
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing;
                } else {
                    // One spacing is split between neighbouring columns. With 2 columns and a
                    // spacing of 24 px, column 0 gets left 0 and right 24-12=12, and column 1 gets
                    // left 12 and right 24-24=0. That leaves a 24 px gap between the columns and
                    // none at the outer edges; every row but the first gets one spacing above it.
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    if (position >= spanCount) {
                        outRect.top = spacing;
                    }
                }
            }
        });
        inflate.products.setLayoutManager(layoutManager);

        if (inflate.products.getItemAnimator() != null) {
            // A zero change duration removes the change animation when an item is rebound.
            inflate.products.getItemAnimator().setChangeDuration(0);
        }
        inflate.products.setAdapter(this.listVariables.getAdapter());
    }

    @Override
    public void onStart() {
        super.onStart();

        // design_bottom_sheet comes from the Material R imported here, not the app's R. It is the
        // sheet container, and it is made transparent so that only the content layout's own
        // background shows.
        View view = inflate.getRoot().getRootView().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundResource(top.galmetra.shortplay.R.color.transparent);
        }

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full width, content height, and a light 30% dim behind the sheet.
            window.setDimAmount(0.3F);
        }

        TrackHelper.openRefill("Unlock Dialog");
        // onStart runs each time the dialog is shown, so the balance, the price and the product
        // list are reloaded, and the open is tracked, on every show.
        this.initData();
    }

    private void initData() {
        User user = SPUtils.getUser(getContext());
        if (user != null) {
            String balance = user.getDCoins().toString();
            inflate.balance.setText(balance);
        }

        String price = video.getSpecies().toString();
        inflate.coinPrice.setText(price);

        // Turned on before the request and turned off by the handler whether the request succeeds
        // or fails.
        this.listVariables.setLoading(true);
        HttpUtil.coinList(new UnlockVideoNetworkHandler());
    }

    private void addListener() {
        inflate.btnClose.setOnClickListener(v -> this.dismiss());
        this.listVariables.getAdapter().setListener(this);
    }

    @Override
    public void onPaymentSuccess(Coins product) {
        // The balance is read back from the stored user, so it shows a new value only if the
        // payment flow has already updated that stored user.
        User user = SPUtils.getUser(getContext());
        if (user != null) {
            String balance = user.getDCoins().toString();
            inflate.balance.setText(balance);
        }
        this.dismiss();
    }

    @Override
    public void onClickProduct(Coins coins) {
        // Starts a purchase of the tapped product; the result comes back through the
        // OnPaymentHelperListener callbacks.
        this.paymentHelper.payment(coins);
    }


    private class UnlockVideoNetworkHandler extends NetworkHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;

                // A what of 0 means failure, with obj as the error text; a null obj is also a
                // failure and shows the generic error string. Throwing sends both cases, and any
                // exception from parsing or from setDataSource, to the single toast below.
                if (msg.what == 0 || obj == null) {
                    String message;
                    if (obj == null) {
                        message = Utils.getString(top.galmetra.shortplay.R.string.error);
                    } else {
                        message = obj.toString();
                    }
                    throw new Exception(message);
                }
                List<Coins> result = JsonUtils.readList(obj, Coins.class);

                listVariables.setDataSource(result);
            } catch (Exception e) {
                Utils.showToast(getContext(), e.getMessage());
            }

            // This sits outside the try so the loading state ends after both success and error.
            listVariables.setLoading(false);
        }
    }

    public BaseVideo getVideo() {
        return video;
    }
}
