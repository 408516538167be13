/*
 * Picks one province, city or district, depending on the "type" extra, and passes the chosen City
 * back to whoever started it. Each level loads its list with its own request code: 200 for
 * provinces, 300 for cities and 400 for districts. The adapter also receives the parent City from
 * the "city" extra. When a screen started from here with request code 100 returns a City, this
 * level forwards it with result code 100 and closes, so the choice travels back up the chain of
 * screens.
 */
package com.app.hunzhi.mall;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.recyclerview.CityListAdapter;
import com.app.hunzhi.model.bean.CityList;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

//城市
public class CityListAc extends BaseAc {
    private final String TAG = "CityListAc";
    private RecyclerView rv_display01;
    private String type;
    /**
     * city is the parent passed in by the previous level and is null at province level; city_check
     * is the choice returned from the next level.
     */
    private CityList.City city, city_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mall_addrlist);
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {
        rv_display01 = findViewById(R.id.rv_display01);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(layoutManager);
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        city = (CityList.City) getIntent().getSerializableExtra("city");
        if (city != null) {
            LogManager.i(TAG, "initData  type:" + type + city.province + "  " + city.city + "  " + city.area);
        }
        // The city and area levels read ids from city, so they need the "city" extra; an unknown
        // or missing type loads nothing and sets no title.
        if (type != null) {
            switch (type) {
                case "province":
                    //显示省份
                    setTitle("省份");
                    getProvinces();
                    break;
                case "city":
                    //显示城市
                    setTitle("城市");
                    getCities(city.provinceid);
                    break;
                case "area":
                    //显示地区
                    setTitle("区县");
                    getAreas(city.cityid);
                    break;
            }
        }
    }


    //省份
    private void getProvinces() {
        TreeMap<String, String> params = new TreeMap<>();
        getData("省份列表", params, 200);
    }

    //城市
    private void getCities(String provinceid) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("provinceid", provinceid);
        getData("城市列表", params, 300);
    }

    //地区
    private void getAreas(String cityid) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("cityid", cityid);
        getData("区县列表", params, 400);
    }


    @Override
    public void onSuccessResultHttpData(int requestCode, Object result) {
        super.onSuccessResultHttpData(requestCode, result);
        if (result == null) {
            return;
        }
        // Each request code maps to its own list in the CityList response.
        if (requestCode == 200) {
            CityList cityList = (CityList) result;
            refreshData(cityList.provinces);
        } else if (requestCode == 300) {
            CityList cityList = (CityList) result;
            refreshData(cityList.cities);
        } else if (requestCode == 400) {
            CityList cityList = (CityList) result;
            refreshData(cityList.areas);
        }

    }


    private void refreshData(List<CityList.City> citys) {
        CityListAdapter adapter = new CityListAdapter(this, citys, city);
        rv_display01.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned intent counts as a choice.
        if (requestCode == 100 && data != null) {
            Intent intent = new Intent();
            city_check = (CityList.City) data.getSerializableExtra("city");
            // At city level, the returned City gets its province name and id from the parent, so
            // the result also carries the province this level was opened for.
            if ("city".equals(type)) {
                city_check.province = city.province;
                city_check.provinceid = city.provinceid;
            }
            intent.putExtra("city", city_check);
            setResult(100, intent);
            finish();
        }
    }

}
