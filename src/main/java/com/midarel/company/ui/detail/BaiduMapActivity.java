/*
 * Shows a company's location on a map together with markers for other companies. The user can
 * switch the map type, zoom, recentre on the company or on the device's own position, and open a
 * company's detail page from a marker's info window. The map-loaded callback reads compLat and
 * list, so initData must have filled them before the map finishes loading. A location client
 * started in onCreate updates gpsLat and center on each good fix. The "me" button recentres on
 * center and queries companies near gpsLat, adding their markers through the same addMarker path,
 * which stores each LocaInfo in a Bundle that showMarkerInfos reads back.
 */
package com.midarel.company.ui.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.midarel.company.R;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.manager.company.CompanyManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.company.PoiInfo;
import com.midarel.model.product.LocaInfo;

import java.util.ArrayList;

public class BaiduMapActivity extends SimpleTitleActivity implements View.OnClickListener {

    MapView mMapView=null;
    BaiduMap mBaiduMap;
    TextView     normal;        //正常模式
    TextView     satellite;     //卫星模式
    TextView     compLoca;      //定位到公司
    TextView     meLoca;        //定位到我
    ImageView    zoomIn;        //放大地图
    ImageView    zoomOut;       //缩小地图
    /**
     * currentZoom, maxZoom and miniZoom are filled in only by getBaiduMapZoom, so they stay 0
     * until a zoom button is first pressed; onClick calls that method before comparing against
     * them.
     */
    float        currentZoom;   //当前地图缩放级别
    float        maxZoom;       //允许的最大缩放级别
    float        miniZoom;      //允许的最小缩放级别
    LatLng       compLat;       //公司经纬度
    /**
     * gpsLat and center start at (0, 0) in onCreate and are replaced on every successful fix;
     * until one arrives, the "me" button centres on and searches around (0, 0).
     */
    LatLng       gpsLat;        //当前定位的经纬度
    LatLng       center;        //地图中心点
    ArrayList<LocaInfo> list;   //附近的公司
    LocationClient mLocationClient; //定位服务

    @Override
    public int getActivityLayout() {
        return R.layout.comp_activity_detail_bd_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);  //默认为正常模式
        normal=(TextView) findViewById(R.id.mode_normal);
        satellite=(TextView)findViewById(R.id.mode_satellite);
        normal.setOnClickListener(this);
        satellite.setOnClickListener(this);
        compLoca=(TextView)findViewById(R.id.comp_loca);
        meLoca=(TextView)findViewById(R.id.me_loca);
        compLoca.setOnClickListener(this);
        meLoca.setOnClickListener(this);
        zoomIn=(ImageView)findViewById(R.id.zoom_in);
        zoomOut=(ImageView)findViewById(R.id.zoom_out);
        zoomIn.setOnClickListener(this);
        zoomOut.setOnClickListener(this);

        // ClientOptionSetting configures, starts and returns the client; it is kept in a field so
        // onDestroy can stop it.
        mLocationClient= new ClientOptionSetting().invoke(); //定位服务开始
        gpsLat=new LatLng(0.0,0.0);
        center=new LatLng(0.0,0.0);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                int locType = bdLocation.getLocType();
                // These four location type codes are handled as a failed fix: the "me" button is
                // relabelled and made unclickable, and gpsLat and center keep their previous
                // values.
                if (locType == 167 || locType == 63 || locType == 162 || locType == 62) {
                    meLoca.setText("定位失败");
                    meLoca.setClickable(false);
                } else {
                    mBaiduMap.setMyLocationEnabled(true);
                    // Accuracy comes from the fix radius, while direction is a fixed constant
                    // rather than a value read from the fix.
                    MyLocationData locationData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                            .direction(5000f)
                            .latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude()).build();
                    mBaiduMap.setMyLocationData(locationData);
                    // Two fields hold the same point: gpsLat is the search origin for
                    // requestNearlyCompany and center is where the "me" button recentres.
                    gpsLat=new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                    center=new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                }
            }
            @Override
            public void onConnectHotSpotMessage(String s, int i) {}
        });
        
        //地图全部加载完就marker
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The company marker is added without extra info, so showMarkerInfos ignores taps
                // on it; every entry of list then gets an unfocused marker that carries its
                // LocaInfo.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.comp_icon_location_me);
                OverlayOptions option = new MarkerOptions().position(compLat).icon(bitmap);
                mBaiduMap.addOverlay(option);
                setMapCenterMarker(compLat);//标识中心点
                for(int i=0;i<list.size();i++){//其它公司未点中状态
                    addMarker(list.get(i), mBaiduMap);
                }
            }
        });

        //点中事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // showMarkerInfos returns early for markers without a LocaInfo, such as the
                // company's own marker.
                showMarkerInfos(marker);
                return false;
            }
        });

    }

    /**
     * 定位服务
     * */
    private class ClientOptionSetting {
        /**
         * The client uses GPS and returns bd09ll coordinates, the same system the map's LatLng
         * values use; it is started and asked for a first fix before being returned.
         */
        public LocationClient invoke() {
            LocationClient mLocationClient=new LocationClient(getApplicationContext()); //创建定位服务类
            LocationClientOption option = new LocationClientOption();//创建option
            option.setOpenGps(true);//打开GPS
            option.setCoorType("bd09ll");//设置百度坐标系
            option.setPriority(1);
            option.setProdName("youbu");//绑定产品线
            option.setScanSpan(5000);//定位间隔
            mLocationClient.setLocOption(option); //连接option
            mLocationClient.start();//开始定位
            mLocationClient.requestLocation();//请求定位
            return mLocationClient;
        }
    }

    /** 用户跳转进来进行传值 */
    @Override
    public void initData() {
        // compLoca is expected as "latitude_longitude" and split on the underscore, for example
        // "31.2_121.5" gives latitude 31.2 and longitude 121.5; a missing extra or a string
        // without an underscore throws.
        Bundle bd=getIntent().getExtras();
        compLat=new LatLng(Double.parseDouble(bd.getString("compLoca").split("_")[0]),
                Double.parseDouble(bd.getString("compLoca").split("_")[1]));
        compName=bd.getString("companyName");
        list=bd.getParcelableArrayList("compList");
    }

    /**
     * compName is set in initData and shown as the title by initTitle, so it relies on initData
     * having run first.
     */
    String compName;
    @Override
    public void initTitle() {
        setMiddleView(true, compName);
        setLeftBackView(true);
        setMiddleViewEms(7);
    }

    @Override
    public void initUI() {

    }

    /** 添加公司位置点，带事件*/
    private void addMarker(LocaInfo info,BaiduMap baiduMap) {
        // The Bundle key "locaInfo" is the one showMarkerInfos reads; markers from the initial
        // list and from the nearby search both come through here, and non-numeric coordinate
        // strings throw NumberFormatException.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.comp_icon_location_unfocus);
        LatLng latLng = new LatLng(Double.parseDouble(info.getLatitude()),Double.parseDouble(info.getLongitude()));
        Bundle bundle=new Bundle();
        bundle.putParcelable("locaInfo", info);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).extraInfo(bundle);
        baiduMap.addOverlay(option);
    }

    /** 切换点中状态*/
    private void switchMarkerIcon(Marker marker,Boolean bool){
        if(marker.getExtraInfo()==null){
            Bundle bd=new Bundle();
            bd.putBoolean("isClicked",true);
            marker.setExtraInfo(bd);
        }else{
            marker.getExtraInfo().putBoolean("isClicked", !bool);
        }
        marker.setIcon(bool?BitmapDescriptorFactory.fromResource(R.drawable.comp_icon_location_focus):
                BitmapDescriptorFactory.fromResource(R.drawable.comp_icon_location_unfocus));
    }

    /** 标识地图中心点*/
    private void setMapCenterMarker(LatLng latLng) {
        // Sets the my-location layer icon and moves the camera to latLng at zoom level 15 without
        // animation; it is used for both the company and the device position.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.comp_icon_location_me);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmap);
        mBaiduMap.setMyLocationConfiguration(configuration);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, 15);
        mBaiduMap.setMapStatus(update);
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped before the map view is destroyed; the MapView calls here
        // and in onResume and onPause pass the activity's lifecycle on to the SDK view.
        mLocationClient.stop();
        super.onDestroy();
        mMapView.onDestroy();   //地图销毁
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.mode_normal){
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            switchMapTypeSign();
        }else if(view.getId()==R.id.mode_satellite){
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            switchMapTypeSign();
        }else if(view.getId()==R.id.comp_loca){
            // Each press adds another company marker at compLat on top of any already there, then
            // highlights the company button, greys the "me" button and recentres on the company.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.comp_icon_location_me);
            OverlayOptions option = new MarkerOptions().position(compLat).icon(bitmap);
            mBaiduMap.addOverlay(option);

            compLoca.setBackgroundColor(Color.parseColor("#00a5ed"));
            compLoca.setTextColor(Color.parseColor("#ffffff"));
            meLoca.setBackgroundColor(Color.parseColor("#ffffff"));
            meLoca.setTextColor(Color.parseColor("#666666"));
            setMapCenterMarker(compLat); //标识中心点
        }else if(view.getId()==R.id.me_loca){
            compLoca.setBackgroundColor(Color.parseColor("#ffffff"));
            compLoca.setTextColor(Color.parseColor("#666666"));
            meLoca.setBackgroundColor(Color.parseColor("#00a5ed"));
            meLoca.setTextColor(Color.parseColor("#ffffff"));
            //周边查询
            requestNearlyCompany();
           // The nearby query is asynchronous, so its markers appear after the camera has already
           // moved to center.
           setMapCenterMarker(center); //标识中心点

        }else if(view.getId()==R.id.zoom_in){
            // getBaiduMapZoom is called first because it is what refreshes miniZoom and maxZoom; a
            // press at the limit only disables the pressed button, and each successful step
            // re-enables the other one.
            if(getBaiduMapZoom()>miniZoom){
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
                zoomOut.setEnabled(true);
            }else{
                zoomIn.setEnabled(false);
            }
        }else if(view.getId()==R.id.zoom_out){
            if(getBaiduMapZoom()<maxZoom){
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
                zoomIn.setEnabled(true);
            }else{
                zoomOut.setEnabled(false);
            }
        }
    }

    /**
     * 接口请求附近公司
     *
     */
    private void requestNearlyCompany() {
        // Asks for one page of at most five companies within distance "5" of gpsLat, with both
        // coordinates sent as strings; a null result adds nothing, and errors and failures are
        // ignored, leaving the map unchanged.
        MspPage page = new MspPage();
        page.setPageSize(5);
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.setLatitude(gpsLat.latitude+"");
        poiInfo.setLongitude(gpsLat.longitude+"");
        poiInfo.setDistance("5");

        CompanyManager.getInstance().searchCompanyListWithPOI(this, "", poiInfo, false, page, new MspServerResponseListener<ArrayList<CompanyInfo>>() {
            @Override
            public void onSuccess(ArrayList<CompanyInfo> companyInfos, MspPage mPage) {
                if(companyInfos != null){
                    for(int i=0;i<companyInfos.size();i++){
                        // Each CompanyInfo becomes a LocaInfo holding what showMarkerInfos and the
                        // info-window click need: position, name, id and address.
                        LocaInfo info = new LocaInfo();
                        info.setLongitude(companyInfos.get(i).getPoi().getLongitude());
                        info.setLatitude(companyInfos.get(i).getPoi().getLatitude());
                        info.setCompName(companyInfos.get(i).getTitle());
                        info.setCompId(companyInfos.get(i).getId());
                        info.setCompAddress(companyInfos.get(i).getAddress());
                        addMarker(info, mBaiduMap);
                    }
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }


    /**
     * 获取地图缩放比例
     */
    public float getBaiduMapZoom() {
         // Reads the SDK's zoom limits as well as the current level into the fields, so each call
         // keeps maxZoom and miniZoom current for onClick.
         maxZoom=mBaiduMap.getMaxZoomLevel();//地图允许最大级别
         miniZoom=mBaiduMap.getMinZoomLevel();//地图允许最小级别
         currentZoom=mBaiduMap.getMapStatus().zoom;//当前地图级别
        return currentZoom;
    }

    private void switchMapTypeSign(){
        // Highlights whichever mode button matches the map type now set: blue background with
        // white text for the active one, white background with grey text for the other.
        if(mBaiduMap.getMapType()==BaiduMap.MAP_TYPE_NORMAL){
            normal.setBackgroundColor(Color.parseColor("#00a5ed"));
            normal.setTextColor(Color.parseColor("#ffffff"));
            satellite.setBackgroundColor(Color.parseColor("#ffffff"));
            satellite.setTextColor(Color.parseColor("#666666"));
        }else{
            normal.setBackgroundColor(Color.parseColor("#ffffff"));
            normal.setTextColor(Color.parseColor("#666666"));
            satellite.setBackgroundColor(Color.parseColor("#00a5ed"));
            satellite.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 填充泡泡，点中效果
     * */
    private void showMarkerInfos(Marker marker){
        // Only markers created by addMarker carry a LocaInfo; taps on the company marker, or on
        // any marker without a Bundle, return here without showing a window.
        LocaInfo info=marker.getExtraInfo()==null?null:marker.getExtraInfo().getParcelable("locaInfo");
        if(info==null){
            return;
        }
        View view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.comp_view_bd_marker,null);
        TextView nameText=(TextView)view.findViewById(R.id.comp_name);//公司或地址
        TextView addressText=(TextView)view.findViewById(R.id.comp_address);
        nameText.setText(info.getCompName());
        addressText.setText(info.getCompAddress());

        LatLng latLng=marker.getPosition();
        // The marker position is projected to a screen point and back, and the window is anchored
        // at the resulting LatLng with a vertical offset of 0.
        Point point=mBaiduMap.getProjection().toScreenLocation(latLng);
        LatLng lat=mBaiduMap.getProjection().fromScreenLocation(point);
        BitmapDescriptor descriptor= BitmapDescriptorFactory.fromView(view);

       // Tapping the window opens the detail activity by class name with the company id under
       // "id", then closes this map screen.
       InfoWindow.OnInfoWindowClickListener listener= new InfoWindow.OnInfoWindowClickListener() {
           @Override
           public void onInfoWindowClick() {
               Intent intent = new Intent();
               Bundle bundle = new Bundle();
               bundle.putString("id", info.getCompId());
               // 企业详情页面
               intent.putExtras(bundle);
               intent.setClassName(getPackageName(), "com.midarel.cloth.ui.company.CompanyDetailActivity");
               startActivity(intent);
               finish();
           }
       };

        InfoWindow mInfo=new InfoWindow(descriptor, lat, 0, listener);
        mBaiduMap.showInfoWindow(mInfo);
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getApplicationContext().getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

}
