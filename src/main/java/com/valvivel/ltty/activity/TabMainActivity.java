/*
 * Runs the app's main screen: a four-page tab pager that can't be swiped, a left drawer with an
 * account header, menus and balance, a team filter popup, an ad dialog and an update prompt.
 * onCreate wires the views and listeners and asks the presenter for the function list and the ad.
 * onResume asks again for account info and balance each time the screen returns. Results arrive
 * through public methods such as updateAccountInfo, setFunctionList, showAD and initCheckVersion,
 * and through receiveEvent. Listeners keep the drawer-open flag and the current page index up to
 * date, so back presses and tab taps can act on them.
 */
package com.valvivel.ltty.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valvivel.core.activity.ToolbarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.LogUtils;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.StatusBarUtil;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.dialog.CustomDialog;
import com.valvivel.core.widget.dialog.ZYDownLoadDialog;
import com.valvivel.core.widget.pop.CustomPopWindow;
import com.valvivel.core.widget.stateview.ICQStatedButton;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.person.PersonCenterActivity;
import com.valvivel.ltty.activity.person.PersonEditActivity;
import com.valvivel.ltty.activity.slidemenu.CollectActivity;
import com.valvivel.ltty.activity.slidemenu.HistoryActivity;
import com.valvivel.ltty.activity.slidemenu.MyAttentionActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.PersonMenuAdapter;
import com.valvivel.ltty.adapter.TabMainSpinnerAdapter;
import com.valvivel.ltty.adapter.video.PersonMenuFineAdapter;
import com.valvivel.ltty.config.WeakHandler;
import com.valvivel.ltty.event.MessageEvent;
import com.valvivel.ltty.fragment.datas.DatasTestFragment;
import com.valvivel.ltty.fragment.forum.TabForumIndexFragment;
import com.valvivel.ltty.fragment.index.TabIndexFragment;
import com.valvivel.ltty.fragment.mine.TabMineFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.Function;
import com.valvivel.ltty.modle.bean.PersonMenu;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.modle.bean.apk.ApkInfo;
import com.valvivel.ltty.presenter.TabMainPresenter;
import com.valvivel.ltty.utils.APPSharedPreferences;
import com.valvivel.ltty.utils.FastBlurUtil;
import com.valvivel.ltty.utils.UUIDS;
import com.valvivel.ltty.widget.dialog.MainADDialog;
import com.samsung.android.sdk.multiwindow.SMultiWindow;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequirePresenter(TabMainPresenter.class)
public class TabMainActivity extends ToolbarActivity<TabMainPresenter>
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, CustomDialog.CallBackChecked {
    /**
     * Sets the number of tabs: getCount, the offscreen page limit and the adapter's icon array all
     * index by these four positions.
     */
    private String[] tabNames = {"首页", "论坛", "数据", "我的"};

    private IndicatorViewPager indicatorViewPager;
    private DrawerLayout mDrawer;
    private FixedIndicatorView indicator;
    /**
     * Static, so every instance in the process shares one balance. updateAccountInfo formats it,
     * and event 55 resets it to zero.
     */
    public static int money = 0;
    private TextView tvMoney;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long mFirstPressBackTime = 0;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mSetting;
    private ImageView img_person_bg;
    LinearLayout mLl_login_default;
    LinearLayout mLl_logined;
    TextView mToolBarTitle;
    ICQStatedButton mSbtn_toLogin;//登录注册

    private List<Function> functionList = new ArrayList<>();
    private List<PersonMenu> mTopMenus = new ArrayList<>();
    PersonMenuAdapter mTopMenuAdapter = null;
    PersonMenuFineAdapter mFindMenuAdapter = null;

    private GridView mRv_menu_top;
    private GridView mRv_menu_find;

    /**
     * Set only by the drawer listener in onCreate. onBackPressed reads it to decide between
     * closing the drawer and exiting.
     */
    boolean drawerLayoutIsOpen = false;
    /**
     * Updated by the pager's onPageSelected. The tab listener compares against it to tell a re-tap
     * of the shown tab from a switch.
     */
    int currentPageIndex = 0;
    private int mStatusBarColor;

    private MainADDialog mADDialog;
    private SMultiWindow mMultiWindow = null;

    @Override
    protected void setStatusBar() {
        // Stores the color that onCreate also passes to the later setColorForDrawerLayout calls.
        // Those calls read the field as it stands then, and only this method assigns it.
        mStatusBarColor = getResources().getColor(R.color.colorPrimary);
        StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), mStatusBarColor, 100);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this activity into event-bus delivery for onMoonEvent and
        // receiveEvent.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status pages are turned off before the layout is set.
        useStatusPages(false);
        setContentView(R.layout.activity_tabmain);

        //首页不显示返回图标
        setToolbarHomeBack(false);

        UUIDS.buidleID(this).check();
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Clears the toolbar's own icon, title and logo, and the next block turns off the title
        // display. The custom tv_middle_title view, which opens the team popup, shows instead.
        getToolbar().setNavigationIcon(null);
        getToolbar().setTitle(null);
        getToolbar().setLogo(null);
        getToolbar().setNavigationContentDescription(null);

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
        }

        // The handler must exist before updateAccountInfo runs, because that method's Glide
        // callback posts message 101 through it.
        mHandler = new CoreHandler(this);
        mDrawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerLayoutIsOpen = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerLayoutIsOpen = true;
            }
        });

        mLl_login_default = (LinearLayout) $(R.id.ll_header_default);
        mLl_logined = (LinearLayout) $(R.id.ll_header);
        mSbtn_toLogin = (ICQStatedButton) $(R.id.sbtn_tologin);
        mSbtn_toLogin.setOnClickListener(this);

        //tab_main_activity
        SViewPager viewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);

        // Selected tab text takes colorPrimary2 and unselected text a fixed grey.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.colorPrimary2), Color.parseColor("#9c9c9c")));

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Pages come from MyAdapter, which builds one fragment per position.
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        //禁止viewpager的滑动事件
        viewPager.setCanScroll(false);

        // 预加载全部tab页面
        viewPager.setOffscreenPageLimit(tabNames.length);
        // Only onPageSelected matters here. It keeps currentPageIndex in step with the page shown.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both calls tint the same drawer layout with mStatusBarColor, first with 110 and then
        // with 0 as the last argument. The second call runs last in onCreate.
        StatusBarUtil.setColorForDrawerLayout(this, mDrawer, mStatusBarColor, 110);
        StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), mStatusBarColor, 0);
        mRv_menu_top = (GridView) findViewById(R.id.gv_person_menu_top);
        mRv_menu_find = (GridView) findViewById(R.id.gv_person_menu_find);
        mAvatar = (ImageView) findViewById(R.id.iv_tab_icon);
        mAvatar.setOnClickListener(this);
        mName = (TextView) findViewById(R.id.tv_person_name);
        mName.setOnClickListener(this);
        mSetting = (TextView) findViewById(R.id.tv_bottom_menu_setting);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        img_person_bg = (ImageView) findViewById(R.id.img_person_bg);
        img_person_login_bg = (ImageView) findViewById(R.id.img_person_login_bg);
        imgLoginHead = (ImageView) findViewById(R.id.imageView2);
        imgLoginHead.setOnClickListener(this);

        // The click listener below dispatches on these exact title strings, so renaming a title
        // here without changing the matching comparison sends the item to the "in development"
        // toast.
        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_collection, "我的收藏"));
        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_message, "我的通知"));
        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_readhistory, "阅读历史"));
        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_sysmsg, "系统消息"));

        // Requests the function list while the find grid starts out bound to the empty
        // functionList. setFunctionList replaces it once data arrives.
        getPresenter().getFunctionList();
        mTopMenuAdapter = new PersonMenuAdapter(this, R.layout.item_person_menu_top, mTopMenus);
        mFindMenuAdapter = new PersonMenuFineAdapter(this, R.layout.item_person_menu_find, functionList);

        mRv_menu_top.setAdapter(mTopMenuAdapter);
        mRv_menu_find.setAdapter(mFindMenuAdapter);

        // Reads functionList, so setFunctionList must swap the field as well as the adapter data,
        // or positions would index a stale list. Logged-out users are sent to the login screen.
        mRv_menu_find.setOnItemClickListener((parent, view, position, id) -> {
            Function function = functionList.get(position);
            if (!AccountModel.getInstance().isLogin()) {
                startActivity(new Intent(TabMainActivity.this, LoginActivity.class));
            }
        });

        //设置顶部菜单的点击事件
        mRv_menu_top.setOnItemClickListener(
                (adapterView, view, position, l) -> {
                    // Matches on the title text instead of the position. Collection and
                    // notifications check login first and otherwise open LoginActivity. Reading
                    // history opens without a check, and any other title shows a toast.
                    PersonMenu personMenu = mTopMenus.get(position);
                    if (personMenu.title.equals("关注")) {
                        startActivity(new Intent(TabMainActivity.this, MyAttentionActivity.class));
                    } else if (personMenu.title.equals("我的通知")) {
                        if(AccountModel.getInstance().isLogin()) {
                            startActivity(new Intent(TabMainActivity.this, PersonCenterActivity.class));
                        } else {
                            startActivity(new Intent(TabMainActivity.this, LoginActivity.class));
                        }
                    } else if (personMenu.title.equals("阅读历史")) {
                        startActivity(HistoryActivity.class);
                    } else if (personMenu.title.equals("系统消息")) {
                        Utils.Toast(getResources().getString(R.string.toast_develop));
                    } else if (personMenu.title.equals("我的收藏")) {
                        if(AccountModel.getInstance().isLogin()) {
                            startActivity(new Intent(TabMainActivity.this, CollectActivity.class));
                        } else {
                            startActivity(new Intent(TabMainActivity.this, LoginActivity.class));
                        }
                    } else {
                        Utils.Toast(getResources().getString(R.string.toast_develop));
                    }
                }
        );

        mToolBarTitle = (TextView) findViewById(R.id.tv_middle_title);
        mToolBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopListView();
            }
        });

        mSetting.setOnClickListener(this);
        findViewById(R.id.tv_bottom_menu_logout).setOnClickListener(this);

        // 点击事件
        indicator.setOnItemSelectListener((selectItemView, i, preSelect) -> {
            if (i == currentPageIndex) {
                // 首页
                if (i == 0) {
                    EventBusUtil.sendEvent(new Event<>(21));
                }
                // 论坛
                else if (i == 1) {
                    EventBusUtil.sendEvent(new Event<>(40));
                } else if (i == 2) {
                    EventBusUtil.sendEvent(new Event<>(37));
                } else if (i == 3) {
                    EventBusUtil.sendEvent(new Event<>(76));
                }
            }
            // 设置不可滑动 手动滚动
            viewPager.setCurrentItem(i, false);
        });

        //get advertisement 获取广告
        getPresenter().getAD();

        LogUtils.e("------------deviceInfo=" + Utils.getDeviceInfo(this));

        // Multi-window setup failures are only printed, so startup continues. If the constructor
        // throws, mMultiWindow stays null.
        try {
            mMultiWindow = new SMultiWindow();
            mMultiWindow.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passed to subStringByLength as the display limit for nicknames.
     */
    private int nameMaxLen = 6;//昵称最多显示的字符数

    /**
     * Chooses the drawer name text in priority order: the nickname cut to nameMaxLen, then the
     * user name with digits masked, then a placeholder in colorPrimary. A null account leaves the
     * name view unchanged.
     */
    private void setNickName(Account account) {
        if (account != null) {
            if (StringUtils.isNotBlank(account.nickName)) {
                mName.setText(StringUtils.subStringByLength(account.nickName, nameMaxLen));
            } else if (StringUtils.isNotBlank(account.userName)) {
                try {
                    // Masks the middle four of an eleven-digit run, for example "13812345678"
                    // becomes "138****5678". Names with no such run pass through unchanged.
                    String telString = account.userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    mName.setText(telString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mName.setText("昵称");
                mName.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false means no navigation menu item is marked as selected by this listener.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Only a message whose isShow is true opens the drawer. This handler never closes it.
        if (messageEvent.isShow()) {
            mDrawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, so exiting needs the drawer closed.
        if (drawerLayoutIsOpen) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            long secondPressBackTime = System.currentTimeMillis();
            // Two presses more than 2000 ms apart only show the toast and restart the window. For
            // example, a first press at t=5000 and a second at t=6500 finish the activity, while a
            // second at t=7100 shows the toast again.
            if (secondPressBackTime - mFirstPressBackTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mFirstPressBackTime = secondPressBackTime;
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The login head image and the login button both open LoginActivity, and the avatar and
        // the name both open PersonEditActivity. Logout is left to the presenter.
        if (v.getId() == R.id.imageView2) {
            startActivity(LoginActivity.class);
        } else if (v.getId() == R.id.sbtn_tologin) {
            startActivity(LoginActivity.class);
        } else if (v.getId() == R.id.tv_bottom_menu_setting) {
            startActivity(SettingActivity.class);
        } else if (v.getId() == R.id.tv_bottom_menu_logout) {
            getPresenter().loginOut();
        } else if (v.getId() == R.id.iv_tab_icon) {
            startActivity(new Intent(TabMainActivity.this, PersonEditActivity.class));
        } else if (v.getId() == R.id.tv_person_name) {
            startActivity(new Intent(TabMainActivity.this, PersonEditActivity.class));
        }
    }

    /**
     * Goes through WeakHandler, which takes the activity in its constructor and hands it back in
     * handleMessage. Message 101 copies blurBitmap2, filled by the Glide callback in
     * updateAccountInfo, into the login background view.
     */
    private static class CoreHandler extends WeakHandler<TabMainActivity> {

        CoreHandler(TabMainActivity coreService) {
            super(coreService);
        }

        @Override
        public void handleMessage(TabMainActivity tabMainActivity, Message msg) {
            switch (msg.what) {
                case 101:
                    tabMainActivity.img_person_login_bg.setImageBitmap(tabMainActivity.blurBitmap2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, not only the first, so the header and balance
        // refresh after login, logout or profile edits made elsewhere.
        super.onResume();
        getPresenter().getInfo();//刷新用户信息
        getPresenter().getPersonMoney();
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing ad dialog before teardown, so its window isn't left attached to a
        // destroyed activity.
        if (mADDialog != null && mADDialog.isShowing()) {
            mADDialog.dismiss();
        }
        super.onDestroy();
    }

    //显示广告弹窗
    public void showAD(String url) {
        if (mADDialog == null) {
            mADDialog = new MainADDialog(this);
        }
        if (mADDialog != null && mADDialog.isShowing()) {
            mADDialog.dismiss();
        }
        mADDialog.setUrl(url);
        mADDialog.show();
    }

    /**
     * Supplies both the tab views for the indicator and the page fragments. tabIcons is parallel
     * to tabNames, so the two arrays must stay the same length.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private int[] tabIcons = {
                R.drawable.maintab_1_selector,
                R.drawable.maintab_3_selector,
                R.drawable.maintab_4_selector,
                R.drawable.maintab_5_selector};
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Inflates only when the indicator has no view to recycle. Either way the text and top
            // icon are reset for this position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.home_tab_main_text, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabNames[position]);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            ICQLazyBarFragment fragment = null;
            if (position == 0) {

                // 首页
                fragment = new TabIndexFragment();
            } else if (position == 1) {

                // 论坛
                fragment = new TabForumIndexFragment();
            } else if (position == 2) {

                // 数据
                fragment = new DatasTestFragment();
            } else if (position == 3) {
                fragment = new TabMineFragment();
            }
            return fragment;
        }
    }

    public ImageView imgLoginHead;
    /**
     * Written by the Glide callback and read by CoreHandler on message 101. It is the bridge
     * between the two steps.
     */
    public Bitmap blurBitmap2;
    public ImageView img_person_login_bg;
    private CoreHandler mHandler;

    //更新账户信息
    public void updateAccountInfo() {
        // The account decides which drawer header is shown. Logged in shows the avatar and
        // logged-in layout. A null account shows the default layout with a scaled background.
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, account.headerPic, mAvatar);

            mLl_login_default.setVisibility(View.GONE);
            img_person_bg.setVisibility(View.GONE);
            mLl_logined.setVisibility(View.VISIBLE);

            // Loads the header picture as a 150x150 bitmap. The result goes to the background view
            // through message 101 instead of being set in the callback.
            Glide.with(this).load(account.headerPic)
                    .asBitmap().into(new SimpleTarget<Bitmap>(150, 150) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    blurBitmap2 = resource;
                    mHandler.sendEmptyMessage(101);
                }
            });

        } else {
            mLl_login_default.setVisibility(View.VISIBLE);
            img_person_bg.setVisibility(View.VISIBLE);
            mLl_logined.setVisibility(View.GONE);
            mAvatar.setImageResource(R.drawable.ic_avatar);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_left_menuheader);
            // Scales the decoded header image to 300x180 before it is shown.
            bitmap = FastBlurUtil.zoomBitmap(bitmap, 300, 180);
            img_person_bg.setImageBitmap(bitmap);
        }
        // Balances of 10000 or more are shortened to ten-thousands, for example 12345 displays as
        // "1.23万". Smaller values print in full.
        if (money >= 10000) {
            tvMoney.setText(getMoneySimple() + "万");
        } else {
            tvMoney.setText("" + money);
        }

        setNickName(account);
    }

    //返回以万为单位的金额简写字符串
    public String getMoneySimple() {
        StringBuilder sb = new StringBuilder();
        int m = money;
        int div = 10000;
        boolean isZero = true;
        while (m > 0) {
            // Once div reaches 1, a remainder below 10 is appended as the last digit and the loop
            // ends.
            if (m < 10 && div <= 1) {
                sb.append(m);
                break;
            }
            int b = m / div;
            // Checked before appending, so at most four characters come out, such as "1.23" or
            // "10.0".
            if (sb.length() > 3) {
                break;
            }
            sb.append(b);
            if (isZero) {
                sb.append(".");
                isZero = false;
            }

            m = m % div;
            div = div / 10;
            Log.e("tag", "============" + b);
        }

        return sb.toString();
    }

    @Override
    protected void receiveEvent(Event event) {
        // Code 55 clears the balance and its text. Code 74 asks the presenter to fetch the balance
        // again. Other codes are ignored.
        switch (event.getCode()) {
            case 55:
                money = 0;
                tvMoney.setText("");
                break;
            case 74:
                getPresenter().getPersonMoney();
                break;
        }
    }

    private CustomPopWindow mListPopWindow;

    private void showPopListView() {
        // The list is filled before the popup is built. Its selection callback uses
        // mListPopWindow, which is assigned before any item can be tapped.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_balls_pop_list, null);
        handleListView(contentView);
        // 创建并显示popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAtLocation(mToolBarTitle, Gravity.TOP, 0, 180);
    }

    private void handleListView(View contentView) {
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.rv_balls_pop);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        // Choosing a team copies its name into the toolbar title and closes the popup. The list is
        // fixed at four entries with "全部" preselected.
        TabMainSpinnerAdapter adapter = new TabMainSpinnerAdapter(this, new TabMainSpinnerAdapter.CallBackTeamPosition() {
            @Override
            public void getAttentionId(Teams teams) {
                mToolBarTitle.setText(teams.teamName + "");
                mListPopWindow.dissmiss();

            }
        });
        List<Teams> list = new ArrayList<>();
        list.add(new Teams(0, "全部", true));
        list.add(new Teams(1, "篮球", false));
        list.add(new Teams(2, "足球", false));
        list.add(new Teams(3, "NBA", false));
        adapter.addAll(list);
        listView.setAdapter(adapter);
    }

    public void setFunctionList(List<Function> list) {
        // Replaces the field reference as well as the grid data, so the find-grid click handler
        // indexes the same list the adapter shows.
        functionList = list;
        mFindMenuAdapter.setGridData(list);
    }

    /**
     * 升级检查
     */
    private ApkInfo apkInfo;
    /**
     * Holds the checkbox state reported through callBackCheckedResult. Pressing "later" saves it
     * as the ignore flag.
     */
    private boolean isIgnore = false;

    /**
     * 检测软件更新
     *
     * @param updateBean
     */
    public void initCheckVersion(ApkInfo updateBean) {
        // This local shadows the apkInfo field. It holds the version saved by an earlier "later"
        // press, while this.apkInfo receives the new update info.
        ApkInfo apkInfo = (ApkInfo) SPreferenceUtils.get(this, "appignore", "appupdateinfo");
        if (updateBean != null) {
            this.apkInfo = updateBean;
            // 强制更新时不可取消
            boolean isCancle = true;
            boolean isholdCancle = false;
            // ismustup 1 makes the dialog non-cancelable with no hold-back option. Any other value
            // allows both.
            if (updateBean.ismustup == 1) {
                isCancle = false;
                isholdCancle = false;
            } else {
                isCancle = true;
                isholdCancle = true;
            }
            Boolean b = APPSharedPreferences.getIsIgnore(getApplicationContext());
            // The dialog appears when nothing is saved, when the ignore flag is off, or when the
            // saved version differs from the new one, ignoring case. It stays hidden only when
            // ignore is on and the versions match.
            if (apkInfo == null) {
                initDialogView("提示", updateBean.versionNum, updateBean.upgradeNotice,
                        updateBean.newVersionUrl, isCancle, isholdCancle);
            } else {
                if (b) {
                    if (!apkInfo.versionNum.equalsIgnoreCase(updateBean.versionNum)) {
                        initDialogView("提示", updateBean.versionNum, updateBean.upgradeNotice,
                                updateBean.newVersionUrl, isCancle, isholdCancle);
                    }
                } else {
                    initDialogView("提示", updateBean.versionNum, updateBean.upgradeNotice,
                            updateBean.newVersionUrl, isCancle, isholdCancle);
                }
            }
        }
    }

    public void initDialogView(String title, final String versionNum,
                               String msg, final String url, boolean canCancle, boolean isHoldBack) {
        // Passes this activity as the CallBackChecked, so the dialog's checkbox updates isIgnore
        // before a button is pressed.
        CustomDialog.Builder builder = new CustomDialog.Builder(this, this, canCancle, isHoldBack);
        builder.setMessage(msg);
        builder.setTitle("发现新版本" + versionNum);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closes the prompt first, then opens a download dialog for the new package URL.
                new ZYDownLoadDialog(TabMainActivity.this, url, true).show();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Saves the ignore flag and the apkInfo field, which holds the update being
                // offered now. On the next check, initCheckVersion compares that saved version
                // with the new one.
                APPSharedPreferences.cacheIsIgnore(getApplicationContext(), isIgnore);
                SPreferenceUtils.save(TabMainActivity.this, "appignore", "appupdateinfo", apkInfo);
            }
        });
        builder.create().show();
    }


    @Override
    public void callBackCheckedResult(boolean isChecked) {
        // Only records the state. Nothing is saved until "later" is pressed.
        isIgnore = isChecked;
    }
}
