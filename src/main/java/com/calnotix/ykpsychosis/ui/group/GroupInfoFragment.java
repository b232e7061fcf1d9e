/*
 * Shows a group's home screen: a four-column menu grid, tag rows for the group's location, level,
 * certification and diseases, and the creator's name. Two requests feed it. onCreate starts the
 * menu request, whose GroupMenusSubscriber fills menuAdapter, and onContentReady starts the
 * group-home request, whose reply arrives in onSuccess. onSuccess replaces groupId, title, logo
 * and adminId with server values and works out userRole; handleMenuClick, driven by
 * GroupInfoItemListener, then passes these fields to the screen it opens. The menu subscription is
 * kept so onDestroy can cancel it.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.DiseaseAdapter;
import com.calnotix.ykpsychosis.adapter.TagHomeAdapter;
import com.calnotix.ykpsychosis.adapter.group.GroupMenuAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseFragment;
import com.calnotix.ykpsychosis.model.GroupHome;
import com.calnotix.ykpsychosis.model.GroupHomeGroup;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.doc.DocManagerActivity;
import com.calnotix.ykpsychosis.ui.huizhen.HuizhenActivity;
import com.calnotix.ykpsychosis.ui.patient.PatientManagerActivity;
import com.calnotix.ykpsychosis.ui.transfer.TransferActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.view.RecyclerDividerDecoration;
import com.calnotix.ykpsychosis.view.ShareDialog;

/** 群组信息首页 */
public class GroupInfoFragment extends BaseFragment implements ApiRequests.GroupHomeCallback {
    private RecyclerView     recyclerView;
    /**
     * Package-private so GroupMenusSubscriber can hand it the menu list. It is created with the
     * fragment, so a menu reply that arrives before onContentReady still has an adapter to fill.
     */
    GroupMenuAdapter menuAdapter = new GroupMenuAdapter();
    private DiseaseAdapter diseaseAdapter = new DiseaseAdapter();
    private TagHomeAdapter tagAdapter = new TagHomeAdapter();
    /**
     * Held only so onDestroy can cancel the menu request; stays null when the fragment has no
     * arguments.
     */
    private rx.Subscription menusSubscription;

    private TextView creatorView;
    private ImageView groupLogoView;
    /**
     * groupId, title and logo start from the arguments and are replaced in onSuccess. Together
     * with userRole and adminId they are passed as extras to the screens that handleMenuClick
     * opens.
     */
    private String groupId;
    private String adminId;
    private String title;
    private String logo;
    /**
     * Set only in onSuccess, so a menu tap before the group-home reply sends the default 0.
     */
    private int userRole;

    private RecyclerView levelPanel;
    private RecyclerView diseasePanel;


    /**
     * Stores only the id and title keys; onCreate also reads a logo key, so logo stays null until
     * onSuccess sets it.
     */
    public static GroupInfoFragment newInstance(String name, String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", name);
        GroupInfoFragment fragment = new GroupInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("id");
            title = getArguments().getString("title");
            logo = getArguments().getString("logo");
            // The menu request needs groupId, so it runs only after the arguments are read and
            // only when arguments exist.
            loadGroupInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_info_layout;
    }

    @Override
    protected void onContentReady(View contentView) {
        super.onContentReady(contentView);
        creatorView = (TextView) contentView.findViewById(R.id.txt_creator);
        groupLogoView = (ImageView) contentView.findViewById(R.id.img_group);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle);
        levelPanel = (RecyclerView) contentView.findViewById(R.id.panel_level);
        diseasePanel = (RecyclerView) contentView.findViewById(R.id.panel_tag);
        // Level and disease tags wrap across lines, and auto-measure lets each panel size itself
        // to its wrapped content.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        levelPanel.setLayoutManager(flowLayoutManager);
        tagAdapter = new TagHomeAdapter();
        levelPanel.setAdapter(tagAdapter);

        FlowLayoutManager diseaseManager = new FlowLayoutManager();
        diseaseManager.setAutoMeasureEnabled(true);
        diseasePanel.setLayoutManager(diseaseManager);
        diseasePanel.setAdapter(diseaseAdapter);

        // Menu cells are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new RecyclerDividerDecoration(getContext()));
        // Taps on grid cells reach handleMenuClick with the adapter position.
        recyclerView.addOnChildAttachStateChangeListener(new GroupInfoItemListener(this));
        recyclerView.setAdapter(menuAdapter);
        // Started here because onSuccess writes into groupLogoView, creatorView and the tag
        // adapters, and the views exist only after the lookups above.
        ApiRequests.fetchGroupHome(getActivity(), this, groupId);
    }

    /**
     * Chooses the screen by the menu item's id, not its grid position. For example, an item with
     * id 4 opens DocManagerActivity wherever it sits, and an id outside 1 to 8 only shows a toast.
     */
    void handleMenuClick(int position) {
        switch (menuAdapter.getMenu(position).getId()) {
            case 1:
                // Transfer gets the logo as its last extra and group settings gets adminId; the
                // other screens get an empty string through openActivity.
                Navigator.openActivityWithExtras(this.getActivity(), TransferActivity.class, groupId, title, userRole, logo);
                break;
            case 2:
                openActivity(HuizhenActivity.class);
                break;
            case 3:
                openActivity(PatientManagerActivity.class);
                break;
            case 4:
                openActivity(DocManagerActivity.class);
                break;
            case 5:
                openActivity(ZhuliActivity.class);
                break;
            case 6:
                openActivity(ZhensuoActivity.class);
                break;
            case 7:
                Navigator.openActivityWithExtras(this.getActivity(), GroupSettingActivity.class, groupId, title, userRole, adminId);
                break;
            case 8:
                // The share dialog receives a link built from groupId, plus the group title and
                // logo, as its arguments.
                ShareDialog dialog = new ShareDialog();
                Bundle arguments = new Bundle();
                arguments.putString("url", "http://api.clinic.example/appH5/Communal/index.html?groupId=" + groupId);
                arguments.putString("title", title);
                arguments.putString("logo", logo);
                dialog.setArguments(arguments);
                dialog.show(getFragmentManager(), "share");
                break;
            default:
                ToastUtils.showCenterToast(getContext(), "即将上线");
                break;
        }
    }

    /**
     * Shared launcher for menu screens that need nothing beyond the group id, title and role.
     */
    private void openActivity(Class<?> clz) {
        Navigator.openActivityWithExtras(this.getActivity(), clz, groupId, title, userRole, "");
    }

    private void loadGroupInfo() {
        // A new Retrofit service is built on each call. The work runs on the io scheduler and the
        // result is delivered on the main thread, so the subscriber can touch adapters directly.
        ApiService apiService = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        menusSubscription = apiService
                .getGroupMenus(groupId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GroupMenusSubscriber(this));
    }

    @Override
    public void onDestroy() {
        // Null when onCreate found no arguments and started no request.
        if (menusSubscription != null) {
            menusSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(BaseTResponse<GroupHome> groupHome) {
        // The server values replace the ones from the arguments, so screens opened afterwards use
        // them.
        GroupHomeGroup group = groupHome.data.getGroup();
        groupId = group.getId();
        title = group.getName();
        logo = group.getLogo();
        getActivity().setTitle(title);
        adminId = group.getAdminId();

        ImageLoader.getInstance()
                .loadWithPlaceholder(getActivity(), group.getLogo(), groupLogoView, R.mipmap.default_avatar);

        showText(creatorView, "创始人: " + group.getCreator());
        logo = group.getLogo();
        // Tags are appended in the order province, level, certification, each only when its value
        // is present. Status 1 adds the certification tag; any other status adds none.
        if (!TextUtils.isEmpty(group.getProvince())) {
            TagHomeAdapter.HomeTag provinceTag = new TagHomeAdapter.HomeTag();
            provinceTag.label = group.getProvince();
            provinceTag.iconRes = R.mipmap.directory_address;
            tagAdapter.addItem(provinceTag);
        }
        if (!TextUtils.isEmpty(group.getLevelName())) {
            TagHomeAdapter.HomeTag levelTag = new TagHomeAdapter.HomeTag();
            levelTag.label = group.getLevelName();
            levelTag.iconRes = R.mipmap.directory_country;
            tagAdapter.addItem(levelTag);
        }
        if (1 == group.getStatus()) {
            TagHomeAdapter.HomeTag certTag = new TagHomeAdapter.HomeTag();
            certTag.iconRes = R.mipmap.directory_certification;
            certTag.label = "平台认证";
            tagAdapter.addItem(certTag);
        }

        // 2: 创始人，1: 管理员，0: 其他
        String userId = PreferenceStore.loadLogin(getContext()).id;
        // The creator test comes first, so a user who is both creator and admin gets role 2.
        if (TextUtils.equals(userId, group.getCreatorId())) userRole = 2;
        else if (TextUtils.equals(userId, group.getAdminId())) userRole = 1;
        else userRole = 0;
        // One refresh after all the tags are added, rather than one per tag.
        tagAdapter.notifyDataSetChanged();
        diseaseAdapter.setDiseases(group.getDiseaseList());
        diseaseAdapter.notifyDataSetChanged();
    }

}
