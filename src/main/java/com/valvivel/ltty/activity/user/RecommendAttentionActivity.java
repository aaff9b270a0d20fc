/*
 * Shows recommended topics in a grid, lets the user tick several and submit their ids, then moves
 * on to the main tab screen. getPresenter().getData() requests the list, and getList replaces
 * newses with a supplied list. Each grid tap looks the tapped item up in newses by id, toggles its
 * checked flag and keeps chooseNews in step. Submitting joins the chosen ids into one
 * comma-separated string for JavaCourseModel. Both the submit and close buttons open a dialog
 * whose callback starts TabMainActivity and finishes this one.
 */
package com.valvivel.ltty.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvivel.core.activity.SuperActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.widget.dialog.CustomDialog;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.adapter.person.RecommendAttentionAdapter;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.RecommendTopicBean;
import com.valvivel.ltty.presenter.person.RecommendAttentionPresent;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StatusBarUtils;
import com.valvivel.ltty.utils.StatusUtil;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(RecommendAttentionPresent.class)
public class RecommendAttentionActivity extends SuperActivity<RecommendAttentionPresent> implements CustomDialog.CallBackChecked {

    @Bind(R.id.lin_title)
    LinearLayout linTitle;
    @Bind(R.id.gv_rightdata)
    GridView gvRightdata;
    @Bind(R.id.refresh_text)
    TextView refreshText;
    /**
     * Holds the topic list that tap lookups and selection updates search. The adapter receives
     * this same list object in init.
     */
    public List<RecommendTopicBean> newses = new ArrayList<>();
    private Context context;
    private StatusUtil statusUtil;
    @Bind(R.id.textdemo_titleholderview)
    View textdemoTitleholderview;
    private RecommendAttentionAdapter recommendAttentionAdapter;
    public RecommendAttentionAdapter getAdapter() {
        return recommendAttentionAdapter;
    }

    /**
     * Holds the topics the user has ticked, in tap order. It mirrors the checked flags in newses,
     * and its ids form the submitted string.
     */
    private List<RecommendTopicBean> chooseNews = new ArrayList<>();
    @Bind(R.id.finishBtn)
    TextView finishBtn;
    @Bind(R.id.btn_goUse)
    TextView btnGoUse;
    private ImageView chooseBtn;
    private ImageView alphaImg;

    /**
     * Left empty without calling super, so the back key does not close this screen. The user
     * leaves through the dialog callback instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_attention);
        ButterKnife.bind(this);
        init();
        initView();

    }

    private void init() {
        context = this;
        statusUtil = new StatusUtil();
        statusUtil.setStatusBarMode(this, true);
        // Seeds the selection with whatever newses holds at this point.
        chooseNews.clear();
        chooseNews.addAll(newses);
        recommendAttentionAdapter = new RecommendAttentionAdapter(context, newses, R.layout.adapter_recommend_attention);
    }

    /**
     * Replaces only the list reference. No adapter or grid refresh happens here.
     */
    public void getList(List<RecommendTopicBean> recommendTopicBeanList) {
        newses = recommendTopicBeanList;
    }

    private void initView() {
        showContent();
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.back_light_blue)).init();
        initStatus();
        getPresenter().getData();
        gvRightdata.setAdapter(recommendAttentionAdapter);
        gvRightdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseBtn = (ImageView) view.findViewById(R.id.chooseBtn);
                alphaImg = (ImageView) view.findViewById(R.id.alphaImg);
                // The id is taken from the adapter's data at the tapped position and then resolved
                // against newses, so the checked state read is the one stored in newses.
                RecommendTopicBean guessMatchItemByMatchid = getGuessMatchItemByMatchid(getAdapter().getData().get(position).id);
                // A checked item is removed from the selection and its tick is hidden. An
                // unchecked item is added and its tick is shown. The overlay image is hidden in
                // both branches.
                if (guessMatchItemByMatchid.isChecked()) {
                    deleteChooseData(guessMatchItemByMatchid.id);
                    chooseBtn.setVisibility(View.INVISIBLE);
                    alphaImg.setVisibility(View.GONE);
                } else {
                    updateAddChooseData(guessMatchItemByMatchid.id);
                    chooseBtn.setVisibility(View.VISIBLE);
                    alphaImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Performs a linear search by id and returns the first match, or null when no item in newses
     * has that id.
     */
    public RecommendTopicBean getGuessMatchItemByMatchid(int matchid) {
        for (int i = 0; i < newses.size(); i++) {
            if (newses.get(i).id == matchid) {
                return newses.get(i);
            }
        }
        return null;
    }

    private void initStatus() {
        setStatusColor(this);
        statusUtil.setStatusBarMode(this, true);
    }

    private void setStatusColor(Activity activity) {
        // Collapses the title placeholder to zero height and paints it white.
        final ViewGroup.LayoutParams layoutParams = textdemoTitleholderview.getLayoutParams();
        layoutParams.height = 0;
        textdemoTitleholderview.setLayoutParams(layoutParams);
        textdemoTitleholderview.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 追加数据
     */
    private void updateAddChooseData(int id) {

        // Adds only an item that is not yet checked, so a repeated call with the same id adds no
        // duplicate to chooseNews. The first matching item wins.
        for (int i = 0; i < newses.size(); i++) {
            if (newses.get(i).id == id && !newses.get(i).isChecked()) {
                chooseNews.add(newses.get(i));
                newses.get(i).setChecked(true);
                break;
            }
        }
        JLog.i("====增加 选中的数据===》" + chooseNews.size());
    }

    private void deleteChooseData(int id) {

        // Removes the first selection entry with this id, then clears the checked flag on the
        // first checked item with that id in newses.
        for (int i = 0; i < chooseNews.size(); i++) {
            if (chooseNews.get(i).id == id) {
                chooseNews.remove(i);
                break;
            }
        }

        for (int i = 0; i < newses.size(); i++) {
            if (newses.get(i).id == id && newses.get(i).isChecked()) {
                newses.get(i).setChecked(false);
                break;
            }
        }
        JLog.i("====减少 选中的数据===》" + chooseNews.size());

    }

    @OnClick({R.id.finishBtn, R.id.btn_goUse, R.id.refresh_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.finishBtn:
                //关闭界面
                new CustomDialog.Builder(this, this, false, false).createReward().show();

                break;
            case R.id.btn_goUse:
                //提交
                if (chooseNews.size() > 0) {
                    // For example, chosen ids 3 and 7 build "3,7," and dropping the trailing comma
                    // gives "3,7".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < chooseNews.size(); i++) {
                        sb.append(chooseNews.get(i).id + ",");
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    JLog.i("=======sb=========>" + sb);
                    //关注提交接口
                    commitRecommendAttention(sb.toString());
                    // The dialog opens right after the request is sent, without waiting for its
                    // response.
                    new CustomDialog.Builder(this, this, false, false).createReward().show();

                } else {
                    ToastUtils.show(context, "请选择赛事！");
                }
                break;
            case R.id.refresh_text:
                // Requests the topic list again.
                getPresenter().getData();
                break;
        }
    }

    @Override
    public void callBackCheckedResult(boolean checked) {
        // Whatever checked is, this opens the main tab screen and closes this one.
        startActivity(new Intent(this, TabMainActivity.class));
        finish();
    }

    public void commitRecommendAttention(String bbsIds) {
        // Sends the comma-separated id string. The handler runs later and reports the outcome with
        // a toast.
        JavaCourseModel.getInstance().saveUserandBbsId(bbsIds, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> stringBaseSingleResult) {
                super.onNext(stringBaseSingleResult);
                // A result code of 1 counts as success. Any other code shows the server message,
                // and appending "" turns a null message into the text "null".
                if (stringBaseSingleResult.code == 1) {
                    ToastUtils.show(context, "关注成功！");
                } else {
                    ToastUtils.show(context, stringBaseSingleResult.msg + "");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The same concatenation keeps the toast text non-null when the exception has no
                // message.
                ToastUtils.show(context, e.getMessage() + "");
            }
        });
    }
}
