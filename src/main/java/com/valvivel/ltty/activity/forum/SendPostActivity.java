/*
 * Screen for composing a forum post with a title, body, up to five photos and a chosen forum
 * section. The photo grid is backed by imagePaths, which ends with a "000000" entry for the add
 * tile. Tapping that tile opens the multi-photo picker, and tapping a photo opens a preview. Each
 * picker or preview result rebuilds the list through loadAdpater and compresses every photo.
 * rightEvent compresses the photos again and, once finishCount reaches mImgCount, passes the
 * title, content, compressed paths and section id to the presenter. mBatchId tags each compression
 * round so that callbacks from a superseded round are dropped.
 */
package com.valvivel.ltty.activity.forum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.image.cropper.Luban;
import com.valvivel.core.utils.image.cropper.OnCompressListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.forum.PictureAdapter;
import com.valvivel.ltty.modle.bean.ForumHasChildPlateList;
import com.valvivel.ltty.presenter.forum.SendPostPresent;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.SetTitlebar;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.util.ArrayList;

/**
 *
 * 发表主贴
 */

@RequirePresenter(SendPostPresent.class)
public class SendPostActivity extends SuperBarActivity<SendPostPresent> implements SetTitlebar.ITitleCallback {


    @Bind(R.id.et_release_title)
    EditText etReleaseTitle;
    @Bind(R.id.et_release_content)
    EditText etReleaseContent;
    @Bind(R.id.gv_photos)
    GridView gvPhotos;
    @Bind(R.id.llChooseForum)
    LinearLayout llChooseForum;
    @Bind(R.id.ivTeamLogo)
    ImageView ivTeamLogo;
    @Bind(R.id.tvPlate)
    TextView tvPlate;

    /**
     * Number of real photos in the current compression batch; onSuccess compares finishCount
     * against it to detect that the batch is complete.
     */
    private int mImgCount;
    private String title, content;
    /**
     * Set only by rightEvent after validation. While true, the last successful compression of the
     * batch triggers the send, and a compression error aborts it.
     */
    private boolean bCuropperHotPost = false;

    /**
     * The three request codes tell picker, preview and forum-chooser results apart in
     * onActivityResult.
     */
    private final int REQUEST_CAMERA_CODE = 10;

    private final int REQUEST_PREVIEW_CODE = 20;
    private final int REQUEST_CHOOSE_FORUM = 30;
    /**
     * 图片选择的数据集合
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Absolute paths of the compressed files, in completion order rather than selection order;
     * this list is what gets sent.
     */
    private ArrayList<String> imageCuropperPaths = new ArrayList<String>();
    /**
     * 显示选择图片的Adapter
     */
    private PictureAdapter gridAdapter;

    /**
     * Counts successful compressions of the current batch only; it is reset whenever a new batch
     * starts.
     */
    private int finishCount = 0;
    /**
     * Identifies the current compression batch, so callbacks from an earlier batch are ignored.
     */
    private int mBatchId = 0;
    /**
     * Guards rightEvent against repeat sends; set when a send starts and cleared by setbSendPost
     * or by a compression failure during a send.
     */
    private boolean bSendPost = false;
    /**
     * Section returned by ChooseForumActivity. It stays null until a choice comes back, and
     * rightEvent refuses to send while it is null.
     */
    private ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean forumChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_post);

        new SetTitlebar().updateTitlebar(SendPostActivity.this, headerBar, true
                , "发表主帖", "发帖", true
                , 0, null, SendPostActivity.this);
        // Binding must follow setContentView, and the grid listener below uses gvPhotos, so it
        // must come after the bind.
        ButterKnife.bind(this);
        showContent();
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String item= (String) parent.getItemAtPosition(position);
                // The add tile opens the picker with the current paths passed as already selected,
                // so the picker shows them as checked.
                if (("000000").equals(item)){
                    PhotoPickerIntent intent = new PhotoPickerIntent(SendPostActivity.this);
                    intent.setSelectModel(com.lidong.photopicker.SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(5); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }else {
                    //图片预览包含"000000"  所以CopyList在Remove下
                    ArrayList<String> CopyList = new ArrayList<String>();
                    CopyList.addAll(imagePaths);
                    // Removes the placeholder. Decrementing i after remove re-checks the slot the
                    // next element shifted into; for example, with ["a","000000"] the placeholder
                    // at 1 is removed and the loop ends.
                    for (int i = 0; i < CopyList.size(); i ++) {

                        if (CopyList.get(i).equals("000000")) {
                            CopyList.remove(i);
                            i--;
                        }
                    }

                    PhotoPreviewIntent intent = new PhotoPreviewIntent(SendPostActivity.this);
                    // Because the placeholder is always last, a photo's grid position equals its
                    // index in CopyList, so no offset is needed.
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(CopyList);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }

            }
        });
        //添加"+"图片
        imagePaths.add("000000");
        gridAdapter = new PictureAdapter(this, imagePaths, R.layout.item_image);
        gvPhotos.setAdapter(gridAdapter);
    }

    @OnClick({R.id.tvPlate, R.id.llChooseForum})
    public void onViewClicked(View view) {
        startActivityForResult(new Intent(SendPostActivity.this,ChooseForumActivity.class),REQUEST_CHOOSE_FORUM);
    }

    /**
     * Replaces the selection with the picker or preview result, stripping any placeholder from the
     * passed list itself before re-appending a single one at the end. The new batch (finishCount
     * 0, mBatchId plus one) makes compressions still pending from earlier rounds be ignored.
     */
    private void loadAdpater(ArrayList<String> paths) {
        imagePaths.clear();
        imageCuropperPaths.clear();
        finishCount = 0;
        mBatchId++;
        for (int i = 0; i < paths.size(); i ++) {

            if (paths.get(i).equals("000000")) {
                paths.remove(i);
                i--;
            }
        }
        // Counted after placeholder removal, so it is the number of compressions this batch
        // expects.
        mImgCount = paths.size();
        imagePaths.addAll(paths);
        imagePaths.add("000000");
        if (gridAdapter == null) {
            gridAdapter = new PictureAdapter(this, imagePaths, R.layout.item_image);
            gvPhotos.setAdapter(gridAdapter);
        } else {
            // The adapter shows the unfinished state while compression runs. If only the
            // placeholder remains, for example after deleting every photo in preview, no
            // compression starts, so it is marked finished at once.
            gridAdapter.setFinish(false);
            if (imagePaths.size() == 1&&imagePaths.contains("000000")){

                gridAdapter.setFinish(true);
            }
            gridAdapter.notifyDataSetChanged();
        }
        //此处压缩进入调用图片是先判断下
        if (paths.size() > 0) {
            for (String path : paths) {
                File file = new File(path);
                copressWithLs(file);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; for OK results, data is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
                case REQUEST_CHOOSE_FORUM:
                    // The section changes only when the extra is present. Its label falls back to
                    // empty text, and its icon path is resolved against a fixed upload base before
                    // Glide loads it.
                    if (data.getExtras()!=null&&data.getExtras().getSerializable("chooseForum")!= null){
                        forumChild= (ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean) data.getExtras().getSerializable("chooseForum");
                        if (StringUtils.isNotBlank(forumChild.projectName)) {
                            tvPlate.setText(forumChild.projectName);
                        }else {
                            tvPlate.setText("");
                        }
                        Glide.with(SendPostActivity.this)
                                .load(StrUtils.getTrueHttp(forumChild.projectIcon, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"))
                                .error(R.drawable.ic_error_item_header)
                                .crossFade()
                                .dontAnimate()
                                .placeholder(R.drawable.ic_news_item_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivTeamLogo);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //压缩文件调用的
    private void copressWithLs(File file) {
        // Captures the batch id at launch. A callback whose id no longer matches belongs to a
        // superseded round and returns without touching any state.
        final int batch = mBatchId;
        Luban.with(SendPostActivity.this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (batch != mBatchId) {
                            return;
                        }
                        Log.i("压缩成功path:", file.getAbsolutePath());
                        finishCount++;
                        imageCuropperPaths.add(file.getAbsolutePath());
                        // The equality test fires once per batch, on the last success. For
                        // example, with 3 photos the third onSuccess makes finishCount 3, marks
                        // the adapter finished and sends if a send is pending. If any compression
                        // fails, the count never reaches mImgCount.
                        if (finishCount == mImgCount) {
                            gridAdapter.setFinish(true);
                            gridAdapter.notifyDataSetChanged();
                            if (bCuropperHotPost) {
                                // forumChild is non-null here because bCuropperHotPost is set only
                                // after rightEvent's null check.
                                getPresenter().sentRichText(title, content, imageCuropperPaths,forumChild.id);
                                // Cleared right after sending so that a later success in the same
                                // batch cannot send again.
                                bCuropperHotPost = false;
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (batch != mBatchId) {
                            return;
                        }
                        // Outside a send, errors are silent. During a send, both flags are reset
                        // so the user can tap send again.
                        if (bCuropperHotPost) {
                            bCuropperHotPost = false;
                            bSendPost = false;
                            Utils.Toast("图片压缩失败，请重试！");
                        }
                    }
                }).launch();
    }

    /**
     * 关闭按钮事件重写
     *
     * @param v
     */
    @Override
    public void back(View v) {

        // If anything has been entered (section label, title, body or at least one real photo), a
        // confirmation dialog is shown before finishing; otherwise the screen finishes directly.
        title = etReleaseTitle.getText().toString();
        content = etReleaseContent.getText().toString();
        //图片预览包含"000000"  所以CopyList在Remove下
        ArrayList<String> CopyList = new ArrayList<String>();
        CopyList.addAll(imagePaths);
        for (int i = 0; i < CopyList.size(); i ++) {

            if (CopyList.get(i).equals("000000")) {
                CopyList.remove(i);
                i--;
            }
        }
        if (StringUtils.isNotBlank(tvPlate.getText().toString())||StringUtils.isNotBlank(title)||StringUtils.isNotBlank(content)||CopyList.size() > 0){
            new AlertDialog.Builder(this).setMessage("您的杰作还未发布真的要退出吗？").setPositiveButton("确定", new
                    DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }else {
            finish();
        }
    }

    /**
     * Validates and then sends. bSendPost blocks repeat taps until setbSendPost(false) is called
     * from elsewhere, or until a compression of this send fails.
     */
    @Override
    public void rightEvent() {
        // Validation order: section chosen, title not blank, title at most 50 characters
        // (untrimmed length), content not blank. The first failure shows a toast and nothing is
        // sent.
        if (!bSendPost){
            title = etReleaseTitle.getText().toString();
            content = etReleaseContent.getText().toString();
            if (forumChild == null){
                Utils.Toast("请选择论坛版块！");
            }else if (title.trim().length() == 0) {
                Utils.Toast("标题不能为空！");

            } else if (title.length() > 50) {
                Utils.Toast("长度不能大于50个字符！");

            } else if (content.trim().length() == 0) {
                Utils.Toast("内容不能为空！");

            } else {
                // Both flags are set before compression starts, so any callback from this batch
                // sees a pending send.
                bSendPost = true;
                bCuropperHotPost = true;
                ArrayList<String> CopyList = new ArrayList<String>();
                CopyList.addAll(imagePaths);
                //将[添加]的图片去掉
                for (int i = 0; i < CopyList.size(); i ++) {
                    if (CopyList.get(i).equals("000000")) {
                        CopyList.remove(i);
                        i--;
                     }
                }
                // Starts a fresh batch: any round started by loadAdpater is abandoned and every
                // photo is compressed again, so the sent paths come only from this round.
                finishCount  = 0;
                mBatchId++;
                //发表时才需要清空
                imageCuropperPaths.clear();
                mImgCount = CopyList.size();

                if (CopyList.size() > 0) {
                    for (String path : CopyList) {
                        copressWithLs(new File(path));
                    }
                } else {
                    // With no photos, nothing is compressed, so the presenter is called at once
                    // with the empty path list.
                    getPresenter().sentRichText(title, content, imageCuropperPaths,forumChild.id);
                }
            }
        }
    }

    /**
     * Besides a compression failure, this is the only way to clear bSendPost and re-enable
     * sending.
     */
    public void setbSendPost(boolean bSendPost) {
        this.bSendPost = bSendPost;
    }
}
