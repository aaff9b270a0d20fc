/*
 * Tip dialog that shows one of several fixed notices chosen by a numeric type and reports a tap on
 * its OK button to a supplied CloseInter. The constructor inflates the layout and wires the
 * button. setData must then be called before the button is tapped, because the click handler calls
 * the callback that setData stores.
 */
package com.valvivel.ltty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.interfaces.CloseInter;

public class TipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String con = "";
    private CloseInter closeInter;
    private TextView okBtn, content;

    public TipDialog(Context context) {
        super(context, R.style.user_normal_header_dialog);
        this.context = context;
        setContentView(R.layout.dialog_for_tip);
        content = (TextView) findViewById(R.id.content);
        okBtn = (TextView) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);

    }

    public void setData(CloseInter closeInter, int type) {
        this.closeInter = closeInter;
        // Types outside 0 to 4 leave con as it was, so the dialog keeps the text of the last valid
        // type, or its initial value if none was set.
        if (type == 0) {
            con = "1.无有价值的分析将会被删除主要内容有\n" +
                    "①\t理由简单，无描述\n" +
                    "②\t头像或文字包含个人广告，如微信或QQ号和非平台方链接等\n" +
                    "③\t和比赛毫无关联且没有逻辑的理由\n" +
                    "④\t非个人原创，复制粘贴的推荐及灌水等\n" +
                    "2.\t对严重违规帐号将采取永久封禁，主要有\n" +
                    "①\t利用漏洞获取个人利益的，一人多号推荐\n" +
                    "②\t经举报被核实的恶意刷数量等\n" +
                    "③\t发布广告频繁或讨论无关内容\n" +
                    "④\t连续2次以上被屏蔽且违反平台协议行为\n" +
                    "如需申请解封，请联系客服！";
        } else if (type == 1) {
            con = "可选择3个以内的标签！";
        } else if (type == 2) {
            con = "满50次推荐，且推荐赢盘率≥60%则可填写推荐价格；";
        } else if (type == 3) {
            con = "填写1-10的数字，信心指数最高为10，最低为1；";
        } else if (type == 4) {
            con = "请重视投注理由，请对赛事详细分析，我们将对简单、随意和不规范的理由进行删除";
        }
        content.setText(con);
    }

    @Override
    public void onClick(View v) {
        // Only okBtn is given this listener. The dialog does not dismiss itself here; whether it
        // closes is left to the CloseInter callback.
        switch (v.getId()) {
            case R.id.okBtn:
                closeInter.finis();
                break;
            default:
                break;
        }
    }
}
