/*
 * Keeps the last known position from a location client. The constructor registers a listener and
 * configures high-accuracy fixes, ensureLocation starts the client only once the location
 * permission is granted, and each accepted fix overwrites the coordinates returned by the getters.
 * Coordinates start at 0.0, which ensureLocation treats as no fix yet.
 */
package com.calnotix.ykpsychosis.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

	LocationClient locationClient;
	private double latitude = 0.0, longitude = 0.0;

	public LocationHelper(Context context) {
		locationClient = new LocationClient(context.getApplicationContext());
		locationClient.registerLocationListener(new LocationListener());
		initOptions();
	}

	private void initOptions() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// While started, the client repeats fixes every 1000 ms, asks for address and POI data,
		// and reports coordinates in bd09ll.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
	}

	public boolean ensureLocation(Context context)
	{
		boolean isBDListened = false;
		if(context != null)
		{
			// Both coordinates within 0.000001 of zero means no fix yet. For example, 0.0,0.0
			// triggers the permission request and returns false, while a stored 39.9,116.4 returns
			// true at once. A null context also returns false, so callers must call again after a
			// fix arrives.
			if (Math.abs(this.latitude) < 0.000001d && Math.abs(this.longitude) < 0.000001d)
			{
				PermissionCallback permissionCallback = new PermissionCallback(this);
				//检测权限
				com.yanzhenjie.permission.AndPermission.with(context).requestCode(102).permission(com.yanzhenjie.permission.Permission.LOCATION).rationale(new RationaleHandler(this, context)).callback(permissionCallback).start();

			}
			else {
				isBDListened = true;
			}
		}
		return isBDListened;
	}


	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public class LocationListener extends BDAbstractLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Only GPS, network and offline fix types update the coordinates; other result codes
			// leave the previous values in place.
			if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
					|| bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
					|| bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
				latitude = bdLocation.getLatitude();
				longitude = bdLocation.getLongitude();
			} else if (bdLocation.getLocType() == 62) {
			}
		}
	}

}
