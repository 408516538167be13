/*
 * Edits or creates a shipping address. An address passed in the intent prefills the form, and its
 * id is sent with the save. The region comes from CityListAc, started for result with request code
 * 100, and a City picked there takes priority over the region of the passed address. Saving checks
 * four fields, posts the form as sorted parameters under request code 100, and closes the screen
 * on success.
 */
package com.app.hunzhi.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.bean.CityList;
import com.app.hunzhi.model.bean.CustomerAddressInfo;
import com.hunzhi.app.R;

import java.util.TreeMap;

//添加地址
public class AddressDetailAc extends BaseAc implements View.OnClickListener {
    private EditText tv_name, tv_phone,tv_dizhi;
    private TextView tv_city;
    private ImageView iv_switch;
    private CustomerAddressInfo.CustomerAddress customerAddress;
    /**
     * Region picked in CityListAc during this visit; null until one comes back.
     */
    private CityList.City city_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mall_adrrdetail);
        setTitle("收货地址");
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sava();
            }
        });
        initView();
        initData();
    }

    private void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_city = findViewById(R.id.tv_city);
        tv_dizhi = findViewById(R.id.tv_dizhi);
        iv_switch = findViewById(R.id.iv_switch);
        iv_switch.setOnClickListener(this);
    }

    private void initData() {
        customerAddress = (CustomerAddressInfo.CustomerAddress) getIntent().getSerializableExtra("customerAddress");
        if (customerAddress != null) {
            tv_name.setText(customerAddress.receivername);
            tv_phone.setText(customerAddress.receivermobile);
            // The region is shown as province, city and district separated by two spaces, the same
            // format onActivityResult uses.
            tv_city.setText(customerAddress.receiverprovince + "  " + customerAddress.receivercity + "  " + customerAddress.receiverdistrict);
            tv_dizhi.setText(customerAddress.receiveraddress);
            // A default flag of "1" means on; the switch's selected state carries it until save.
            iv_switch.setSelected("1".equals(customerAddress.isdefault));
        }
    }

    private void sava() {
        String name = tv_name.getText().toString();
        String phone = tv_phone.getText().toString();
        String city = tv_city.getText().toString();
        String dizhi = tv_dizhi.getText().toString();
        // Checks run in this order and stop at the first empty field, showing its toast without
        // sending anything.
        if (TextUtils.isEmpty(name)) {
            showToast("姓名为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("手机为空");
            return;
        }
        if (TextUtils.isEmpty(city)) {
            showToast("所在地区为空");
            return;
        }
        if (TextUtils.isEmpty(dizhi)) {
            showToast("详细地址为空");
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        // The id is sent only when editing an address passed in the intent.
        if (customerAddress != null) {
            params.put("id", customerAddress.id);
        }
        params.put("receivername", name);
        params.put("receivermobile", phone);
        params.put("receiveraddress", dizhi);
        params.put("isdefault", iv_switch.isSelected() ? "1" : "0");
        // A freshly picked region wins; otherwise the passed address keeps its stored region.
        if (city_check != null) {
            params.put("provinceid", city_check.provinceid);
            params.put("receiverprovince", city_check.province);
            params.put("cityid", city_check.cityid);
            params.put("receivercity", city_check.city);
            params.put("areaid", city_check.areaid);
            params.put("receiverdistrict", city_check.area);
            params.put("receiverzip", "112233");
        } else if (customerAddress != null) {
            params.put("provinceid", customerAddress.provinceid);
            params.put("receiverprovince", customerAddress.receiverprovince);
            params.put("cityid", customerAddress.cityid);
            params.put("receivercity", customerAddress.receivercity);
            params.put("areaid", customerAddress.areaid);
            params.put("receiverdistrict", customerAddress.receiverdistrict);
            params.put("receiverzip", "112233");
        }
        getData("商城-地址保存", params, 100);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object result) {
        super.onSuccessResultHttpData(requestCode, result);
        // A null result is ignored, so the screen stays open.
        if (result == null) {
            return;
        }
        if (requestCode == 100) {
            //保存地址
            showToast("保存成功");
            finish();

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                // Toggles the default flag, which is read only when saving.
                iv_switch.setSelected(!iv_switch.isSelected());
                break;
            case R.id.tv_city:
                //选择地址
                Intent intent = new Intent(this, CityListAc.class);
                intent.putExtra("type", "province");
                // Opens the picker at province level. Its result arrives in onActivityResult under
                // the same code 100, a channel separate from the HTTP request code.
                startActivityForResult(intent, 100);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned intent with a City under "city" replaces
        // the region.
        if (requestCode == 100 && data != null) {
            city_check = (CityList.City) data.getSerializableExtra("city");
            if (city_check != null) {
                tv_city.setText(city_check.province + "  " + city_check.city + "  " + city_check.area);
            }

        }
    }
}
