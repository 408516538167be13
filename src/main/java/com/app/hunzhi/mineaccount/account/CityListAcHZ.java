/*
 * Shows a vertical list of either provinces or one province's cities, chosen by the "type" intent
 * extra, and passes the user's pick back to whoever opened it. initData reads "type" and the
 * optional "city" extra. It then asks the presenter for data under tag 200 (provinces, no
 * parameters) or tag 300 (cities, keyed by provinceId). onSuccessResultHttpData hands the returned
 * list to a new adapter together with the incoming city. When a screen started with request code
 * 100 returns data, its "city" extra is forwarded to this screen's caller with result code 100,
 * and this screen closes.
 */
package com.app.hunzhi.mineaccount.account;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.CityListAdapterHZ;
import com.app.hunzhi.model.bean.CityInfo;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

// 城市省份选择界面
public class CityListAcHZ extends BaseMvpAc<BaseNetWorkPresenter> {
    private final String TAG="CityListAc";
    private RecyclerView rv_display01;
    private String type;
    /**
     * Arrives in the "city" extra. In city mode its id picks the province whose cities are loaded,
     * and it is also handed to every adapter this screen builds.
     */
    private CityInfo city;//省份
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mall_addrlist);
        initView();
        initData();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        rv_display01=findViewById(R.id.rv_display01);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // A RecyclerView draws nothing until it has a layout manager, so this must be set before
        // refreshData attaches an adapter.
        rv_display01.setLayoutManager(layoutManager);
    }
    private void initData() {
        type= getIntent().getStringExtra("type");
        city=(CityInfo) getIntent().getSerializableExtra("city");
        if(city!=null) {
            LogManager.i(TAG, "initData  type:" + type + city.name);
        }
        // A missing or unknown type leaves the title unchanged and the list empty.
        if(type!=null) {
            switch (type) {
                case "province":
                    setTitle("省份");
                    getProvinces();
                    break;
                case "city":
                    setTitle("城市");
                    // City mode requires the "city" extra, because its id is read here.
                    getCities(city.id);
                    break;
            }
        }
    }
    private void getProvinces() {
        TreeMap<String,String> map=new TreeMap<>();
        // Tag 200 comes back as the method argument of onSuccessResultHttpData; the empty map
        // means no request parameters.
        getPresenter().getData("获取省",map,200);
    }
    private void getCities(String id){
        TreeMap<String,String> map=new TreeMap<>();
        map.put("provinceId",id);
        // Tag 300 marks the city request when the result comes back.
        getPresenter().getData("获取市",map,300);
    }

    @Override
    public void onSuccessResultHttpData(int method, Object object) {
        super.onSuccessResultHttpData(method, object);
        // A null result is ignored. Both tags render the same way and differ only in which request
        // produced the list.
        if(object!=null){
            if(method==200){
                refreshData((List<CityInfo>) object);
            }else if(method==300){
                refreshData((List<CityInfo>) object);
            }
        }
    }

//刷新数据
    private void refreshData(List<CityInfo> list) {
        // Each refresh replaces the previous adapter rather than updating it.
        CityListAdapterHZ adapterHZ=new CityListAdapterHZ(this,list,city);
        rv_display01.setAdapter(adapterHZ);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 is what GeRenZiliaoAc checks for when it reads the picked city.
        if(requestCode==100&&data!=null){
            Intent intent =new Intent();
            intent.putExtra("city",(CityInfo) data.getSerializableExtra("city"));
            CityListAcHZ.this.setResult(100,intent);
            CityListAcHZ.this.finish();
        }
    }
}
