/*
 * Shows the user's "mine" tab: a header that switches between a logged-in layout and a default
 * login prompt, an amount of money, a fixed top grid menu and a lower grid filled from a list of
 * Function items. Each lazy resume asks the presenter for account info, money and the function
 * list, and event-bus codes 55, 21 and 74 clear or reload parts of that. updateAccountInfo redraws
 * the header from AccountModel and the static money field, and setFunctionList swaps the lower
 * grid's data. The avatar is loaded by Glide into blurBitmap2, and CoreHandler, created in iniView
 * before any load, then places that bitmap as the logged-in background.
 */
package com.valvivel.ltty.fragment.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.stateview.ICQStatedButton;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.SettingActivity;
import com.valvivel.ltty.activity.person.PersonCenterActivity;
import com.valvivel.ltty.activity.person.PersonEditActivity;
import com.valvivel.ltty.activity.slidemenu.CollectActivity;
import com.valvivel.ltty.activity.slidemenu.HistoryActivity;
import com.valvivel.ltty.activity.slidemenu.MyAttentionActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.PersonMenuAdapter;
import com.valvivel.ltty.adapter.video.PersonMenuFineAdapter;
import com.valvivel.ltty.config.WeakHandler;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.Function;
import com.valvivel.ltty.modle.bean.PersonMenu;
import com.valvivel.ltty.presenter.mine.TabMinePresent;
import com.valvivel.ltty.utils.FastBlurUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers for events, reacts to clicks on header views, and relies on iniView
 * having run before the update methods touch any view.
 */
@RequirePresenter(TabMinePresent.class)
public class TabMineFragment extends ICQLazyBarFragment<TabMinePresent> implements View.OnClickListener {
    /**
     * Static, so every instance shares it; event 55 resets it to 0, and getMoneySimple and
     * updateAccountInfo read it when formatting the amount.
     */
    public static int money = 0;
    /**
     * Holds the avatar bitmap handed over by the Glide callback until message 101 makes
     * CoreHandler place it on img_person_login_bg.
     */
    public Bitmap blurBitmap2;
    private CoreHandler coreHandler;

    public TabMineFragment() {
        super(R.layout.fragment_tab_mine, true, R.layout.header_fragment_base);
    }

    private ImageView mAvatar;//头像
    private TextView mName;//昵称
    private TextView tv_right_btn;
    private TextView tvMoney;//资产
    private ImageView img_person_bg;
    private ImageView img_person_login_bg;
    private ImageView imgLoginHead;  //未登录头像
    private ICQStatedButton mSbtn_toLogin;

    private LinearLayout mLl_login_default; //没有登录
    private LinearLayout mLl_logined;       //已经登录

    private LinearLayout ll_find_menu;
    private GridView mRv_menu_top; //上面
    private GridView mRv_menu_find; //下面

    private int nameMaxLen = 6;     // 昵称的长度
    private List<PersonMenu> mTopMenus = new ArrayList<>(); // 上面菜单数据列表
    /**
     * Starts empty and is what the lower adapter is built on; setFunctionList replaces the
     * reference, and the lower grid's click listener reads whichever list is current.
     */
    private List<Function> functionList = new ArrayList<>();

    private PersonMenuAdapter mTopMenuAdapter = null;
    private PersonMenuFineAdapter mFindMenuAdapter = null;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        iniView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Every lazy resume issues all three requests again, so the header, money and lower menu
        // are refreshed each time the tab comes back.
        getPresenter().getInfo();
        getPresenter().getPersonMoney();
        getPresenter().getFunctionList();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // The retry path reloads account info and money but not the function list.
        getPresenter().getInfo();
        getPresenter().getPersonMoney();
    }

    @Override
    protected void receiveEvent(Event event) {
        // Codes other than 55, 21 and 74 fall through the switch and are ignored.
        switch (event.getCode()) {
            case 55:
                // clear the shown money
                money = 0;
                tvMoney.setText("");
                break;

            case 21:
                // reload account info and money while visible
                if (getUserVisibleHint()) {
                    getPresenter().getInfo();
                    getPresenter().getPersonMoney();
                }
                break;
            case 74:
                // reload money
                getPresenter().getPersonMoney();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The default-header avatar and the login button both open login, while the logged-in
        // avatar and name both open profile editing.
        if (v.getId() == R.id.imageView2 || v.getId() == R.id.sbtn_tologin) {
            //点击头像到登录页面
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else if (v.getId() == R.id.tv_right_btn) {
            startActivity(new Intent(getContext(), SettingActivity.class));
        } else if (v.getId() == R.id.iv_tab_icon) {
            startActivity(new Intent(getContext(), PersonEditActivity.class));
        } else if (v.getId() == R.id.tv_person_name) {
            startActivity(new Intent(getContext(), PersonEditActivity.class));
        }
    }

    private void iniView() {
        ((TextView) findViewById(R.id.tv_middle_title)).setText("我的");
        // Created before any account update can start a Glide load, because the load callback
        // posts through coreHandler.
        coreHandler = new CoreHandler(this);
        mAvatar = (ImageView) findViewById(R.id.iv_tab_icon);
        mAvatar.setOnClickListener(this);
        mName = (TextView) findViewById(R.id.tv_person_name);
        mName.setOnClickListener(this);
        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        tv_right_btn.setText("设置");
        tv_right_btn.setVisibility(View.VISIBLE);
        tv_right_btn.setOnClickListener(this);

        tvMoney = (TextView) findViewById(R.id.tv_money);
        img_person_bg = (ImageView) findViewById(R.id.img_person_bg);
        img_person_login_bg = (ImageView) findViewById(R.id.img_person_login_bg);
        imgLoginHead = (ImageView) findViewById(R.id.imageView2);
        imgLoginHead.setOnClickListener(this);
        mSbtn_toLogin = (ICQStatedButton) findViewById(R.id.sbtn_tologin);
        mSbtn_toLogin.setOnClickListener(this);
        mLl_login_default = (LinearLayout) findViewById(R.id.ll_header_default);
        mLl_logined = (LinearLayout) findViewById(R.id.ll_header);
        mRv_menu_top = (GridView) findViewById(R.id.gv_person_menu_top);
        mRv_menu_find = (GridView) findViewById(R.id.gv_person_menu_find);

        ll_find_menu = (LinearLayout) findViewById(R.id.ll_find_menu);

        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_message, "我的通知"));
        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_readhistory, "阅读历史"));
        // Both adapters are built on the list objects held at this moment; later changes to the
        // lower grid reach its adapter through setGridData.
        mTopMenuAdapter = new PersonMenuAdapter(getContext(), R.layout.item_person_menu_top, mTopMenus);
        mFindMenuAdapter = new PersonMenuFineAdapter(getContext(), R.layout.item_person_menu_find, functionList);
        mRv_menu_top.setAdapter(mTopMenuAdapter);
        mRv_menu_find.setAdapter(mFindMenuAdapter);

        mRv_menu_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Function function = functionList.get(position);
                // When no one is logged in, a click opens the login screen; when someone is logged
                // in, nothing further happens.
                if (!AccountModel.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
            }
        });
        mRv_menu_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonMenu personMenu = mTopMenus.get(position);
                // Branches are chosen by comparing the item title text, so a title changed in
                // mTopMenus must be changed here too or the click falls to the final toast branch.
                if (personMenu.title.equals("关注")) {
                    //我的关注
                    startActivity(new Intent(getContext(), MyAttentionActivity.class));

                } else if (personMenu.title.equals("我的通知")) {
                    //我的通知
                    if (AccountModel.getInstance().isLogin()) {
                        startActivity(new Intent(getContext(), PersonCenterActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else if (personMenu.title.equals("阅读历史")) {
                    startActivity(new Intent(getContext(), HistoryActivity.class));
                } else if (personMenu.title.equals("系统消息")) {
                    //系统消息
                    Utils.Toast(getResources().getString(R.string.toast_develop));
                } else if (personMenu.title.equals("我的收藏")) {
                    //我的收藏
                    if (AccountModel.getInstance().isLogin()) {
                        startActivity(new Intent(getContext(), CollectActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    Utils.Toast(getResources().getString(R.string.toast_develop));
                }


            }
        });

    }

    // money shortened to a few digits with a decimal point after the first one (shown with "万")
    public String getMoneySimple() {
        StringBuilder stringBuilder = new StringBuilder();
        int aa = 10000;
        // The local copy shadows the static field, so the loop's divisions never change the stored
        // amount.
        int money = TabMineFragment.money;
        boolean flagPoint = true;
        // Each pass appends one quotient and steps the divisor down by ten; a point follows the
        // first quotient only. For 123456: 12 gives "12.", 3456 by 1000 gives "12.3", and at 456
        // by 100 the length is already 4, so the loop stops and returns "12.3".
        while (money > 0) {
            // A last value below 10 is appended as-is and ends the loop once the divisor is 1.
            if (money < 10 && aa == 1) {
                stringBuilder.append(money);
                break;
            }
            int a = money / aa;
            // The length is checked before appending, so a quotient is added only while the text
            // is at most three characters long.
            if (stringBuilder.length() > 3) {
                break;
            }
            stringBuilder.append(a);
            if (flagPoint) {
                stringBuilder.append(".");
                flagPoint = false;
            }
            money = money % aa;
            aa = aa / 10;
            Log.e("tag", "============" + a);
        }
        return stringBuilder.toString();
    }

    /**
     * A null or empty list only hides the lower menu block and leaves the adapter's earlier data
     * untouched; a non-empty list shows the block and passes the list to the adapter.
     */
    public void setFunctionList(List<Function> list) {
        functionList = list;
        if (list == null || list.size() == 0) {
            ll_find_menu.setVisibility(View.GONE);
        } else {
            ll_find_menu.setVisibility(View.VISIBLE);
            mFindMenuAdapter.setGridData(functionList);
        }

    }

    /*
     更新登录信息
    */
    public void updateAccountInfo() {

        // mAvatar is set in iniView, so a call that arrives before the lazy view exists does
        // nothing.
        if (mAvatar != null) {
            Account account = AccountModel.getInstance().getAccount();
            // A non-null account counts as logged in: the circular avatar is shown, the default
            // header and its background are hidden, and the logged-in header is made visible.
            if (account != null) {
                ShowImageUtils.showImageViewToCircle(getActivity(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, account.headerPic, mAvatar);
                mLl_login_default.setVisibility(View.GONE);
                img_person_bg.setVisibility(View.GONE);
                mLl_logined.setVisibility(View.VISIBLE);

                // The target asks for a 150 by 150 bitmap; the callback only stores it and posts
                // message 101, and the handler applies it to the background view.
                Glide.with(getContext()).load(account.headerPic).asBitmap().into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        blurBitmap2 = resource;
                        coreHandler.sendEmptyMessage(101);
                    }
                });

            } else {
                mLl_login_default.setVisibility(View.VISIBLE);
                img_person_bg.setVisibility(View.VISIBLE);
                mLl_logined.setVisibility(View.GONE);
                mAvatar.setImageResource(R.drawable.ic_avatar);
                Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_left_menuheader);
                // When no one is logged in, the default background is a resource bitmap scaled to
                // 300 by 180 through FastBlurUtil.
                img_person_bg.setImageBitmap(FastBlurUtil.zoomBitmap(bmp, 300, 180));

            }
            // At 10000 and above the short form gets a "万" suffix, so 123456 shows as "12.3万";
            // below that the plain number is shown, for example 9999.
            if (money >= 10000) {
                tvMoney.setText(getMoneySimple() + "万");
            } else {
                tvMoney.setText(money + "");
            }
            // Runs whether or not an account exists; setNickName leaves the name untouched when
            // the account is null.
            setNickName(account);
            showContent();
        }
    }

    private void setNickName(Account account) {
        if (account != null) {
            if (StringUtils.isNotBlank(account.nickName)) {
                // A non-blank nickname wins over the user name and is passed through
                // subStringByLength with nameMaxLen, which is 6.
                mName.setText(StringUtils.subStringByLength(account.nickName, nameMaxLen));
            } else {
                if (StringUtils.isNotBlank(account.userName)) {
                    try {
                        String phone = account.userName;
                        // Masks the middle four digits of a run of eleven digits, so "12345678901"
                        // becomes "123****8901"; text without such a run is shown unchanged.
                        String newPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        mName.setText(newPhone);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When both names are blank, a placeholder is shown and its colour is set to
                    // colorPrimary.
                    mName.setText("昵称");
                    mName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                }
            }
        }
    }

    private static class CoreHandler extends WeakHandler<TabMineFragment> {
        CoreHandler(TabMineFragment ui) {
            super(ui);
        }

        @Override
        public void handleMessage(TabMineFragment tabMineFragment, Message msg) {
            // 101 is the only message code handled; it is sent once from the Glide callback per
            // finished avatar load.
            if (msg.what == 101) {
                tabMineFragment.img_person_login_bg.setImageBitmap(tabMineFragment.blurBitmap2);
            }
        }
    }
}
