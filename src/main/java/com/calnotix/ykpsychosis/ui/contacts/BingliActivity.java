/*
 * Lets a doctor fill in a record for one appointment: four text fields and a grid of pictures.
 * onCreate binds the views, sets up a four-column grid backed by BingliPicAdapter, and loads the
 * appointment named by the "bid" extra. A picked picture comes back through onActivityResult with
 * request code 10, and the chosen file is then uploaded with a BingliImageSelectCallback. The OK
 * button checks that something was entered, joins the picture paths with commas and sends
 * everything to saveEmr, which reports to a BingliSaveObserver on the main thread.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.network.ImageUploader;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.Navigator;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Retrofit;

public class BingliActivity extends TitleBarActivity implements View.OnClickListener {

	TextView nameText;
	TextView addressText;
	TextView timeText;
	ImageView imageView;

	private RecyclerView picRecycler;
	private EditText chiefComplaintEdit;
	private EditText illnessEdit;
	private EditText diagnosisEdit;
	private EditText prescriptionEdit;
	private ImageUploader imageUploader;
	private String recordId;
	/**
	 * Holds the picture paths in its pictures list. The grid always shows one cell more than that
	 * list, and the extra cell acts as the add button.
	 */
	BingliPicAdapter picAdapter = new BingliPicAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bingli);

		imageUploader = new ImageUploader(this);

		imageView = (ImageView) findViewById(R.id.img);
		chiefComplaintEdit = (EditText) findViewById(R.id.edt_zhusu);
		illnessEdit = (EditText) findViewById(R.id.edt_bingqing);
		diagnosisEdit = (EditText) findViewById(R.id.edt_zhenduan);
		prescriptionEdit = (EditText) findViewById(R.id.edt_chufang);
		picRecycler = (RecyclerView) findViewById(R.id.ll_pic);
		addressText = (TextView) findViewById(R.id.txt_address);
		nameText = (TextView) findViewById(R.id.txt_name);
		timeText = (TextView) findViewById(R.id.txt_time);
		picRecycler.setLayoutManager(new GridLayoutManager(this, 4));
		picRecycler.setAdapter(picAdapter);
		findViewById(R.id.btn_ok).setOnClickListener(this);

		// This id is also sent as the tag when saveEmr is called.
		recordId = getIntent().getStringExtra("bid");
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
				.subscribe(new BingliAppointObserver(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker started with request code 10 by the view holder is handled here. Other
		// results and cancelled picks are ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == 10) {
			ViewUtils.show(new View[]{loadingView});
			// The "avatarUrl" extra is used as a file path, and that file is given to the
			// uploader.
			String avatar = data.getStringExtra("avatarUrl");
			imageUploader.setCallback(new BingliImageSelectCallback(this));
			imageUploader.uploadImage(new File(avatar));
		}
	}

	@Override
	public void onClick(View view) {
		submitRecord();
	}

	private void submitRecord() {
		String chiefComplaint = chiefComplaintEdit.getText().toString();
		String illness = illnessEdit.getText().toString();
		String diagnosis = diagnosisEdit.getText().toString();
		String prescription = prescriptionEdit.getText().toString();

		// Submission is refused only when every text field is empty and no picture has been added.
		// No pictures means a count of 1, because of the add cell. A single filled field or one
		// picture is enough to let it through.
		if (TextUtils.isEmpty(chiefComplaint)
				&& TextUtils.isEmpty(chiefComplaint)
				&& TextUtils.isEmpty(illness)
				&& TextUtils.isEmpty(diagnosis)
				&& TextUtils.isEmpty(prescription) && picAdapter.getItemCount() == 1) {
			ToastUtils.showToast(this, "请填写病例");
			return;
		}
		// For pictures ["a.jpg", "b.jpg"] this gives "a.jpg,b.jpg"; with no pictures it gives an
		// empty string.
		String imgs = TextUtils.join(",", picAdapter.pictures);
		String tag = recordId;
		ViewUtils.show(new View[]{loadingView});
		DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
		Retrofit retrofit = factory.createRetrofit();
		retrofit.create(ApiService.class)
				.saveEmr(tag, chiefComplaint, illness, diagnosis, prescription, imgs)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BingliSaveObserver(this));
	}

	/**
	 * An inner, non-static class, so it can reach picAdapter and use the activity to open other
	 * screens.
	 */
	private class BingliPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private String picPath;
		private ImageView picImage;
		private View deleteButton;

		public BingliPicViewHolder(View itemView) {
			super(itemView);
			picImage = (ImageView) itemView.findViewById(R.id.img);
			deleteButton = itemView.findViewById(R.id.btn_delete);
			deleteButton.setOnClickListener(this);
			picImage.setOnClickListener(this);
		}

		void bind(String picPath) {
			this.picPath = picPath;
			// An empty path marks the add cell. INVISIBLE hides the delete button but keeps its
			// space in the cell, and the add icon is shown instead.
			if (TextUtils.isEmpty(picPath)) {
				deleteButton.setVisibility(View.INVISIBLE);
				picImage.setImageResource(R.mipmap.add_pic);
			} else {
				deleteButton.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().load2(BingliActivity.this, picPath, picImage);
			}
		}

		@Override
		public void onClick(View view) {
			if (view == deleteButton) {
				// ArrayList.remove(Object) removes only the first equal path. notifyDataSetChanged
				// then redraws the whole grid, including the add cell.
				picAdapter.pictures.remove(picPath);
				picAdapter.notifyDataSetChanged();
				return;
			}
			// Tapping the add cell opens the picker with request code 10, which onActivityResult
			// checks for.
			if(TextUtils.isEmpty(picPath)) {
				Navigator.openSelectPic(BingliActivity.this, 10, false);
				return;
			}
			Navigator.openLargeImage(BingliActivity.this, picPath);
		}
	}

	class BingliPicAdapter extends RecyclerView.Adapter<BingliPicViewHolder> {

		ArrayList<String> pictures = new ArrayList<>();

		private BingliPicAdapter() {}

		@Override
		public BingliPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new BingliPicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_pic, parent, false));
		}

		@Override
		public void onBindViewHolder(BingliPicViewHolder holder, int position) {
			// The position just past the last picture is the add cell and is bound with an empty
			// path. With 2 pictures, positions 0 and 1 show them and position 2 shows the add
			// icon.
			holder.bind(position == pictures.size() ? "" : pictures.get(position));
		}

		@Override
		public int getItemCount() {
			// The extra one is the trailing add cell, so an empty list still shows one cell.
			return pictures.size() + 1;
		}
	}
}
