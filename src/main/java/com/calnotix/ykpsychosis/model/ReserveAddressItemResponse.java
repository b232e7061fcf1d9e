/*
 * One appointment location with contact, region and timestamp fields, plus an isSelect flag for
 * picking entries in a list. The data fields are all Strings, while isSelect is a boolean that
 * starts false and is not printed by toString.
 */
package com.calnotix.ykpsychosis.model;

public class ReserveAddressItemResponse {
    public String id;
    public String name;
    public String contact_name;
    public String contact_mobile;
    public String telephone;
    public String province;
    public String city;
    public String city_id;
    public String address;
    public String content;
    public String status;
    public String create_at;
    public String update_at;
    public String account;

    /**
     * Initialized false, so every new entry starts unselected; nothing here clears the flag on
     * other entries when one is set.
     */
    public boolean isSelect = false;

    @Override
    public String toString() {
        return "ReserveAddressItemResponse{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", contact_mobile='" + contact_mobile + '\'' +
                ", telephone='" + telephone + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", city_id='" + city_id + '\'' +
                ", address='" + address + '\'' +
                ", content='" + content + '\'' +
                ", status='" + status + '\'' +
                ", create_at='" + create_at + '\'' +
                ", update_at='" + update_at + '\'' +
                ", account='" + account + '\'' +
                '}';
    }
}
