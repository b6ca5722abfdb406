/*
 * Shows a list of customer-service contacts fetched from the server, and opens the one the user
 * taps. onCreate fills schemeMap, and initViews then asks HttpUtil for the list. ServiceHandler
 * parses the reply and passes it to setServiceViews, which adds one tappable row per contact to
 * layoutService. A tap goes to openApp, which looks up the contact's identity in schemeMap to pick
 * an app link, or otherwise opens the contact's web URL.
 */
package top.galmetra.shortplay.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.Service;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class ServiceActivity extends BaseActivity{

    private View btnClose;

    private LinearLayout layoutService;

    /**
     * Keys are compared with Service.getIdentity(). Each value is a format template whose %s, if
     * present, receives the customer-service phone. The first entry has no %s, so String.format
     * returns it unchanged and the phone is dropped.
     */
    private Map<String, String> schemeMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        // The map is filled before initViews, so it already holds both entries when any row can be
        // tapped.
        schemeMap.put("com.tencent.mm", "weixin://");
        schemeMap.put("com.whatsapp", "https://api.whatsapp.com/send?phone=%s");

        initViews();
    }

    private void initViews() {
        btnClose = findViewById(R.id.btn_back);
        layoutService = findViewById(R.id.layout_service);

        btnClose.setOnClickListener(view -> finish());

        // No rows exist until ServiceHandler receives this reply and calls setServiceViews.
        HttpUtil.getServiceList(new ServiceHandler());
    }

    /**
     * Appends rows to whatever layoutService already holds. When CollectionUtils.isEmpty reports
     * the list empty, nothing is added.
     */
    private void setServiceViews(List<Service> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        data.forEach((Service service) -> {
            // A divider goes in only when a child already exists, so it sits between rows. For
            // example, three services give row, line, row, line, row: five children.
            if (layoutService.getChildCount() > 0) {
                TextView line = new TextView(this);
                line.setBackgroundColor(getColor(R.color.gray33));
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                );
                layoutService.addView(line, lp);
            }

            // With a null parent the item's root layout params are not applied, so addView below
            // gives it the container's default params.
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.item_service, null);
            ImageView logo = view.findViewById(R.id.logo);
            TextView label = view.findViewById(R.id.label);

            Utils.getGlide(this).load(service.getSocialMediaLogo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(logo);
            label.setText(service.getSocialMedia());

            layoutService.addView(view);

            // Each listener captures its own service, so a tap opens the contact of that row.
            view.setOnClickListener(v -> openApp(service));
        });
    }

    private void openApp(Service service) {
        // 获取目标应用的启动 URI
        String scheme = schemeMap.get(service.getIdentity());
        // openScheme catches a link that no installed app can open (no mail app, no WeChat): then nothing opens,
        // or, for an app scheme, the service's page in a browser.
        if (StringUtils.isEmpty(scheme)) {
            Utils.openScheme(this, service.getSocialMediaUrl());
            return;
        }

        // 创建 Intent
        Utils.openScheme(this, String.format(scheme, service.getCustomerServicePhone()), service.getSocialMediaUrl());
    }

    class ServiceHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            try {
                Object object = msg.obj;
                // A what of 0, or a missing payload, counts as failure. The toast shows the
                // server's text if there is any, else the generic error string. Parse errors land
                // in the catch, so no rows are shown.
                if (msg.what == 0 || object == null) {
                    if (object == null) {
                        Utils.showToast(ServiceActivity.this, R.string.error);
                    } else {
                        Utils.showToast(ServiceActivity.this, object.toString());
                    }
                    return;
                }

                List<Service> data = JsonUtils.readList(object.toString(), Service.class);

                setServiceViews(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
