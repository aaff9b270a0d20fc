/*
 * Backs a refreshable RecyclerView of image-and-text tutorials. onCreateBaseViewHolder makes a
 * JavaTextViewHolder for every view type. The holder finds its views once in onInitializeView and
 * fills them from a JavaCourse in setData. A tap on the item opens ImageTextDetailActivity with
 * the whole course attached.
 */
package com.valvivel.ltty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.ImageTextDetailActivity;
import com.valvivel.ltty.modle.bean.JavaCourse;
import com.valvivel.ltty.utils.StrUtils;

/**
 * 图文教程RecyclerView中使用的适配器
 *
 */
public class ImageTextAdapter extends RecyclerAdapter<JavaCourse> {

    public ImageTextAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<JavaCourse> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every item uses the same java_holder_text layout.
        return new JavaTextViewHolder(parent);
    }

    class JavaTextViewHolder extends BaseViewHolder<JavaCourse> {
        private TextView mTitle;
        private TextView mSubtitle;
        private ImageView mCover;
        private TextView mContent;
        private TextView mStarNum;
        private TextView mVisitNum;

        public JavaTextViewHolder(ViewGroup parent) {
            // The layout id given to the base holder decides which ids onInitializeView can find.
            super(parent, R.layout.java_holder_text);
        }

        @Override
        public void onInitializeView() {
            // Views are found once when the holder is set up and reused on every setData call.
            mTitle = (TextView) findViewById(R.id.title);
            mSubtitle = (TextView) findViewById(R.id.subtitle);
            mCover = (ImageView) findViewById(R.id.cover);
            mContent = (TextView) findViewById(R.id.content);
            mStarNum = (TextView) findViewById(R.id.star_num);
            mVisitNum = (TextView) findViewById(R.id.visit_num);

        }

        @Override
        public void setData(JavaCourse object) {
            // The base setData is called first so the holder's stored item is up to date before
            // the views change.
            super.setData(object);
            mTitle.setText(object.title==null?"":object.title);
            mSubtitle.setText(object.subtitle==null?"":object.subtitle);
            mContent.setText(object.content==null?"":object.content);
            // Counts get a leading space, and null counts become 0: a null starNum shows " 0", and
            // 12 shows " 12".
            mStarNum.setText(" "+(object.starNum==null?0:object.starNum));
            mVisitNum.setText(" "+(object.visitNum!=null?object.visitNum:0));

            // The cover value is resolved against a fixed upload base URL and loaded with a
            // default and an error drawable.
            String cover = StrUtils.getTrueHttp(object.cover, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
            ShowImageUtils.showImageView(mTitle.getContext(),R.drawable.ic_news_item_default,R.drawable.ic_error_item_header,cover,mCover);
        }

        @Override
        public void onItemViewClick(JavaCourse data) {
            Intent intent = new Intent(itemView.getContext(), ImageTextDetailActivity.class);
            // The complete JavaCourse goes in the intent under "JavaCourseDetail"; for putExtra to
            // accept it, it has to be Serializable or Parcelable.
            intent.putExtra("JavaCourseDetail",data);
            itemView.getContext().startActivity(intent);
        }
    }

}
