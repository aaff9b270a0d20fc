/*
 * Bottom popup for writing a comment, made of an edit box and a send button. It keeps the button's
 * enabled state and outline color in step with the text, and hands the text to a CallBackOpt when
 * the button is tapped. Taps on the container area or outside the window dismiss it. For replies,
 * addEditTextName puts an image chip showing the reply target at the start of the text, and
 * setEditCommit sets a hint and raises the keyboard. Sending neither clears nor closes the window;
 * the owner calls dismissPop for that.
 */
package com.valvivel.ltty.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivel.ltty.R;

public class CommentPopWin extends PopupWindow implements View.OnClickListener {
    private RelativeLayout mRelativeContain;
    Button mBtnComm;
    EditText edtPopuContent;
    private View view;
    /**
     * Placeholder characters that the reply chip's ImageSpan covers. Its length must stay 4,
     * because addEditTextName spans exactly 0 to 4, and these characters remain in the text that
     * getText returns.
     */
    public String spannStr = ":hf:";
    private CallBackOpt callBackOpt;
    private Context mContext;

    public CommentPopWin(Activity context, final CallBackOpt callBackOpt) {
        super();
        mContext = context;
        this.callBackOpt = callBackOpt;
        view = LayoutInflater.from(context).inflate(R.layout.layout_popu_tocomment, null);
        mBtnComm = (Button) view.findViewById(R.id.btn_comment);
        edtPopuContent = (EditText) view.findViewById(R.id.edt_popu_content);
        mRelativeContain = (RelativeLayout) view.findViewById(R.id.rl_popucontain);

        mBtnComm.setOnClickListener(this);
        mRelativeContain.setOnClickListener(this);

        //设置弹窗外可点击
        this.setOutsideTouchable(true);

        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // Dismisses on ACTION_OUTSIDE, which the window receives because setOutsideTouchable(true)
        // is set above.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                return false;
            }
        });
        //设置软键盘顶在输入框上
        setSoftInputMode(INPUT_METHOD_NEEDED);
        // This call replaces the mode set on the line before, so the mode in effect is
        // adjust-resize.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        edtPopuContent.setLongClickable(true);
        edtPopuContent.addTextChangedListener(new TextWatcher() {
            private int editStart; // 光标开始位置
            private int editEnd; // 光标结束位置
            private CharSequence temp; // 监听逐次前字符串

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button by the length of the text after each change; afterTextChanged
                // then sets it again along with the colors.
                if (s.length() == 0) {
                    mBtnComm.setEnabled(false);
                } else {
                    mBtnComm.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s; // 监听输入逐次前字符串
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = edtPopuContent.getSelectionStart();
                editEnd = edtPopuContent.getSelectionEnd();
                // temp is the sequence captured in beforeTextChanged. If it is empty, the button
                // is disabled with gray text and outline; otherwise it uses the primary color.
                // Each change builds a new white drawable with a 10 px corner radius and a 2 px
                // stroke.
                if (temp.length() == 0) {
                    mBtnComm.setEnabled(false);
                    mBtnComm.setTextColor(context.getResources().getColor(R.color.gray));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(10);
                    gradientDrawable.setStroke(2, context.getResources().getColor(R.color.gray));
                    gradientDrawable.setColor(context.getResources().getColor(R.color.white));
                    mBtnComm.setBackground(gradientDrawable);
                } else {
                    mBtnComm.setEnabled(true);
                    mBtnComm.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(2, context.getResources().getColor(R.color.colorPrimary));
                    gradientDrawable.setCornerRadius(10);
                    gradientDrawable.setColor(context.getResources().getColor(R.color.white));
                    mBtnComm.setBackground(gradientDrawable);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment:
                // Sends the whole current text, including any ":hf: " chip placeholder, without
                // clearing the text or dismissing the window.
                callBackOpt.commentContent(edtPopuContent.getText().toString());
                break;
            case R.id.rl_popucontain:
                // Closes the window but keeps the typed text, unlike dismissPop.
                dismiss();
                break;
            default:
                break;
        }
    }

    public void dismissPop() {
        edtPopuContent.setText("");
        this.dismiss();
    }

    public void setText(String comment) {
        edtPopuContent.setText(comment);
    }

    public void showAtLocation(View parent) {
        // Both branches enable the button, so it is enabled whenever the window is shown, even
        // with empty text, until the text watcher next runs.
        if (edtPopuContent.getText().toString().length() > 0) {
            mBtnComm.setEnabled(true);
        } else {
            mBtnComm.setEnabled(true);
        }
        // Puts the cursor after any existing text, then shows the window at the bottom center with
        // no offset.
        edtPopuContent.setSelection(edtPopuContent.getText().toString().length());
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void addEditTextName(String mTextName) {
        // Clears the text first, so an earlier draft or chip is replaced rather than kept in front
        // of the new one.
        edtPopuContent.setText("");
        TextView textView = new TextView(mContext);
        String nickName = "回复" + mTextName + ":";
        textView.setText(nickName);
        textView.setPadding(6, 4, 6, 4);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mContext.getResources().getColor(R.color.Color_CornflowerBlue));
        textView.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the TextView take its natural size. measure and layout must run
        // before getDrawingCache, which needs a laid-out view to render the label into a bitmap.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, heightSpec);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap bitmap = textView.getDrawingCache();

        ImageSpan insertDrawable = new ImageSpan(mContext, bitmap);
        SpannableString spannableStr = new SpannableString(spannStr);
        // EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after the span from being
        // taken into it.
        spannableStr.setSpan(insertDrawable, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

//添加到尾部
        edtPopuContent.append(spannableStr);
        // The trailing space separates the user's typed text from the chip.
        edtPopuContent.append(" ");
    }

    public interface CallBackOpt {
        public void commentContent(String commentcontent);
    }

    public void setEditCommit(String commentUser) {
        edtPopuContent.setHint(commentUser);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard for the edit box even though the request did not come
        // from the user tapping it.
        imm.showSoftInput(edtPopuContent, InputMethodManager.SHOW_FORCED);
    }
}
