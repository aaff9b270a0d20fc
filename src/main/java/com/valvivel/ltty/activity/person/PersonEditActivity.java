/*
 * Shows the signed-in user's profile and lets the user edit the avatar, nickname, sex, city and
 * birthday, sending each change to the presenter as soon as it is picked. The presenter fills the
 * screen through showPersonInfo, which also stores the account that the birthday picker reads
 * later. Each edit clears the shared paramsUpdate map and puts one presenter key in it before
 * calling updatePersonInfo, so a request carries only the field just changed. Dialogs answer
 * through onItemClick and pickers through onActivityResult, and a dialog is told apart by
 * comparing the sender with the stored AlertView fields.
 */
package com.valvivel.ltty.activity.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.DateUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.citypicker.CityPickerActivity;
import com.valvivel.core.citypicker.db.DBManager;
import com.valvivel.core.citypicker.model.City;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.presenter.person.PersonEditPresent;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.SetTitlebar;
import com.lidong.photopicker.ImageCaptureManager;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 个人信息编辑
 */
@RequirePresenter(PersonEditPresent.class)
public class PersonEditActivity extends SuperBarActivity<PersonEditPresent> implements OnDismissListener, OnItemClickListener, SetTitlebar.ITitleCallback {
    @Bind(R.id.iv_person_header)
    ImageView ivPersonHeader;
    @Bind(R.id.ll_person_header)
    LinearLayout llPersonHeader;
    @Bind(R.id.iv_person_name)
    TextView ivPersonName;
    @Bind(R.id.ll_person_name)
    LinearLayout llPersonName;
    @Bind(R.id.iv_person_sex)
    TextView ivPersonSex;
    @Bind(R.id.ll_person_sex)
    LinearLayout llPersonSex;
    @Bind(R.id.iv_person_city)
    TextView ivPersonCity;
    @Bind(R.id.ll_person_city)
    LinearLayout llPersonCity;
    @Bind(R.id.iv_person_birthday)
    TextView ivPersonBirthday;
    @Bind(R.id.ll_person_birthday)
    LinearLayout llPersonBirthday;
    @Bind(R.id.iv_person_register)
    TextView ivPersonRegister;
    @Bind(R.id.ll_person_register)
    LinearLayout llPersonRegister;

    /**
     * Assigned each time the birthday row is tapped; the finish and cancel buttons of the custom
     * layout refer to this field, which is already set by the time the user can press them.
     */
    private TimePickerView birthdayTime;
    private DBManager dbManager;

    /**
     * Last account given to showPersonInfo; stays null until the presenter delivers one, and the
     * birthday picker then starts at today's date.
     */
    private Account accountTemp;

    private EditText etName;

    /**
     * Request codes for startActivityForResult; the photo-taking intent uses the literal 1 rather
     * than one of these, and REQUEST_CAMERA_CODE is the code given to the album picker.
     */
    private final int REQUEST_CODE_PICK_CITY = 233;
    private final int REQUEST_CAMERA_CODE = 10;
    private final int REQUEST_PREVIEW_CODE = 20;
    private ImageCaptureManager captureManager;
    /**
     * Also handed to the album picker as the already-selected paths, so the picker opens with the
     * last chosen image marked.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private AlertView imageAlertView;
    private AlertView nameAlertView;
    private AlertView sexAlertView;

    private InputMethodManager imm;

    /**
     * Shared by every update path and cleared before each put, so it must not be read after a
     * later edit has started.
     */
    Map<String, Object> paramsUpdate = new HashMap<>();
    /**
     * Name limit counted by nameLength, not in characters; an ASCII character counts 1 and any
     * other counts 2, so 12 allows 6 CJK characters, while 12 ASCII letters also pass.
     */
    int nameMaxLen=12;

    /**
     * Counts UTF-16 units, not code points, so a character outside the Basic Multilingual Plane
     * adds 4. Example: "张三abc" gives 2+2+1+1+1 = 7.
     */
    private int nameLength(String s) {
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            len += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return len;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here because onActivityResult needs it to map a picked city name to its id.
        dbManager = new DBManager(this);
        setContentView(R.layout.activity_person_edit);
        // Binding must come before any use of the annotated views and before onClick can be
        // reached.
        ButterKnife.bind(this);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "编辑个人资料", "", false, 0, null, this);
        //初始化图片选择拍照工具类
        captureManager = new ImageCaptureManager(this);
        //软键盘管理类
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The name dialog is built once and reused, unlike the image and sex sheets, because its
        // input view is attached only here; this activity is both its item-click and dismiss
        // listener.
        nameAlertView = new AlertView("提示", "用户名确定之后无法再修改", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, this);
        ViewGroup nameViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form_name, null);
        etName = (EditText) nameViewGroup.findViewById(R.id.etName);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With no argument, isActive reports whether the input method is active for any
                // view. Raising the dialog by 120 only while etName also has focus keeps the input
                // visible above the keyboard.
                boolean isOpen = imm.isActive();
                //isOpen若返回true，则表示输入法打开
                nameAlertView.setMarginBottom(isOpen && hasFocus ? 120 : 0);
                System.out.println(isOpen);
            }
        });
        nameAlertView.addExtView(nameViewGroup);

    }

    @Override
    public void back(View view) {
        this.finish();
    }

    @Override
    public void rightEvent() {

    }

    /**
     * One handler for all six rows; the register row has no case, so tapping it does nothing.
     */
    @OnClick({R.id.ll_person_header, R.id.ll_person_name, R.id.ll_person_sex, R.id.ll_person_city, R.id.ll_person_birthday, R.id.ll_person_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_person_header:
                // A new sheet is built on every tap and kept in the field so onItemClick can
                // compare the sender with it.
                imageAlertView = new AlertView("上传头像", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this);
                imageAlertView.show();
                break;
            case R.id.ll_person_name:
                // Strips "..." and the "待完善" placeholder from the shown name, so the input is
                // prefilled with the real name or left empty.
                String oldName = ivPersonName.getText().toString().replace("...", "").replace("待完善", "");
                etName.setText("" + oldName);//名称输入框初始根据已有值显示
                // Puts the cursor at the end of the prefilled text; the length is taken from the
                // same string that was set, so it is always in range.
                etName.setSelection(oldName.length());//设置光标位置
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
                nameAlertView.show();
                break;
            case R.id.ll_person_sex:
                sexAlertView = new AlertView("选择性别", null, "取消", null, new String[]{"男", "女"}, this, AlertView.Style.ActionSheet, this);
                sexAlertView.show();
                break;
            case R.id.ll_person_city:
                Intent intent = new Intent(this, CityPickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PICK_CITY);
                break;
            case R.id.ll_person_birthday:
                Calendar selectedDate = Calendar.getInstance();
                // Only a stored, nonzero birthday is used; otherwise the picker opens on the
                // current date.
                if (accountTemp != null && accountTemp.birthday != null && accountTemp.birthday != 0) {//有值
                    try {
                        // Calendar months start at 0, hence the minus one. Example: a birthday
                        // formatted as 1990, 05, 17 becomes set(1990, 4, 17). A value that fails
                        // to parse falls back to today.
                        selectedDate.set(
                                Integer.parseInt(TimeTransform.getFormatTime(accountTemp.birthday, "yyyy")),
                                Integer.parseInt(TimeTransform.getFormatTime(accountTemp.birthday, "MM")) - 1,
                                Integer.parseInt(TimeTransform.getFormatTime(accountTemp.birthday, "dd")));
                    } catch (Exception e) {
                        selectedDate = Calendar.getInstance();
                    }
                }
                Calendar startDate = Calendar.getInstance();
                // Month 6 is July with 0-based months, so the earliest selectable date is 1 July
                // 1900.
                startDate.set(1900, 6, 1);
                Calendar endDate = Calendar.getInstance();
                // Resets the year, month and day to their current values, so the latest selectable
                // date is today and no future birthday can be chosen.
                endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
                //时间选择器 ，自定义布局
                birthdayTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Runs only when returnData is called from the finish button; the label
                        // and the request both use the chosen date, and the request sends it as
                        // milliseconds.
                        ivPersonBirthday.setText(DateUtils.format(date, "yyyy-MM-dd"));
                        paramsUpdate.clear();
                        Long longDate = DateUtils.getMillis(date);
                        paramsUpdate.put(getPresenter().paramBirthday, longDate);
                        getPresenter().updatePersonInfo(paramsUpdate);
                    }
                })
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                                final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                                tvFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData hands the shown date to onTimeSelect above
                                        // before the picker closes; the cancel button only closes
                                        // it, so nothing is sent.
                                        birthdayTime.returnData();
                                        birthdayTime.dismiss();
                                    }
                                });
                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        birthdayTime.dismiss();
                                    }
                                });

                            }
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .isCenterLabel(false)// 是否显示标签
                        .setDividerColor(Color.RED)
                        .build();
                birthdayTime.show();
                break;
        }
    }

    /**
     * 关闭输入方法
     */
    private void closeKeyboard() {
        // Hides the keyboard using etName's window token and drops the dialog margin set by the
        // focus listener.
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        nameAlertView.setMarginBottom(0);
    }

    @Override
    public void onDismiss(Object o) {
        // Every AlertView here reports dismissal to this method, so closing any of them also hides
        // the keyboard.
        closeKeyboard();
    }

    /**
     * 用户点击结果判定
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the screen and the server stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //拍照
                case 1:
                    // Code 1 comes from the photo-taking branch in onItemClick. The photo is added
                    // to the gallery and then goes through the same path as a picked image.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        ArrayList<String> dataList = new ArrayList<String>();
                        dataList.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(dataList);
                    }
                    break;
                //去相册中单选
                case REQUEST_CAMERA_CODE:
                    // The album picker returns its chosen paths under "select_result".
                    loadAdpater(data.getStringArrayListExtra("select_result"));
                    break;
                //查看大图，点击发送按钮的
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
                //从城市列表页面返回后的回调函数
                case REQUEST_CODE_PICK_CITY:
                    if (data != null) {
                        String pickCityName = data.getStringExtra("picked_city_name");
                        // The picked name is shown as given, but the request sends the id of the
                        // first city that the database returns for that name.
                        List<City> selectCity = dbManager.getCityIdByName(pickCityName);
                        ivPersonCity.setText("" + pickCityName);
                        paramsUpdate.clear();
                        paramsUpdate.put(getPresenter().paramCId, selectCity.get(0).id);
                        getPresenter().updatePersonInfo(paramsUpdate);
                    }
                    break;
            }
        }
    }

    /**
     * 加载到列表
     */
    private void loadAdpater(ArrayList<String> paths) {
        // Clears earlier picks so imagePaths holds only this result.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        // Removes then appends the "000000" entry, so it is in the list once and last; the
        // caller's list is changed as well.
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        // Element 0 is the first real path whenever paths held one. Example: ["/a.jpg"] becomes
        // ["/a.jpg", "000000"], and "/a.jpg" is shown and uploaded.
        imagePaths.addAll(paths);
        //显示图片
        ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, imagePaths.get(0), ivPersonHeader);
        //上传头像
        getPresenter().uploadMyHeader(new File(imagePaths.get(0)));
    }

    /**
     * 显示真实头像
     */
    public void showTrueHeader(String headerAddr) {
        //显示图片
        ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, headerAddr, ivPersonHeader);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets captureManager keep its state when the activity is recreated while the camera app
        // is open.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onItemClick(Object o, int position) {

        // Position 0 of the image sheet starts the camera and position 1 starts the album picker,
        // limited to one image.
        if (o == imageAlertView) {//上传头像点击
            if (position == 0) {//拍照
                try {
                    // Fails with IOException when the photo cannot be prepared; a toast is shown
                    // and no activity is started.
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    startActivityForResult(intent, 1);
                } catch (IOException e) {
                    Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (position == 1) {
                PhotoPickerIntent intent = new PhotoPickerIntent(PersonEditActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                intent.setMaxTotal(1); // 最多选择照片数量
                intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        }
        // Position -1 is excluded here, so it goes to the else branch, which only closes the
        // keyboard.
        if (o == sexAlertView && position != -1) {
            if (position == 0) {
                ivPersonSex.setText("男");

                paramsUpdate.clear();
                // Sex is sent as 1 for "男" and 0 for "女"; showPersonInfo shows "女" for 0 or null
                // and "男" for any other value.
                paramsUpdate.put(getPresenter().paramGender, 1);
                getPresenter().updatePersonInfo(paramsUpdate);
            } else if (position == 1) {
                ivPersonSex.setText("女");

                paramsUpdate.clear();
                paramsUpdate.put(getPresenter().paramGender, 0);
                getPresenter().updatePersonInfo(paramsUpdate);
            }
        } else {//更新昵称
            closeKeyboard();
            if (o == nameAlertView && position != -1) {
                String userName = etName.getText().toString();
                // Because \s* also matches the empty string, every whitespace run is removed,
                // including spaces inside the name. Example: " 张 三 " becomes "张三".
                String dest = Pattern.compile("\\s*|\t|\r|\n").matcher(userName).replaceAll("");// 替换掉字符串中的空格,回车,换行符,制表符等
                if (!StringUtils.isNotBlank(dest)) {
                    Toast.makeText(this, "对不起,昵称不能为空!", Toast.LENGTH_SHORT).show();
                } else if (nameLength(dest) > nameMaxLen) {
                    Toast.makeText(this, "昵称长度只能为1到6个中文字符", Toast.LENGTH_SHORT).show();
                } else {
                    ivPersonName.setText(dest);
                    paramsUpdate.clear();
                    paramsUpdate.put(getPresenter().paramUserName, dest);
                    getPresenter().updatePersonInfo(paramsUpdate);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open image or sex sheet and skips super, so the activity stays
            // open; in every other case, including the name dialog, the default handling runs.
            if (imageAlertView != null && imageAlertView.isShowing()) {
                imageAlertView.dismiss();
                return false;
            } else if (sexAlertView != null && sexAlertView.isShowing()) {
                sexAlertView.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户信息页面填充
     */
    public void showPersonInfo(Account account) {
        // Kept so the birthday picker can start at the stored birthday.
        accountTemp = account;

        ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, StrUtils.getTrueHttp(account.headerPic, "http://203.0.113.10:8081/api/uploadFiles/uploadImgs"), ivPersonHeader);
        //昵称问题
        ivPersonName.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
        // Gray is set first, so setNickName only has to change the color for the "待完善"
        // placeholder.
        setNickName(account);
        //性别处理
        if (account.gender == null || account.gender == 0) {
            ivPersonSex.setText("女");
        } else {
            ivPersonSex.setText("男");
        }
        //所在城市
        String cityName = account.cityName;
        // Only null counts as missing; an empty city name is shown as empty text.
        if (cityName == null) {
            ivPersonCity.setTextColor(Color.RED);
            ivPersonCity.setText("待完善");
            ivPersonCity.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            ivPersonCity.setText(cityName);
            ivPersonCity.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
        }

        //birthday 生日&注册时间
        Long birthday = account.birthday;
        Long createDate = account.createDate;
        // The birthday and register rows follow the same rule: null shows "待完善" in colorPrimary,
        // and any other value is formatted as yyyy-MM-dd in gray.
        if (birthday == null) {
            ivPersonBirthday.setText("待完善");
            ivPersonBirthday.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            ivPersonBirthday.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
            ivPersonBirthday.setText(TimeTransform.getFormatTime(birthday, "yyyy-MM-dd"));
        }

        if (createDate == null) {
            ivPersonRegister.setText("待完善");
            ivPersonRegister.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            ivPersonRegister.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
            ivPersonRegister.setText(TimeTransform.getFormatTime(createDate, "yyyy-MM-dd"));
        }
    }

    /**
     * 昵称截取和隐私保护
     */
    private void setNickName(Account account) {
        // A nickname wins over the user name and is passed to subStringByLength together with
        // nameMaxLen.
        if (StringUtils.isNotBlank(account.nickName)) {
            ivPersonName.setText(StringUtils.subStringByLength(account.nickName, nameMaxLen));
        } else if (StringUtils.isNotBlank(account.userName)) {
            try {
                String userName = account.userName;
                // Masks the middle four digits of any run of eleven digits. Example: "13812345678"
                // becomes "138****5678"; a name without such a run is shown unchanged.
                userName = userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                ivPersonName.setText(userName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ivPersonName.setText("待完善");
            ivPersonName.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // After the superclass handles the error view, the profile is requested again, and the
        // presenter then refills the screen.
        getPresenter().getPersonInfo();
    }
}
