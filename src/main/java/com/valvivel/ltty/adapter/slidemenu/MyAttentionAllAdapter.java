/*
 * Binds Teams items into rows for the list of all teams that can be followed. Each row shows the
 * team name, a logo built from teamPhoto, and a highlighted border with a check mark when the team
 * is followed. Every bind sets each of these views, so a recycled row never keeps the state of
 * another team.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * 我的关注列表。供我的关注界面及我的所有关注展示，界面展示略有差异
 */
public class MyAttentionAllAdapter extends SuperAdapter<Teams>{

   public MyAttentionAllAdapter(Context context, List items, @LayoutRes int layoutResId) {
      super(context, items, layoutResId);
   }

   /**
    * 视图绑定数据 bindview
    *
    * @param holder         itemViewHolder
    * @param viewType       itemView的layout资源指定的viewType
    * @param layoutPosition itemView的位置
    * @param item           对应的数据
    */
   @Override public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Teams item) {
      LinearLayout ll_content = (LinearLayout) holder.findViewById(R.id.ll_content);
      ImageView iv_check = (ImageView) holder.findViewById(R.id.iv_check);
      // A null name is shown as empty text, so a recycled row does not keep the previous team's
      // name.
      holder.setText(R.id.tv_name, item.teamName == null ? "" : item.teamName);
      ImageView iv_logo = (ImageView) holder.findViewById(R.id.iv_logo);
      // teamPhoto is passed with the upload base path to StrUtils.getTrueHttp, and the image is
      // loaded from the address it returns.
      String trueHttp = StrUtils.getTrueHttp(item.teamPhoto, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
      // Loads the logo, with one drawable shown while loading and another shown if the load fails.
      ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_error_index_header,
                                   trueHttp, iv_logo);
      //关注
      if (item.attention != null && item.attention) {
         // attention is a boxed Boolean, and null counts as not followed. Both branches set the
         // check mark and the background, so recycled rows are fully reset.
         iv_check.setVisibility(View.VISIBLE);
         ll_content.setBackgroundResource(R.drawable.bg_att_rectangle_whitebgsysborder);
      } else {
         iv_check.setVisibility(View.GONE);
         ll_content.setBackgroundResource(R.drawable.bg_att_rectangle_whitebgsysdefaultborder);
      }
   }

}
