/*
 * Screen for writing a forum post with a title, body text and up to five photos. The photo grid is
 * backed by imagePaths, which ends in a "000000" entry used as the add tile; tapping it opens the
 * picker, and tapping any other tile opens the preview. Each picker or preview result replaces the
 * photo list and compresses every photo with Luban in a new batch, collecting the output files in
 * imageCuropperPaths. Send validates the text, compresses the current photos again as a fresh
 * batch, and calls the presenter's sentRichText when that batch's last compression succeeds, or at
 * once if there are no photos.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.image.cropper.Luban;
import com.valvivel.core.utils.image.cropper.OnCompressListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.forum.PictureAdapter;
import com.valvivel.ltty.presenter.comment.ReleasePresent;
import com.valvivel.ltty.widget.SetTitlebar;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.util.ArrayList;

@RequirePresenter(ReleasePresent.class)
public class ReleaseActivity extends SuperBarActivity<ReleasePresent> implements SetTitlebar.ITitleCallback{

    /**
     * Set by the send button so the post goes out when the last compression ends. Cleared once
     * sent, or when a compression of that send fails.
     */
    private boolean bCuropperHotPost = false;
    /**
     * Filled by ButterKnife.bind in onCreate; the fields are package-private so the generated
     * binder can assign them.
     */
    @Bind(R.id.et_release_title)
    EditText etReleaseTitle;
    @Bind(R.id.et_release_content)
    EditText etReleaseContent;
    @Bind(R.id.gv_photos)
    GridView gvPhotos;
    /**
     * Request codes tell the picker result apart from the preview result in onActivityResult.
     */
    private final int REQUEST_CAMERA_CODE = 10;
    private final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Displayed paths shared with gridAdapter; after onCreate and loadAdpater the list always ends
     * with the "000000" add entry.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Compressed files of the current batch, in the order their compressions finish.
     */
    private ArrayList<String> imageCuropperPaths = new ArrayList<>();
    private PictureAdapter gridAdapter;
    private String title;
    private String content;
    /**
     * mImgCount is the number of photos in the current batch, and finishCount counts that batch's
     * successful compressions.
     */
    private int mImgCount;
    private int finishCount = 0;
    /**
     * Incremented each time a new compression batch starts; callbacks from older batches are ignored.
     */
    private int mBatch = 0;
    /**
     * Guards against a second send. setbSendPost clears it, and so does a compression failure
     * during a send.
     */
    private boolean bSendPost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_post);
        new SetTitlebar().updateTitlebar(this,headerBar,true,"发表主题","发帖",true,0,null,this);
        // Must run before gvPhotos is used below, because binding is what assigns it.
        ButterKnife.bind(this);
        showContent();
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果是最后一个菜单图标则打开相册挑选功能
                if ("000000".equals((String) parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(ReleaseActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(5); // 最多选择照片数量
                    // Passing the current paths lets the picker show earlier choices as already
                    // selected.
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    // The preview gets a copy without the add entry; because that entry is last,
                    // grid positions match preview indices, e.g. [a, b, add] tapped at position 1
                    // previews b.
                    ArrayList<String> previewImagPaths = new ArrayList<>();
                    previewImagPaths.addAll(imagePaths);
                    for (int i = 0; i < previewImagPaths.size(); i++) {
                        if (previewImagPaths.get(i).equals("000000")) {
                            previewImagPaths.remove(i);
                            i -= 1;
                        }
                    }
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(ReleaseActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(previewImagPaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // The grid starts with only the add tile.
        imagePaths.add("000000");
        gridAdapter = new PictureAdapter(this, imagePaths, R.layout.item_image);
        gvPhotos.setAdapter(gridAdapter);
    }

    /**
     * Replaces the grid contents with paths plus a trailing add entry, then starts a new
     * compression batch for every photo; e.g. 3 paths give mImgCount 3 and a grid of 4 tiles.
     */
    private void loadAdpater(ArrayList<String> paths){
        imagePaths.clear();
        imageCuropperPaths.clear();
        // Resets the counters so results from this batch start from zero. Callbacks still pending
        // from an earlier batch are ignored.
        finishCount = 0;
        mBatch++;
        for (int i = 0; i < paths.size(); i++) {
            // Removes any add entry from the incoming list so it is neither counted nor
            // compressed.
            if (paths.get(i).equals("000000")) {
                paths.remove(i);
                i -= 1;
            }
        }
        mImgCount = paths.size();
        imagePaths.addAll(paths);
        imagePaths.add("000000");

        if (gridAdapter == null) {
            gridAdapter = new PictureAdapter(ReleaseActivity.this, imagePaths, R.layout.item_image);
            gvPhotos.setAdapter(gridAdapter);
        } else {
            // The adapter stays unfinished until the batch completes, except when no photos remain
            // and only the add tile is shown.
            gridAdapter.setFinish(false);
            if (imagePaths.size() == 1 && imagePaths.contains("000000")) {//只有一个加号,如果用户删除了图片
                gridAdapter.setFinish(true);
            }
            gridAdapter.notifyDataSetChanged();
        }
        if (paths.size() > 0) {

            for (String path : paths) {
                copressWithLs(new File(path));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //这个地方就是是否选择了图片
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    loadAdpater(data.getStringArrayListExtra("select_result"));
                    break;
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
            }


        }
    }

    /**
     * Compresses one photo asynchronously, tagging it with the batch number current when it
     * started.
     */
    private void copressWithLs(File file){
        final int batch = mBatch;
        Luban.with(this).load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.i("压缩成功path:",file.getAbsolutePath());
                        if(batch != mBatch)
                            return;
                        // Compression failures are not counted; a failure while a send is pending
                        // cancels that send so the user can try again.
                        finishCount++;
                        imageCuropperPaths.add(file.getAbsolutePath());

                        // The batch is complete when the success count reaches mImgCount; with 3
                        // photos, the third success marks the adapter finished.
                        if(finishCount == mImgCount){
                            gridAdapter.setFinish(true);
                            //通知适配器刷新UI
                            gridAdapter.notifyDataSetChanged();
                            if(bCuropperHotPost){
                                getPresenter().sentRichText(title,content,imageCuropperPaths);
                                // Cleared after sending so later successes cannot post a second
                                // time.
                                bCuropperHotPost = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩过程出现问题时调用
                        if(batch != mBatch || !bCuropperHotPost)
                            return;
                        bCuropperHotPost = false;
                        bSendPost = false;
                        Utils.Toast("图片压缩失败，请重试！");
                    }
                }).launch();
    }

    @Override
    public void back(View v) {
        // Stores the typed text in the fields, then asks for confirmation before leaving if any
        // title, body or photo exists.
        title = etReleaseTitle.getText().toString();
        content = etReleaseContent.getText().toString();

        ArrayList<String> carImages = new ArrayList<>();
        carImages.addAll(imagePaths);
        for (int i = 0; i < carImages.size(); i++) {
            if (carImages.get(i).equals("000000")) {
                carImages.remove(i);
                i -= 1;
            }
        }

        if(StringUtils.isNotBlank(title) || StringUtils.isNotBlank(content) || carImages.size() > 0) {
            new AlertDialog.Builder(this).setMessage("您的杰作还未发布真的要退出吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ReleaseActivity.this.finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }else{
            // With nothing entered, the screen closes without a dialog.
            finish();
        }
    }

    @Override
    public void rightEvent() {
        // Ignores further taps while a send is in progress.
        if(bSendPost)
            return;
        title = etReleaseTitle.getText().toString();
        content=etReleaseContent.getText().toString();
        // Whitespace-only text counts as empty, and the title is checked before the body.
        if(title.trim().length()==0){
            Utils.Toast("标题不能为空！");
            return;
        }else if(content.trim().length() == 0){
            Utils.Toast("内容不能为空！");
            return;
        }
        bSendPost = true;
        bCuropperHotPost = true;
        ArrayList<String> carImages = new ArrayList<>();
        carImages.addAll(imagePaths);
        for (int i = 0; i < carImages.size(); i++) {
            if (carImages.get(i).equals("000000")) {
                carImages.remove(i);
                i -= 1;
            }
        }

        // Starting a fresh batch here makes callbacks from any earlier compression stale, so the
        // post uses only files compressed in this pass.
        finishCount = 0;
        mBatch++;
        imageCuropperPaths.clear();
        mImgCount = carImages.size();
        if (carImages.size() > 0) {
            for (String path : carImages) {
                copressWithLs(new File(path));
            }
        }else {
            // With no photos, the post goes out at once with an empty image list.
            getPresenter().sentRichText(title,content,imageCuropperPaths);
        }
    }

    /**
     * Besides a compression failure during a send, this is the only way to clear the send guard
     * that rightEvent checks.
     */
    public void setbSendPost(boolean bSendPost) {
        this.bSendPost = bSendPost;
    }
}
