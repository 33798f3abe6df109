/*
 * Collects a member's certification application and uploads it with its photos. The application
 * holds name, sex, native place, an 18-character ID number, a class and type with its yearly fee
 * and optional insurance, and, for classes 3 and 4, company details and a business license. Each
 * widget listener writes into the one RzInfo object, so that object mirrors the form. The submit
 * handler checks it in a fixed order, adds the sid and phone number from the stored login JSON,
 * serializes it with Gson, and passes it with the photo paths to doUploadBatch. Photos are picked
 * through PictureSelector with request codes 11, 12 and 13 and come back through onActivityResult.
 * The server reply then shows either an error or a success dialog that posts a sticky event and
 * closes the screen.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.bean.MyInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.RzInfo;
import com.example.zhuxiaoming.newsweethome.eventBus.GetRzInfo;
import com.example.zhuxiaoming.newsweethome.tray.MyLocation;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.ProgressCallback;
import com.orhanobut.logger.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityRenZheng extends AppCompatActivity {
    @BindView(R.id.toolbar_login)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_login_title)
    TextView loginTitle;
    @BindView(R.id.sroll_box)
    LinearLayout srollBox;
    @BindView(R.id.user_sex_nan)
    RadioButton userSexNan;
    @BindView(R.id.user_sex_nv)
    RadioButton userSexNv;
    @BindView(R.id.user_sex)
    RadioGroup userSex;
    @BindView(R.id.rz_jg)
    TextView rzJg;
    @BindView(R.id.yydz)
    EditText yydz;
    @BindView(R.id.location_lock)
    TextView locationLock;
    @BindView(R.id.yyfw)
    EditText yyfw;
    @BindView(R.id.rz_box)
    LinearLayout rzBox;
    @BindView(R.id.rz_xm)
    EditText rzXm;
    @BindView(R.id.rz_sfzh)
    EditText rzSfzh;
    @BindView(R.id.rz_class_box)
    FrameLayout rzClassBox;
    @BindView(R.id.spinner_class)
    Spinner spinnerClass;
    @BindView(R.id.rz_class_type_box)
    FrameLayout rzClassTypeBox;
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.bx_box)
    RelativeLayout bxBox;
    @BindView(R.id.nianFei)
    TextView nianFei;
    @BindView(R.id.maiBaoXian)
    CheckBox maiBaoXian;
    @BindView(R.id.bx_xy)
    TextView bxXy;
    @BindView(R.id.rz_xy)
    TextView rzXy;
    @BindView(R.id.rzxx_title)
    TextView rzxxTitle;
    @BindView(R.id.yyfmc)
    EditText yyfmc;
    @BindView(R.id.gs_photo)
    ImageView gsPhoto;
    @BindView(R.id.submit)
    TextView submit;
    private List<String> data0 = new ArrayList<String>();
    private ArrayAdapter<String> adapter = null;
    private int rzClass = 0;
    private int rzType = 0;
    private int bx = 0;
    private int nf = 0;
    /**
     * The single record that every listener fills in and that onSubmitClicked validates and sends
     * as the JSON "parms" field.
     */
    private RzInfo rzInfo = new RzInfo();
    /**
     * Fee per type position for the class chosen last; it is replaced on each class selection and
     * read by the type spinner's listener.
     */
    private List<Integer> price = null;
    /**
     * City picker for the native place; it is initialised in onCreate and reconfigured on every
     * click of rz_jg.
     */
    CityPickerView mPicker = new CityPickerView();
    @BindView(R.id.rzzt_title)
    TextView rzztTitle;
    @BindView(R.id.userid_force)
    ImageView useridForce;
    @BindView(R.id.userid_back)
    ImageView useridBack;
    @BindView(R.id.userInfoImgInput_box)
    LinearLayout userInfoImgInputBox;
    @BindView(R.id.groupInfoImgInput_box)
    LinearLayout groupInfoImgInputBox;
    @BindView(R.id.userInfoInput_box)
    LinearLayout userInfoInputBox;
    @BindView(R.id.grouInfoInput_box)
    LinearLayout grouInfoInputBox;
    @BindView(R.id.rzfy_5)
    LinearLayout rzfy5;
    @BindView(R.id.rzfy_6)
    LinearLayout rzfy6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicker.init(ActivityRenZheng.this);
        setContentView(R.layout.layout_activity_ren_zheng);
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRenZheng.this.finish();
            }
        });
        loginTitle.setText("会员资格认证");
//        spinner
        rzInfo.rzClass = 0;
        rzInfo.rzType = 0;
        // Class positions 0 to 6 are the same indexes that getData and getPrice switch on, and
        // rzInfo.rzClass stores that position unchanged.
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getResources().getStringArray(R.array.spingarr);
                rzInfo.rzClass = position;
                // The fee list is replaced before the new type adapter is installed, so when the
                // type spinner reports a position it indexes this class's fees and not the
                // previous class's.
                price = ActivityRenZheng.this.getPrice(position);
                adapter = new ArrayAdapter<String>(
                        ActivityRenZheng.this, R.layout.drop_down_list_item, getData(position));
                spinnerType.setAdapter(adapter);
                // Only classes 3 and 4 show the company text fields and the company image box, and
                // onSubmitClicked only requires company data for these two.
                if (position == 3 || position == 4) {
                    grouInfoInputBox.setVisibility(View.VISIBLE);
                    groupInfoImgInputBox.setVisibility(View.VISIBLE);
                } else {
                    grouInfoInputBox.setVisibility(View.GONE);
                    groupInfoImgInputBox.setVisibility(View.GONE);
                    // When leaving a company class, its company data, coordinates and
                    // business-license path are emptied; since submit uploads groupId whenever it
                    // is non-empty, this keeps an earlier license out of a non-company upload.
                    rzInfo.groupName = "";
                    rzInfo.groupAdress = "";
                    rzInfo.yyfw = "";
                    rzInfo.lat = 0f;
                    rzInfo.lon = 0f;
                    rzInfo.groupId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The type position indexes the current price list and becomes both the shown yearly fee
        // and rzInfo.nf; for example class 2, type 0 gives 1000, and class 4, position 13 gives
        // 500.
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nianFei.setText(String.valueOf(price.get(position)));
                rzInfo.rzType = position;
                rzInfo.nf = price.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //        是否购买保险

        maiBaoXian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Insurance is a flat 200 that submit adds to nf, so class 0 with insurance gives
                // a total fee of 200 + 200 = 400; getData resets it to 0 for other classes.
                if(isChecked){
                    rzInfo.bx = 200;
                }else{
                    rzInfo.bx = 0;
                }
            }
        });

//        文本输入框实时监听
        rzXm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is stored trimmed, so a name of spaces only is left empty and is
                // rejected at submit.
                rzInfo.name = s.toString().trim();
            }
        });
        rzSfzh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an ID number of exactly 18 characters after trimming is kept; with 17 or 19
                // characters the field is emptied, and submit then reports the number as invalid.
                if (s.toString().trim().length() != 18) {
                    rzInfo.idNo = "";
                } else {
                    rzInfo.idNo = s.toString().trim();
                }

            }
        });
        // Company name, address and business scope are stored trimmed in the same way, and submit
        // rejects each one that is empty for classes 3 and 4.
        yyfmc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rzInfo.groupName = s.toString().trim();
            }
        });
        yydz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rzInfo.groupAdress = s.toString().trim();
            }
        });
        yyfw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rzInfo.yyfw = s.toString().trim();
            }
        });

//        性别
        userSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids map to 1 for male, 2 for female and 0 for anything else, such as a
                // cleared group; onSubmitClicked sets sex again from the male button anyway.
                if (checkedId == R.id.user_sex_nan) {
                    rzInfo.sex = 1;
                } else if (checkedId == R.id.user_sex_nv) {
                    rzInfo.sex = 2;
                } else {
                    rzInfo.sex = 0;
                }
            }
        });
        // 身份证正面照
        useridForce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 11 marks the ID front photo; onActivityResult uses it to store the
                // path in idFace and show the image on this view.
                PictureSelector.create(ActivityRenZheng.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .openClickSound(false)// 是否开启点击声音
                        .forResult(11);
            }
        });
        //      身份证反面照

        useridBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 12 marks the ID back photo, which is stored in idBack.
                PictureSelector.create(ActivityRenZheng.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .openClickSound(false)// 是否开启点击声音
                        .forResult(12);
            }
        });
//        营业执照
        gsPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 13 marks the business-license photo, which is stored in groupId,
                // the field submit checks for company classes and uploads as a third file.
                PictureSelector.create(ActivityRenZheng.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .openClickSound(false)// 是否开启点击声音
                        .forResult(13);
            }
        });

    }

    /**
     * Returns the type names for a class position and also shows or hides the insurance box. The
     * list order must match getPrice, because the type spinner uses one position for both; class 6
     * gives one entry, and an unknown class gives one empty entry.
     */
    private List<String> getData(int index) {

        List<String> data0 = new ArrayList<String>();
        if (index == 0) {
            data0.add("水电工");
            data0.add("电焊工");
            data0.add("打墙工");
            data0.add("油漆工");
            data0.add("瓦工");
            data0.add("打孔工");
            data0.add("搬运工");
            data0.add("木工");
        } else if (index == 1) {
            data0.add("疏通下水道");
            data0.add("开锁");
            data0.add("保洁");
        } else if (index == 2) {
            data0.add("项目经理");
        } else if(index == 3) {
            data0.add("装饰公司");
        }else if(index == 4){
            data0.add("水电材料");
            data0.add("瓷砖");
            data0.add("防水");
            data0.add("木工材料");
            data0.add("吊顶");
            data0.add("地板");
            data0.add("橱柜");
            data0.add("衣柜");
            data0.add("移门");
            data0.add("油漆材料");
            data0.add("墙纸、墙布");
            data0.add("硅藻泥");
            data0.add("窗帘");
            data0.add("封阳台");
            data0.add("美缝");
            data0.add("艺术玻璃接不锈钢");
            data0.add("空调");
            data0.add("智能家居");
            data0.add("洁具");
            data0.add("灯具");
            data0.add("房门");
            data0.add("大理石");
            data0.add("软装");
        }
        else if(index == 5){
            data0.add("设计师");
        }
        else if(index == 6){
            data0.add("业务员");
        }
        else {
            data0.add("");
        }
        // bx is zeroed whenever a class other than 0 is chosen, so the insurance fee cannot carry
        // over into another class's total; class 0 takes it from the box again.
        if(index == 0){
            bxBox.setVisibility(View.VISIBLE);
            rzInfo.bx = maiBaoXian.isChecked() ? 200 : 0;
        }else{
            bxBox.setVisibility(View.GONE);
            rzInfo.bx = 0 ;
        }
        return data0;
    }

    /**
     * Returns fees aligned one to one with getData's names: class 0 charges 200 for each of its 8
     * types, class 1 charges 0 for 3 types, and class 4 has 23 entries. Class 6 falls into the
     * last branch and gets [0], which matches its single type name.
     */
    private List<Integer> getPrice(int index) {
        List<Integer> data0 = new ArrayList<Integer>();
        if (index == 0) {
            data0.add(200);
            data0.add(200);
            data0.add(200);
            data0.add(200);
            data0.add(200);
            data0.add(200);
            data0.add(200);
            data0.add(200);
        } else if (index == 1) {
            data0.add(0);
            data0.add(0);
            data0.add(0);
        } else if (index == 2) {
            data0.add(1000);
        } else if(index == 3) {
            data0.add(2000);
        } else if(index == 4){
            data0.add(2000);    //水电材料
            data0.add(2000);    //瓷砖
            data0.add(1000);    //防水
            data0.add(2000);   //木工材料
            data0.add(1000);   //吊顶
            data0.add(2000);   //"地板
            data0.add(2000);   //"橱柜
            data0.add(2000);   //"衣柜
            data0.add(1000);   //"移门
            data0.add(2000);   //"油漆材料
            data0.add(2000);   //"墙纸墙布
            data0.add(1000);   //"硅藻泥
            data0.add(1000);   //"窗帘
            data0.add(500);   //"封阳台
            data0.add(500);   //"美缝
            data0.add(500);   //"艺术玻璃接不锈钢
            data0.add(200);   //"空调
            data0.add(2000);   //"智能家居
            data0.add(2000);   //"洁具
            data0.add(2000);   //"灯具
            data0.add(2000);   //"房门
            data0.add(500);   //"大理石
            data0.add(2000);   //"软装
        }
        else if(index==5){
            data0.add(365);
        }
        else{
            data0.add(0);
        }
        return data0;
    }

    /**
     * Opens ActivityAddFriends with a page under serviceUri passed in the "linkUrl" extra and a
     * heading in the "title" extra; the insurance link below works the same way.
     */
    @OnClick(R.id.rz_xy)
    public void onRzXyClicked() {
        String url = getResources().getString(R.string.serviceUri)+"protocal/protocalRealInfo.html";
        Intent intent = new Intent();
        intent.setClass(ActivityRenZheng.this, ActivityAddFriends.class);
        intent.putExtra("linkUrl", url);
        intent.putExtra("title", "注册使用条款和隐私协议");
        startActivity(intent);
    }
    @OnClick(R.id.bx_xy)
    public void onBxXyClicked() {
        String url = getResources().getString(R.string.serviceUri)+"protocal/protocalBx.html";
        Intent intent = new Intent();
        intent.setClass(ActivityRenZheng.this, ActivityAddFriends.class);
        intent.putExtra("linkUrl", url);
        intent.putExtra("title", "代买保险协议");
        startActivity(intent);
    }

    /**
     * A new default config and listener are set on every click before the picker is shown, so the
     * latest selection is the one that fills rz_jg and rzInfo.jg.
     */
    @OnClick(R.id.rz_jg)
    public void onRzJgClicked() {
        CityConfig cityConfig = new CityConfig.Builder().build();
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Parts that are null are skipped, so province, city and district give "P - C -
                // D", and a province alone gives just its name.
                String jiguan = "";
                if (province != null) jiguan += province.getName();
                if (city != null) jiguan += " - " + city.getName();
                if (district != null) jiguan += " - " + district.getName();
                rzJg.setText(jiguan);
                rzInfo.jg = jiguan;
            }

            @Override
            public void onCancel() {

            }
        });

        mPicker.showCityPicker();
    }


    /**
     * Copies the coordinates that MyLocation has stored into rzInfo; only lat is tested, and a lat
     * of 0 (the default when nothing is stored) is reported as a failure.
     */
    @OnClick(R.id.location_lock)
    public void onLocationLockClicked() {
        MyLocation myLocation = new MyLocation(ActivityRenZheng.this);
        rzInfo.lat = myLocation.getFloat("lat", 0f);
        rzInfo.lon = myLocation.getFloat("lon", 0f);
        if (rzInfo.lat == 0f) {
            SweetAlertDialog pDialog = new SweetAlertDialog(ActivityRenZheng.this, SweetAlertDialog.NORMAL_TYPE);
            pDialog.setTitleText("提示");
            pDialog.setContentText("定位失败");
            pDialog.setCancelable(true);
            pDialog.show();

        } else {
            SweetAlertDialog pDialog = new SweetAlertDialog(ActivityRenZheng.this, SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setTitleText("提示");
            pDialog.setContentText("定位成功");
            pDialog.setCancelable(true);
            pDialog.show();
        }
    }

    //    相册选择
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the picker without a result gives null data and returns here before any field
        // changes.
        if (data == null) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        FileInputStream fis = null;
        Bitmap bitmap = null;
        String imagePath = selectList.get(0).getPath();
        // Only an OK result is used; the request code decides which field and which image view
        // receive the first selected path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:

                    if (selectList.size() > 0) {
                        try {
                            // The path is stored before the file is opened, so it stays in rzInfo
                            // even when opening the stream fails and only the log entry records
                            // it.
                            rzInfo.idFace = imagePath;
                            fis = new FileInputStream(imagePath);
                            bitmap = BitmapFactory.decodeStream(fis);
                            useridForce.setImageBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            Logger.e("Exception", e.getMessage(), e);
                        }
                    }
                    break;
                case 12:

                    if (selectList.size() > 0) {
                        try {
                            rzInfo.idBack = imagePath;
                            fis = new FileInputStream(imagePath);
                            bitmap = BitmapFactory.decodeStream(fis);
                            useridBack.setImageBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            Logger.e("Exception", e.getMessage(), e);
                        }
                    }
                    break;
                case 13:
                    if (selectList.size() > 0) {
                        try {
                            rzInfo.groupId = imagePath;
                            fis = new FileInputStream(imagePath);
                            bitmap = BitmapFactory.decodeStream(fis);
                            gsPhoto.setImageBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            Logger.e("Exception", e.getMessage(), e);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Checks run one at a time in a fixed order, and the first failure shows a warning and stops,
     * so at most one message appears per click. Each check calls length() on its field, so these
     * fields must not be null when submit runs.
     */
    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // 提交操作

        if (rzInfo.name.length() <= 0) {
            this.alertInfo("提示", "姓名不能为空");
        } else {
            // Sex is reset from the male button here, so anything other than male, including no
            // choice, is sent as 2.
            if (userSexNan.isChecked()) {
                rzInfo.sex = 1;
            } else {
                rzInfo.sex = 2;
            }
            // The order of checks is name, native place, ID number, then the class-specific
            // checks; an ID number that failed the 18-character rule shows up here as empty.
            if (rzInfo.jg.length() <= 0) {
                this.alertInfo("提示", "籍贯不能为空");
            } else {

                if (rzInfo.idNo.length() <= 0) {
                    this.alertInfo("提示", "身份证号不符合要求！");
                } else {
                    // Classes 3 and 4 need company name, address, business scope and license
                    // photo, checked in that order, before the two ID photos.
                    if (rzInfo.rzClass == 3 || rzInfo.rzClass == 4) {
                        // 装饰与建材公司
                        if (rzInfo.groupName.length() <= 0) {
                            this.alertInfo("提示", "公司名称不能为空");
                        } else if (rzInfo.groupAdress.length() <= 0) {
                            this.alertInfo("提示", "公司地址不能为空");
                        } else if (rzInfo.yyfw.length() <= 0) {
                            this.alertInfo("提示", "营业范围不能为空");
                        } else {
                            if (rzInfo.groupId.length() <= 0) {
                                this.alertInfo("提示", "营业执照没有选择");
                            } else {
                                if (rzInfo.idFace.length() <= 0) {
                                    this.alertInfo("提示", "请选择身份证正面照片");
                                } else {
                                    if (rzInfo.idBack.length() <= 0) {
                                        this.alertInfo("提示", "请选择身份证反面照片");
                                    } else {
                                        // 个人信息与营业执照全部齐全
                                        rzInfo.totalfee = rzInfo.nf + rzInfo.bx;
                                        // Login data is read only after every form check passes.
                                        // The total fee is nf plus bx, so class 3 without
                                        // insurance sends 2000.
                                        MyLogin myInfo = new MyLogin(ActivityRenZheng.this);
                                        String info = myInfo.getString("myInfo", "").trim();
                                        Gson gson = new Gson();
                                        MyInfoBean bean = gson.fromJson(info, new TypeToken<MyInfoBean>() {
                                        }.getType());
                                        // Gson returns null for an empty stored string, so a
                                        // missing login ends as an empty sid and the not-logged-in
                                        // warning.
                                        rzInfo.sid = bean == null || bean.getSid() == null ? "" : bean.getSid();
                                        if (rzInfo.sid.isEmpty()) {
                                            this.alertInfo("提示", "你还没有登录，请先登录");
                                        } else {
                                            // The phone number is checked after the sid, so an
                                            // account without a phone is refused even when it is
                                            // logged in.
                                            rzInfo.callNumber = bean.getCallNumber() == null ? "" : bean.getCallNumber();
                                            if (rzInfo.callNumber.isEmpty()) {
                                                this.alertInfo("提示", "当前帐号没有绑定手机号，不能进行认证操作");
                                            } else {
                                                //下面是提交上传操作
                                                String parms = gson.toJson(rzInfo, RzInfo.class);

                                                // Files go in the order ID front, ID back, then the
                                                // license only if a path is set, so a company upload
                                                // has three files.
                                                List<String> filesPath = new ArrayList<String>();
                                                filesPath.add(rzInfo.idFace);
                                                filesPath.add(rzInfo.idBack);
                                                if (rzInfo.groupId.length() > 0) {
                                                    filesPath.add(rzInfo.groupId);
                                                }

                                                this.doUploadBatch(filesPath, parms);
                                            }

                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // Other classes skip the company checks and only need both ID photos;
                        // groupId was cleared when such a class was chosen, so they usually upload
                        // two files.
                        if (rzInfo.idFace.length() <= 0) {
                            this.alertInfo("提示", "请选择身份证正面照片");
                        } else {
                            if (rzInfo.idBack.length() <= 0) {
                                this.alertInfo("提示", "请选择身份证反面照片");
                            } else {
                                // The same total, login lookup and upload as the company branch
                                // follow; a change to one branch usually needs the same change in
                                // the other.
                                rzInfo.totalfee = rzInfo.nf + rzInfo.bx;
                                MyLogin myInfo = new MyLogin(ActivityRenZheng.this);
                                String info = myInfo.getString("myInfo", "").trim();
                                Gson gson = new Gson();
                                MyInfoBean bean = gson.fromJson(info, new TypeToken<MyInfoBean>() {
                                }.getType());
                                rzInfo.sid = bean == null || bean.getSid() == null ? "" : bean.getSid();
                                if (rzInfo.sid.isEmpty()) {
                                    this.alertInfo("提示", "你还没有登录，请先登录");
                                } else {
                                    rzInfo.callNumber = bean.getCallNumber() == null ? "" : bean.getCallNumber();
                                    if (rzInfo.callNumber.isEmpty()) {
                                        this.alertInfo("提示", "当前帐号没有绑定手机号，不能进行认证操作");
                                    } else {
                                        //下面是提交上传操作
                                        String parms = gson.toJson(rzInfo, RzInfo.class);

                                        List<String> filesPath = new ArrayList<String>();
                                        filesPath.add(rzInfo.idFace);
                                        filesPath.add(rzInfo.idBack);
                                        if (rzInfo.groupId.length() > 0) {
                                            filesPath.add(rzInfo.groupId);
                                        }
                                        this.doUploadBatch(filesPath, parms);
                                    }

                                }
                            }
                        }
                    }
                }


            }
        }

    }

    /**
     * Shows a cancelable warning dialog; every failed check in onSubmitClicked reports through
     * this method.
     */
    private void alertInfo(String title, String content) {
        SweetAlertDialog pDialog = new SweetAlertDialog(ActivityRenZheng.this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(title);
        pDialog.setContentText(content);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    //上传多个文件
    private void doUploadBatch(List<String> filesPath, String parms) {
        // Sends the serialized RzInfo in the form field "parms" to interface/userRz.php under
        // serviceUri, together with the files.
        String urlStr = getResources().getString(R.string.serviceUri) + "interface/userRz.php";
        HttpInfo.Builder builder = HttpInfo.Builder()
                .setUrl(urlStr)
                .addParam("parms", parms);
        for (String path : filesPath) {
            // Every file goes under the same field name "uploadFile[]", in list order, so the
            // receiving side tells the photos apart by position.
            builder.addUploadFile("uploadFile[]", path);
        }
        HttpInfo info = builder.build();
        //这里是显示进度条
        final ProgressDialog uploadPd = new ProgressDialog(ActivityRenZheng.this);
        uploadPd.setTitle("正在上传资料，请稍后");
        // The progress dialog cannot be dismissed by the user. It closes when progress reaches 100
        // or when the answer comes, a failed upload's too.
        uploadPd.setCancelable(false);
        uploadPd.show();
        //开始上传操作
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long total, long totalTransferred, boolean done) {
                // The message shows the percent the library reports, and the dialog closes at 100
                // even before the server answers.
                uploadPd.setMessage("正在上传：" + percent + "%");
                if (percent >= 100) {
                    uploadPd.dismiss();//上传成功后，Dialog消失
                }
            }

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                uploadPd.dismiss();
                // An empty reply body is only logged as a network error, and the user sees no
                // dialog.
                String retDetail = info.getRetDetail().trim();
                if (retDetail.length() > 0) {
                    try {
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(retDetail, JsonObject.class);
                        int err = jsonObject.get("err").getAsInt();
                        // An err of 0 means failure: the server's "info" text is shown in an error
                        // dialog and the screen stays open for another try.
                        if (err == 0) {
                            new SweetAlertDialog(ActivityRenZheng.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("注意")
                                    .setContentText(jsonObject.get("info").getAsString())
                                    .show();
                        } else {
                            // Any other err counts as success only if "data" exists; without it,
                            // getAsString on a missing member throws, the catch below takes it,
                            // and no dialog appears.
                            jsonObject.get("data").getAsString();
                            final SweetAlertDialog confirmDialog = new SweetAlertDialog(ActivityRenZheng.this, SweetAlertDialog.SUCCESS_TYPE);
                            confirmDialog.setTitleText("提交成功");
                            confirmDialog.setCancelable(false);
                            confirmDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    confirmDialog.cancel();
                                    // The event is posted as sticky, so a subscriber that
                                    // registers after this screen finishes still gets it; the
                                    // activity closes only after the user confirms.
                                    EventBus.getDefault().postSticky(new GetRzInfo());//使用EventBus
                                    ActivityRenZheng.this.finish();
                                }
                            });
                            confirmDialog.show();
                        }

                    } catch (RuntimeException e) {
                        // Not JSON (a failed upload's text), or without err, info or data.
                        e.printStackTrace();
                    }
                } else {
                    // This branch runs when the reply text is empty after trimming.
                    Logger.i("网络错误");
                }
            }
        });
    }
}
