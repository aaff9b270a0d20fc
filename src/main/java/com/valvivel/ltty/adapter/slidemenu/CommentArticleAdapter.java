/*
 * Lists the user's commented articles with a check box per row, using the item_comment_article
 * layout. A shared edit flag shows or hides the boxes on each bind. Every change of a box reports
 * the bean and its list position through OnCallBackBean. onItemViewClick takes a
 * ComprehensiveActicle. In edit mode it toggles the row's box and that object's checked field.
 * Outside edit mode it shows a toast for types other than 1 and 2.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;
import com.valvivel.ltty.modle.bean.forum.CommentActicle;

public class CommentArticleAdapter extends RecyclerAdapter<CommentActicle> {

    private Context mContext;
    /**
     * A null value counts as not editing, because readers check for null first.
     */
    private Boolean isEdit = false;
    OnCallBackBean onCallBackBean;

    public Boolean isEdit() {
        return isEdit;
    }

    public void setEdit(Boolean edit) {
        isEdit = edit;
    }


    public CommentArticleAdapter(Context context, boolean isEdit, OnCallBackBean onCallBackBean) {
        super(context);
        this.mContext = context;
        this.isEdit = isEdit;
        this.onCallBackBean = onCallBackBean;
    }


    @Override
    public BaseViewHolder<CommentActicle> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }


    class BBSViewHolder extends BaseViewHolder<CommentActicle> implements View.OnClickListener {
        TextView tvTitle;
        CheckBox cbChecked;
        private CommentActicle beanArticle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_comment_article);
        }

        @Override
        public void onInitializeView() {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            cbChecked = (CheckBox) findViewById(R.id.cb_checked);
        }

        @Override
        public void setData(CommentActicle bean) {
            super.setData(bean);
            beanArticle = bean;
            // The box is hidden unless the edit flag is true.
            if (isEdit() != null && isEdit()) {
                cbChecked.setVisibility(View.VISIBLE);
            } else {
                cbChecked.setVisibility(View.GONE);
            }
            // A new listener replaces the old one on each bind, so callbacks carry the bean of the
            // latest binding.
            cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is the first equal item in the adapter data, or -1 if the bean
                    // is no longer there.
                    onCallBackBean.onCallBackBean(getData().indexOf(bean), bean);

                }
            });
        }


        public void onItemViewClick(ComprehensiveActicle object) {

            if (isEdit() != null && isEdit()) {
                if (cbChecked.isChecked()) {
                    cbChecked.setChecked(false);
                    object.checked = false;
                } else {
                    cbChecked.setChecked(true);
                    object.checked = true;
                }
            } else if (object.type != 1 && object.type != 2) {
                // Types 1 and 2 do nothing here; every other type outside edit mode only gets this
                // toast.
                ToastUtils.show(mContext, "暂无该新闻详情魔板");
            }

        }


        @Override
        public void onClick(View v) {
        }
    }

    public interface OnViewClickListener {

    }

    /**
     * Called on each check box change, with the bean's position and the bean.
     */
    public interface OnCallBackBean {
        public void onCallBackBean(int position, CommentActicle bean);
    }
}
