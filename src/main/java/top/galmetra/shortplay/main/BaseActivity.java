package top.galmetra.shortplay.main;

/**
 * 普通页面的基类, 语言与防录屏由 BaseFragmentActivity 处理
 */
public class BaseActivity extends BaseFragmentActivity {
}
