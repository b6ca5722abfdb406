/*
 * Shows the user's coin balance, a seven-slot daily check-in strip and two lists of reward tasks,
 * all redrawn from two server calls. loadData sends the welfare request and the task request
 * together, and it runs on every resume, on pull-to-refresh, on a coins-changed event, and after a
 * successful claim or check-in. Each response arrives in its own NetworkHandler subclass, which
 * redraws only its own part of the screen. Task rows are built recursively as plain cells or as
 * milestone groups, and tapping one either claims its reward or opens another screen. Every method
 * reads the root binding that getLayout stores.
 */
package top.galmetra.shortplay.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.base.EventMessage;
import top.galmetra.shortplay.data.enums.GlobalEventType;
import top.galmetra.shortplay.data.po.CheckinPo;
import top.galmetra.shortplay.data.vo.TaskInfo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.data.vo.Welfare;
import top.galmetra.shortplay.data.vo.WelfareDay;
import top.galmetra.shortplay.databinding.ActivityWelfareBinding;
import top.galmetra.shortplay.databinding.GroupTaskCellBinding;
import top.galmetra.shortplay.databinding.ItemWelfareBinding;
import top.galmetra.shortplay.databinding.NormalTaskCellBinding;
import top.galmetra.shortplay.databinding.TimeTaskCellBinding;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.mine.dialog.CheckinDialog;
import top.galmetra.shortplay.mine.dialog.RedeemDialog;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.Utils;

public class WelfareActivity extends BindViewActivity {

    /**
     * The seven day-slot bindings, d1 to d7 in order; a WelfareDay with day N is drawn into index
     * N-1, so a day value outside 1..7 throws IndexOutOfBoundsException.
     */
    private List<ItemWelfareBinding> days;
    /**
     * The last welfare payload that passed the checks in setWelfareViews; checkIn reads it to
     * choose which day to sign.
     */
    private Welfare mWelfare;
    private ActivityWelfareBinding inflate;

    @Override
    protected ViewBinding getLayout() {
        // Kept in a field because every other method and handler reaches the views through it.
        inflate = ActivityWelfareBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so coins-changed events arrive only
        // while the screen is visible; onResume reloads anyway after it comes back.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        days = Arrays.asList(
                inflate.d1,
                inflate.d2,
                inflate.d3,
                inflate.d4,
                inflate.d5,
                inflate.d6,
                inflate.d7
        );
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the cached balance of the stored user at once; WelfareHandler later overwrites it
        // with the server balance.
        User user = SPUtils.getUser(this);
        if (user != null) {
            inflate.coins.setText(String.valueOf(user.getDCoins()));
        }
    }

    @Override
    protected void addListener() {
        super.addListener();

        inflate.btnBack.setOnClickListener(v -> finish());

        inflate.redeem.setOnClickListener(v -> {
            RedeemDialog dialog = new RedeemDialog();
            dialog.show(getSupportFragmentManager(), "RedeemDialog");
        });

        // Pull-to-refresh reloads both lists, but only WelfareHandler turns the spinner off.
        inflate.layoutRefresh.setOnRefreshListener(this::loadData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
    }

    /**
     * The two requests are independent and their responses can arrive in either order. Overlapping
     * calls are harmless for tasks because buildTasks clears both containers before drawing.
     */
    private void loadData() {
        HttpUtil.getWelfareList(new WelfareHandler());
        HttpUtil.getTasks(new TasksHandler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, for example after a task opened the profile or refill
        // screen, so finished tasks show their new state.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Other event types are ignored.
        if (event.getType() == GlobalEventType.COINS_CHANGED) {
            loadData();
        }
    }

    /**
     * A task whose finish count has reached its condition count is claimed on the server;
     * otherwise the jump URL picks a screen. A jump URL that matches no case does nothing.
     */
    private void onTapTaskAction(TaskInfo task, View v) {
        if (task.getFinishNum() >= task.getConditionNum()) {
            HttpUtil.receiveTaskReward(task.getid(), new ReceiveTaskHandler(task));
        } else {
            switch (task.getJumpUrl()) {
                case "userInfo":
                    ProfileActivity.start(this);
                    break;
                case "home":
                    // Opens the main screen on its home tab and closes this one.
                    MainActivity.start(this, R.id.btn_home);
                    finish();
                    break;
                case "topup":
                    RefillActivity.start(this);
                    break;
            }
        }
    }

    /**
     * Inflates one cell straight into the parent. Task type 5 adds a progress line, e.g. finishNum
     * 2 and conditionNum 3 give "Title (2/3)". A get status of 1 marks a claimed task: the button
     * is disabled and gets no listener. A non-numeric type or status throws NumberFormatException,
     * which reaches the catch in TasksHandler and becomes a toast.
     */
    private void buildCell(ViewGroup parent, TaskInfo task, boolean hasNext) {
        NormalTaskCellBinding taskInflate = NormalTaskCellBinding.inflate(getLayoutInflater(), parent, true);
        taskInflate.taskName.setText(task.getTitle());
        if (Integer.parseInt(task.getTaskType()) == 5) {
            taskInflate.taskDes.setVisibility(View.VISIBLE);
            taskInflate.taskDes.setText(String.format("%s (%s/%s)", task.getTitle(), task.getFinishNum(), task.getConditionNum()));
        } else {
            taskInflate.taskDes.setVisibility(View.GONE);
        }
        taskInflate.taskBonus.setText(String.format("x %s", task.getCoinNum()));
        if (Integer.parseInt(task.getGetStatus()) == 1) {
            taskInflate.taskBtn.setEnabled(false);
            taskInflate.taskBtn.setBackgroundResource(R.drawable.btn_disabled);
            taskInflate.taskBtn.setText(R.string.done);
        } else {
            taskInflate.taskBtn.setEnabled(true);
            taskInflate.taskBtn.setBackgroundResource(R.drawable.btn_color);
            if (task.getFinishNum() >= task.getConditionNum()) {
                taskInflate.taskBtn.setText(R.string.claim);
            } else {
                taskInflate.taskBtn.setText(R.string.go);
            }
            taskInflate.taskBtn.setOnClickListener(v -> onTapTaskAction(task, v));
        }

        // The spacer is only ever turned on, because every cell is inflated fresh.
        if (hasNext) {
            taskInflate.taskCellMargin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a milestone group whose children are steps along one bar, and whose last child's
     * condition counts as the full length. The progress is finishNum over that length, e.g. 1800
     * of 3600 gives 50. A group with no children draws nothing.
     */
    private void buildGroup(ViewGroup parent, TaskInfo taskInfo, Boolean hasNext) {
        List<TaskInfo> children = taskInfo.getChildren();
        if (children.isEmpty()) return;
        GroupTaskCellBinding binding = GroupTaskCellBinding.inflate(getLayoutInflater(), parent, true);
        binding.taskName.setText(taskInfo.getTitle());

        TaskInfo last = children.get(children.size() - 1);
        double value = ((double) taskInfo.getFinishNum() / last.getConditionNum()) * 100;
        binding.taskProgress.setProgress((int) value);
        if (Integer.parseInt(taskInfo.getGetStatus()) == 1) {
            binding.taskActionBtn.setEnabled(false);
            binding.taskActionBtn.setBackgroundResource(R.drawable.btn_disabled);
            binding.taskActionBtn.setText(R.string.done);
        } else {
            binding.taskActionBtn.setEnabled(true);
            binding.taskActionBtn.setBackgroundResource(R.drawable.btn_color);
            // Children that are reached but not yet claimed; the button claims the first of them.
            // When there are none, the button passes the last child to onTapTaskAction, which then
            // claims or jumps as usual.
            List<TaskInfo> list = children.stream().filter(item -> Integer.parseInt(item.getGetStatus()) == 0 && item.getFinishNum() >= item.getConditionNum()).collect(Collectors.toList());
            if (list.isEmpty()) {
                binding.taskActionBtn.setText(R.string.watch_now);
                binding.taskActionBtn.setOnClickListener(v -> onTapTaskAction(children.get(children.size() - 1), v));
            } else {
                binding.taskActionBtn.setText(R.string.claim);
                binding.taskActionBtn.setOnClickListener(v -> onTapTaskAction(list.get(0), v));
            }
        }

        // Posted so that the bar has been laid out; before layout its measured width is 0, and
        // every node would be placed at the left edge.
        binding.taskProgress.post(new Runnable() {
            @Override
            public void run() {
                int width = binding.taskProgress.getMeasuredWidth();
                children.forEach(item -> {
                    TimeTaskCellBinding timeTaskCellBinding = TimeTaskCellBinding.inflate(getLayoutInflater(), binding.taskNodes, true);
                    // 居中
                    timeTaskCellBinding.getRoot().post(new Runnable() {
                        @Override
                        public void run() {
                            // A second post waits until the node has its own measured width, then
                            // moves it left by half of that width so it is centred on its point; a
                            // node 80 wide with margin 300 ends at 260.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) timeTaskCellBinding.getRoot().getLayoutParams();
                            lp.leftMargin -= timeTaskCellBinding.getRoot().getMeasuredWidth() / 2;
                            timeTaskCellBinding.getRoot().setLayoutParams(lp);
                        }
                    });
                    timeTaskCellBinding.goldNum.setText(Utils.getString(R.string.welfare_coins, item.getCoinNum()));
                    if (item.getFinishNum() >= item.getConditionNum()) {
                        timeTaskCellBinding.redView.setBackgroundResource(R.color.pink_light);
                    } else {
                        timeTaskCellBinding.redView.setBackgroundResource(R.color.gray99);
                    }
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // The node's share of the full length, e.g. condition 1800 of 3600 on a bar
                    // 600 wide gives leftMargin 300.
                    double d = (double) item.getConditionNum() / last.getConditionNum();
                    lp.leftMargin = (int) (width * d);
                    timeTaskCellBinding.getRoot().setLayoutParams(lp);

                    // The condition is shown in whole minutes using integer division, so 1800
                    // shows 30 and 90 shows 1.
                    timeTaskCellBinding.time.setText(Utils.getString(R.string.welfare_time, (int) item.getConditionNum() / 60));
                });
            }
        });

        // Replaces the inflated params with full width and a 15dp bottom margin, which separates
        // this group from the row below it.
        if (hasNext) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(0, 0, 0, Utils.dp2px(15));
            binding.getRoot().setLayoutParams(lp);
        }
    }

    /**
     * Type "4" becomes a group, a task with children is replaced by its children, and any other
     * task becomes a cell. A cell's hasNext also takes the caller's flag, so in the daily section
     * every cell, including the last, gets a spacer. Groups and nested lists look only at whether
     * a sibling follows.
     */
    private void buildTask(ViewGroup parent, List<TaskInfo> tasks, Boolean hasNext) {
        for (int i = 0; i < tasks.size(); i++) {
            TaskInfo item = tasks.get(i);
            if (Objects.equals(item.getTaskType(), "4")) {
                buildGroup(parent, item, i < tasks.size() - 1);
            } else if (!CollectionUtils.isEmpty(item.getChildren())) {
                buildTask(parent, item.getChildren(), i < tasks.size() - 1);
            } else {
                buildCell(parent, item, hasNext || i < tasks.size() - 1);
            }
        }
    }

    private void buildTasks(List<TaskInfo> tasks) {
        // Task group 0 goes to the user section and 1 to the daily section; tasks in any other
        // group are not shown.
        List<TaskInfo> userTasks = tasks.stream().filter(t -> Integer.parseInt(t.getTaskGroup()) == 0).collect(Collectors.toList());
        // Cleared before rebuilding, so repeated loads replace the rows instead of adding to them.
        inflate.userTasksWrap.removeAllViews();
        if (!CollectionUtils.isEmpty(userTasks)) {
            inflate.userTask.setVisibility(View.VISIBLE);
            buildTask(inflate.userTasksWrap, userTasks, false);
        } else {
            inflate.userTask.setVisibility(View.GONE);
        }

        List<TaskInfo> dailyTasks = tasks.stream().filter(t -> Integer.parseInt(t.getTaskGroup()) == 1).collect(Collectors.toList());
        inflate.dailyTasksWrap.removeAllViews();
        if (!CollectionUtils.isEmpty(dailyTasks)) {
            inflate.dailyTask.setVisibility(View.VISIBLE);
            buildTask(inflate.dailyTasksWrap, dailyTasks, true);
        } else {
            inflate.dailyTask.setVisibility(View.GONE);
        }
    }

    /**
     * A null payload or one with no days closes the screen. The slot width is a quarter of the
     * screen width after 80dp is taken off, e.g. 1080px minus 240px at density 3 gives 210px.
     */
    private void setWelfareViews(Welfare welfare) {
        if (welfare == null || CollectionUtils.isEmpty(welfare.getWelfareDays())) {
            finish();
            return;
        }
        inflate.coins.setText(String.valueOf(welfare.getBalance()));
        mWelfare = welfare;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Integer width = (dm.widthPixels - Utils.dp2px(80)) / 4;

        // The check-in button appears only when today is not yet signed.
        if (Utils.isYes(welfare.getIsSignDay())) {
            inflate.btnCheckin.setVisibility(View.GONE);
        } else {
            inflate.btnCheckin.setVisibility(View.VISIBLE);
            inflate.btnCheckin.setOnClickListener(v -> checkIn());
        }

        inflate.layoutDays.setVisibility(View.VISIBLE);
        // Only the slots for days in the payload are made visible and styled; signed days get the
        // pink border and text, and unsigned days get gray.
        welfare.getWelfareDays().forEach(welfareDay -> {
            ItemWelfareBinding binding = days.get(welfareDay.getDay() - 1);
            binding.getRoot().setVisibility(View.VISIBLE);

            setWidth(binding.border, width);

            binding.coins.setText(Utils.getString(R.string.welfare_coins, welfareDay.getSpecies()));
            binding.label.setText(Utils.getString(R.string.welfare_day, welfareDay.getDay()));

            if (Utils.isYes(welfareDay.getIsSign())) {
                int colorPink = getColor(R.color.pink_light);
                binding.border.setBackgroundResource(R.drawable.refill_border_checked);
                binding.label.setBackgroundResource(R.drawable.bg_bottom_color);

                binding.coins.setTextColor(colorPink);
                binding.bonusText.setTextColor(colorPink);
            } else {
                binding.border.setBackgroundResource(R.drawable.refill_border_unchecked);
                binding.label.setBackgroundResource(R.drawable.bg_bottom_gray);

                binding.coins.setTextColor(getColor(R.color.white));
                binding.bonusText.setTextColor(getColor(R.color.grayD1));
            }
        });
    }

    /**
     * Signs the first unsigned day and sends its day number and species to the server; if every
     * day is signed, nothing is sent.
     */
    private void checkIn() {
        if (mWelfare == null || CollectionUtils.isEmpty(mWelfare.getWelfareDays())) {
            return;
        }

        WelfareDay day = getCheckInDay();
        if (day == null) {
            return;
        }
        CheckinPo checkIn = new CheckinPo(day.getDay(), day.getSpecies());
        HttpUtil.checkin(new CheckInHandler(checkIn), checkIn);
    }

    /**
     * Searches in list order, not by day number, and returns the first day whose sign flag is no.
     * checkIn has already made sure mWelfare is not null.
     */
    private WelfareDay getCheckInDay() {
        if (CollectionUtils.isEmpty(mWelfare.getWelfareDays())) {
            return null;
        }
        for (WelfareDay day : mWelfare.getWelfareDays()) {
            if (Utils.isNo(day.getIsSign())) {
                return day;
            }
        }

        return null;
    }

    /**
     * Changes the view's existing layout params in place and sets them again so that the new width
     * is applied.
     */
    public void setWidth(View view, Integer width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    class WelfareHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner stops first, so it also stops when the response is a failure.
            inflate.layoutRefresh.setRefreshing(false);

            try {
                Object obj = msg.obj;
                // A what of 0 or a missing body counts as failure, and the body text becomes the
                // toast message; a parse error also ends up in the catch.
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ? Utils.getString(R.string.error) : obj.toString());
                }
                Welfare welfare = JsonUtils.readValue(obj.toString(), Welfare.class);
                setWelfareViews(welfare);

            } catch (Exception e) {
                // A failed welfare load closes the screen after the toast.
                Utils.showToast(WelfareActivity.this, e.getMessage());
                // A failed welfare load closes the screen. A failed task load in TasksHandler
                // only shows a toast.
                finish();
            }
        }
    }

    class TasksHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ? Utils.getString(R.string.error) : obj.toString());
                }
                List<TaskInfo> tasks = JsonUtils.readList(obj.toString(), TaskInfo.class);
                // A null list leaves the current task rows as they are.
                if (tasks != null) {
                    buildTasks(tasks);
                }
            } catch (Exception e) {
                Utils.showToast(WelfareActivity.this, e.getMessage());
            }
        }
    }

    /**
     * Keeps the claimed task so the success toast can show its coin count.
     */
    class ReceiveTaskHandler extends NetworkHandler {
        TaskInfo mTask;

        ReceiveTaskHandler(TaskInfo task) {
            mTask = task;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ? Utils.getString(R.string.error) : obj.toString());
                }

                Utils.showToast(WelfareActivity.this, Utils.getString(R.string.reward_message, mTask.getCoinNum()));
                // Reloads both lists, so the claimed task shows as done and the balance is
                // updated.
                loadData();

            } catch (Exception e) {
                Utils.showToast(WelfareActivity.this, e.getMessage());
            }
        }
    }

    /**
     * Keeps the submitted day and species so they can be tracked after the server accepts them.
     */
    class CheckInHandler extends NetworkHandler {
        CheckinPo checkinPo;

        CheckInHandler(CheckinPo checkinPo) {
            this.checkinPo = checkinPo;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ? Utils.getString(R.string.error) : obj.toString());
                }

                User user = SPUtils.getUser(WelfareActivity.this);
                if (user != null) {
                    // The species is sent as the tracked amount; Double.valueOf throws on
                    // non-numeric text, and that exception reaches the catch below.
                    TrackHelper.checkIn(Double.valueOf(checkinPo.getSpecies()), user.getId());
                }

                loadData();
                CheckinDialog dialog = new CheckinDialog(WelfareActivity.this);
                dialog.show();

                // Reports the coin change through Utils.fastBroadcast once the dialog is shown.
                Utils.fastBroadcast(WelfareActivity.this, "BROADCAST_COINS_CHANGED");
            } catch (Exception e) {
                Utils.showToast(WelfareActivity.this, e.getMessage());
                // Any failure here, including one from tracking or the dialog, shows a toast and
                // closes the screen.
                finish();
            }
        }
    }

}
