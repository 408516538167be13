/*
 * Shows the user's shipping addresses and hands one back to the caller on back press. The list is
 * fetched again in every onResume, so changes saved in AddressDetailAc appear when the user
 * returns, and each response replaces the adapter. The add button opens AddressDetailAc with no
 * address, which gives a blank form.
 */
package com.app.hunzhi.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.recyclerview.MallAddrAdapter;
import com.app.hunzhi.model.bean.CustomerAddressInfo;
import com.hunzhi.app.R;

//地址列表
public class AddressListAc extends BaseAc {
    private final String TAG = "AddressListAc";
    private RecyclerView rv_display01;
    private CustomerAddressInfo customerAddressInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mall_addrlist);
        setTitle("收货地址");
        setRightText("添加新地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAc(AddressDetailAc.class);
            }
        });
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


    private void initView() {
        rv_display01 = findViewById(R.id.rv_display01);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(layoutManager);
    }

    private void initData() {
        // No parameters are sent; the response comes back under request code 100.
        getData("商城-地址列表", null, 100);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object result) {
        super.onSuccessResultHttpData(requestCode, result);
        // A null result leaves the previous list in place.
        if (result == null) {
            return;
        }
        if (requestCode == 100) {
            customerAddressInfo = (CustomerAddressInfo) result;
            refreshData(customerAddressInfo);
        }
    }


    private void refreshData(CustomerAddressInfo customerAddressInfo) {
        // A new adapter is built for each response instead of updating the old one.
        MallAddrAdapter adapter = new MallAddrAdapter(this, customerAddressInfo.customerAddress);
        rv_display01.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Until the first list has loaded there is no adapter, and back leaves without setting a
        // result.
        if (rv_display01.getAdapter() == null) {
            super.onBackPressed();
            return;
        }
        // Result code 100 carries an "address" extra chosen by item count: an empty string for
        // none, the only address for one, and the default one for several.
        if (rv_display01.getAdapter().getItemCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("address","");
            setResult(100, intent);
        } else if (rv_display01.getAdapter().getItemCount() == 1) {
            try {
                Intent intent = new Intent();
                intent.putExtra("address", customerAddressInfo.customerAddress.get(0));
                setResult(100, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (rv_display01.getAdapter().getItemCount() > 1) {
            try {
                Intent intent = new Intent();
                // If several addresses are marked default, the last one wins; if none is, the
                // intent has no "address" extra.
                for (CustomerAddressInfo.CustomerAddress customerAddress : customerAddressInfo.customerAddress) {
                    if ("1".equals(customerAddress.isdefault)) {
                        intent.putExtra("address", customerAddress);
                    }
                }
                setResult(100, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
    }

}
