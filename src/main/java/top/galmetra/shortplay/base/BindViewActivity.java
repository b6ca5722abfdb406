/*
 * Base for screens built from a ViewBinding.
 */
package top.galmetra.shortplay.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import top.galmetra.shortplay.main.BaseActivity;

/**
 * 用 ViewBinding 的页面: onCreate 里依次 setContentView(getLayout()), initView, initData, addListener
 */
public abstract class BindViewActivity extends BaseActivity {

    /**
     * 创建并返回本页的 binding, 只调用一次
     */
    protected abstract ViewBinding getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayout must run before the three hooks, because subclasses store their binding there
        // and their hooks read it.
        setContentView(getLayout().getRoot());
        initView();
        initData();
        addListener();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void addListener() {
    }
}
