/*
 * Shows a guide introduction for one disease. It consists of a list with an inflated header
 * (image, title, content and three action buttons) and a floating layer with a close button. The
 * disease id comes from the intent extras, and loadIntroduction hands this activity to
 * IntroductionSubscriber along with the request. The header buttons use purchaseId and detailsPath
 * to open the details page or shopping. The third button sends the user to login, profile
 * completion or the case list, depending on the stored login.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.IntroductionAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import retrofit2.Retrofit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntroductionActivity extends BaseActivity implements View.OnClickListener {

    TextView tipsView;
    private ListView listView;

    ImageView headerImageView;
    TextView headerTitleView;
    TextView headerContentView;
    private ImageView detailsButton;
    private ImageView shopButton;
    private ImageView collectButton;

    private ImageView closeButton;
    ImageView floatingImage;
    RelativeLayout floatingLayer;

    IntroductionAdapter adapter;

    /**
     * purchaseId and detailsPath are never assigned in this class. onClick uses whatever they hold
     * at tap time, and a null is joined into the URL as the text null.
     */
    String purchaseId;

    private String diseaseId;
    String detailsPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        initBaseViews();
        initViews();
        initData();
    }

    private void initViews() {
        showTitle(titleBar, "指南介绍");
        this.listView = (ListView) findViewById(R.id.activity_introduction_listview);
        this.tipsView = (TextView) findViewById(R.id.activity_introduction_tips);

        // The header is inflated without a parent, so the XML layout params of its root are not
        // applied at inflate time. The ListView supplies its own params when the header is added.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_introduction_header, null);
        headerImageView = (ImageView) view.findViewById(R.id.activity_introduction_header_image);
        headerTitleView = (TextView) view.findViewById(R.id.activity_introduction_header_title);
        headerContentView = (TextView) view.findViewById(R.id.activity_introduction_header_content);
        detailsButton = (ImageView) view.findViewById(R.id.activity_introduction_header_details);
        shopButton = (ImageView) view.findViewById(R.id.activity_introduction_header_shop);
        collectButton = (ImageView) view.findViewById(R.id.activity_introduction_header_collect);

        closeButton = (ImageView) findViewById(R.id.close);
        floatingImage = (ImageView) findViewById(R.id.image);
        floatingLayer = (RelativeLayout) findViewById(R.id.floating_layer_layout);

        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);

        // The header is added here, before initData calls setAdapter. Older Android versions
        // required list headers to be added before the adapter was set.
        listView.addHeaderView(view);

    }

    private void initData() {
        adapter = new IntroductionAdapter(this);
        listView.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            diseaseId = bundle.getString("diseaseId");
        } else {
            showError("数据获取错误，请重新获取");
        }
        // loadIntroduction does not show the loading layout itself, so it is shown here just
        // before the request.
        ViewUtils.show(loadingLayout);
        loadIntroduction();
        // closeButton belongs to the floating layer in the activity layout, not to the list
        // header.
        ViewUtils.setOnClickListeners(this, shopButton, detailsButton, collectButton, closeButton);
    }

    private void loadIntroduction() {
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getGuideIntroduction(diseaseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IntroductionSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_introduction_header_details:
                //打开详情
                Navigator.openWebView(this, AppConfig.baseUrl + detailsPath + "?purchaseID=" + purchaseId);
                break;
            case R.id.activity_introduction_header_shop:
                Navigator.openShopping(this, purchaseId);
                break;
            case R.id.activity_introduction_header_collect:
                //打开案例列表
                if (TextUtils.isEmpty(PreferenceStore.loadLogin(this).id)) {
                    Navigator.openLogin(this);
                } else if (TextUtils.isEmpty(PreferenceStore.loadLogin(this).username)) {
                    Navigator.openCompleteInfo(this);
                } else {
                    Navigator.openExam(this, diseaseId);
                }
                break;
            case R.id.close:
                ViewUtils.hide(floatingLayer);
                break;
        }
    }
}
