/*
 * Shows a saved record read-only: four text views and a picture grid that cannot be edited.
 * onCreate binds the views, reads the "bid" and "emrid" extras and starts two requests: getEmr for
 * the record and getAppointById for the appointment. Each request shows the loading view and
 * delivers its result on the main thread to its own observer. Both run at the same time, so their
 * results may arrive in either order. The grid lists only the pictures in picAdapter, with no add
 * cell, and tapping one opens it in a larger view.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.Navigator;

import java.util.ArrayList;

import retrofit2.Retrofit;

public class BingliInfoActivity extends TitleBarActivity {

	TextView nameText;
	TextView addressText;
	TextView timeText;
	ImageView imageView;

	private RecyclerView picRecycler;
	TextView chiefComplaintText;
	TextView illnessText;
	TextView diagnosisText;
	TextView prescriptionText;
	private String recordId;
	private String emrId;
	/**
	 * The adapter never fills its pictures list itself, so the grid stays empty until the list is
	 * filled and the adapter is told about the change.
	 */
	BingliInfoPicAdapter picAdapter = new BingliInfoPicAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bingli_info);

		imageView = (ImageView) findViewById(R.id.img);
		chiefComplaintText = (TextView) findViewById(R.id.edt_zhusu);
		illnessText = (TextView) findViewById(R.id.edt_bingqing);
		diagnosisText = (TextView) findViewById(R.id.edt_zhenduan);
		prescriptionText = (TextView) findViewById(R.id.edt_chufang);
		picRecycler = (RecyclerView) findViewById(R.id.ll_pic);
		addressText = (TextView) findViewById(R.id.txt_address);
		nameText = (TextView) findViewById(R.id.txt_name);
		timeText = (TextView) findViewById(R.id.txt_time);
		picRecycler.setLayoutManager(new GridLayoutManager(this, 4));
		picRecycler.setAdapter(picAdapter);

		recordId = getIntent().getStringExtra("bid");
		emrId = getIntent().getStringExtra("emrid");
		loadEmrInfo();
		loadRecord();
	}

	private void loadRecord() {
		ViewUtils.show(new View[]{loadingView});
		DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
		Retrofit retrofit = factory.createRetrofit();
		retrofit
				.create(ApiService.class)
				.getAppointById(recordId)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BingliInfoAppointObserver(this));
	}

	private void loadEmrInfo() {
		ViewUtils.show(new View[]{loadingView});
		DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
		Retrofit retrofit = factory.createRetrofit();
		retrofit
				.create(ApiService.class)
				.getEmr(emrId)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BingliInfoEmrObserver(this));
	}

	private class BingliInfoPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private String picPath;
		private ImageView picImage;
		private View deleteButton;

		public BingliInfoPicViewHolder(View itemView) {
			super(itemView);
			picImage = (ImageView) itemView.findViewById(R.id.img);
			picImage.setOnClickListener(this);
			deleteButton = itemView.findViewById(R.id.btn_delete);
			// The delete button from the shared item layout is hidden with GONE, so it takes no
			// space and cannot be tapped.
			deleteButton.setVisibility(View.GONE);
		}

		void bind(String picPath) {
			this.picPath = picPath;
			// Every cell holds a real picture path, because this adapter has no empty add cell.
			ImageLoader.getInstance().load2(BingliInfoActivity.this, picPath, picImage);
		}

		@Override
		public void onClick(View view) {
			if (view == deleteButton) {
				picAdapter.pictures.remove(picPath);
				return;
			}
			if (TextUtils.isEmpty(picPath)) {
				Navigator.openLargeImage(BingliInfoActivity.this, picPath);
				return;
			}
			Navigator.openLargeImage(BingliInfoActivity.this, picPath);
		}
	}

	class BingliInfoPicAdapter extends RecyclerView.Adapter<BingliInfoPicViewHolder> {
		ArrayList<String> pictures = new ArrayList<>();

		private BingliInfoPicAdapter() {}

		@Override
		public BingliInfoPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new BingliInfoPicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_pic, parent, false));
		}

		@Override
		public void onBindViewHolder(BingliInfoPicViewHolder holder, int position) {
			// Positions map one to one onto pictures, unlike the editing screen's adapter, which
			// adds an extra cell at the end.
			holder.bind(pictures.get(position));
		}

		@Override
		public int getItemCount() {
			// With zero pictures the grid is empty.
			return pictures.size();
		}
	}
}
