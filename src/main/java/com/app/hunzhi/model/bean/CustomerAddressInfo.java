/*
 * Serializable holder for a list of CustomerAddress entries.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerAddressInfo implements Serializable {
    public List<CustomerAddress> customerAddress;

    /**
     * One address with names and ids for province, city and district, receiver contact, zip and an
     * isdefault string. As a non-static inner class it keeps a hidden reference to its
     * CustomerAddressInfo, which Java serialization writes out with it.
     */
    public class CustomerAddress implements Serializable{
        public String id;
        public String receiverprovince;
        public String receivercity;
        public String receiverdistrict;
        public String receiveraddress;
        public String receiverzip;
        public String receivername;
        public String receivermobile;
        public String isdefault;
        public String provinceid;
        public String cityid;
        public String areaid;
    }
}
