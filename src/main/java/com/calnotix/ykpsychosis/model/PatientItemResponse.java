/*
 * Patient row that also acts as a NamedImageItem for indexed lists. getName and getFieldIndexBy
 * both return username, getImg returns headimgurl, and the two index setters write to username and
 * a private pinyin field. The tag arrays and pinyin are not printed by toString.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.index.NamedImageItem;

public class PatientItemResponse implements NamedImageItem {
	/**
	 * id : 医生患者ID
	 username:	用户名
	 headimgurl : 头像
	 wxuid:	绑定微信编号
	 cookie : Cookie
	 gender : 性别
	 docName : 医生名称
	 birthday : 生日
	 mobile : 手机
	 craeteAt : 创建时间
	 lastappointDate : 最后预约时间
	 remark : 备注
	 addType : 添加类型
	 status : 类型（Ⅰ，Ⅱ，Ⅲ）
	 isTransfer : 转诊状态
	 transferDesc : 转诊说明
	 */
	public String id;
	public String username;
	public String defaultDid;//Default医生ID
	public String headimgurl; //头像
	public String wxuid;
	public String cookie;
	public String gender;
	public String docName;
	public String birthday;
	public String mobile;
	public String craeteAt;
	public String lastappointDate;
	public String remark;
	public String addType;
	public String status;
	public String isTransfer;
	public String transferDesc;
	public String[] businessTags;
	public String[] groupTags;

	/**
	 * Written only through setFieldPinyinIndexBy; nothing in this class reads it back.
	 */
	private String pinyin;

	@Override
	public String toString() {
		return "PatientResponse{" +
				"id='" + id + '\'' +
				", username='" + username + '\'' +
				", headimgurl='" + headimgurl + '\'' +
				", wxuid='" + wxuid + '\'' +
				", cookie='" + cookie + '\'' +
				", gender='" + gender + '\'' +
				", birthday='" + birthday + '\'' +
				", mobile='" + mobile + '\'' +
				", craeteAt='" + craeteAt + '\'' +
				", lastappointDate='" + lastappointDate + '\'' +
				", remark='" + remark + '\'' +
				", addType='" + addType + '\'' +
				", defaultDid='" + defaultDid + '\'' +
				", status='" + status + '\'' +
				", isTransfer='" + isTransfer + '\'' +
				", transferDesc='" + transferDesc + '\'' +
				'}';
	}

	@Override
	public String getName() {
		return this.username;
	}

	@Override
	public String getImg() {
		return this.headimgurl;
	}

	@Override
	public String getFieldIndexBy() {
		return this.username;
	}

	@Override
	public void setFieldIndexBy(String fieldIndexBy) {
		this.username = fieldIndexBy;
	}

	@Override
	public void setFieldPinyinIndexBy(String pinyin) {
		this.pinyin = pinyin;
	}

}
