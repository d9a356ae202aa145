/*
 * Holds an index response: four integer version counters, two version strings and a list of push
 * entries, each with a type string and a count string. Each red-point method reads the same push
 * list and returns true when at least one entry has a type in its fixed set. A null or empty list
 * makes every one of them return false, so they can be called before setPush without throwing.
 */
package com.evmerix.xiangjian.bean;

import java.util.ArrayList;

public class Index {
	private int address_version;
	private int banner_version;
	private int city_version;
	private int tags_version;
	/**
	 * Stays null until setPush runs. One list can satisfy several checks at once: a single
	 * PAY_TEACHER entry makes isShowMyTeaRedPoint, teaIngRedPoint and isShowfirstPageRedPoint all
	 * true.
	 */
	private ArrayList<Push> push;
	private String min_app_version;
	private String version_is_new;

	public int getAddress_version() {
		return address_version;
	}

	public void setAddress_version(int address_version) {
		this.address_version = address_version;
	}

	public String getMin_app_version() {
		return min_app_version;
	}

	public void setMin_app_version(String min_app_version) {
		this.min_app_version = min_app_version;
	}

	public String getVersion_is_new() {
		return version_is_new;
	}

	public void setVersion_is_new(String version_is_new) {
		this.version_is_new = version_is_new;
	}

	public int getBanner_version() {
		return banner_version;
	}

	public void setBanner_version(int banner_version) {
		this.banner_version = banner_version;
	}

	public int getCity_version() {
		return city_version;
	}

	public void setCity_version(int city_version) {
		this.city_version = city_version;
	}

	public int getTags_version() {
		return tags_version;
	}

	public void setTags_version(int tags_version) {
		this.tags_version = tags_version;
	}

	public ArrayList<Push> getPush() {
		return push;
	}

	public void setPush(ArrayList<Push> push) {
		this.push = push;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing Index. The red-point
	 * checks read only its type, never its count.
	 */
	public class Push {
		private String type;
		private String count;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}
	}

	/**
	 * PAY_TEACHER -> 老师
	 * PAY_BROKER -> 经纪人
	 * ACCEPT_ORDER_STUDENT -> 学生
	 * REJECT_ORDER_STUDENT -> 学生
	 * UPDATE_ORDER_STUDENT -> 学生
	 * CONFIRM_STUDENT -> 学生
	 * REFUND_OK_STUDENT -> 学生
	 * REFUND_OK_TEACHER -> 老师
	 * @param type
	 */
	public void equalType(String type) {
		if ("PAY_TEACHER".equals(type)) {

		} else if ("PAY_BROKER".equals(type)) {

		} else if ("ACCEPT_ORDER_STUDENT".equals(type)) {

		} else if ("REJECT_ORDER_STUDENT".equals(type)) {

		} else if ("UPDATE_ORDER_STUDENT".equals(type)) {

		} else if ("CONFIRM_STUDENT".equals(type)) {

		} else if ("REFUND_OK_STUDENT".equals(type)) {

		} else if ("REFUND_OK_TEACHER".equals(type)) {

		}
	}

	/**
	 * 根据商家接单\商家拒单\订单修改档期\待确认\退款成功 显示我的学生红点
	 *
	 * @return
	 */
	public boolean isShowMyStuRedPoint() {
		// The five types here are the union of those checked by stuIngRedPoint,
		// stuWaitCommentRedPoint and stuFinishRedPoint. This returns true whenever any of those
		// three would.
		boolean stuRed = false;
		if (null != push && push.size() > 0) {
			for (int i = 0; i < push.size(); i++) {
				String currentType = push.get(i).getType();
				// equals is called on the literal, so an entry whose type is null simply fails the
				// test instead of throwing.
				if ("ACCEPT_ORDER_STUDENT".equals(currentType)
						|| "REJECT_ORDER_STUDENT".equals(currentType)
						|| "UPDATE_ORDER_STUDENT".equals(currentType)
						|| "CONFIRM_STUDENT".equals(currentType)
						|| "REFUND_OK_STUDENT".equals(currentType)) {
					stuRed = true;
					// Stops at the first match. For types [PAY_BROKER, CONFIRM_STUDENT] the loop
					// returns true on the second entry.
					break;
				}
			}
		}
		return stuRed;
	}

	/**
	 * 根据支付完成、退款成功 显示我的老师红点 PAY_TEACHER  REFUND_OK_TEACHER
	 *
	 * @return
	 */
	public boolean isShowMyTeaRedPoint() {
		// Combines the teacher conditions of teaIngRedPoint (PAY_TEACHER) and teaFinishRedPoint
		// (REFUND_OK_TEACHER).
		boolean stuRed = false;
		if (null != push && push.size() > 0) {
			for (int i = 0; i < push.size(); i++) {
				String currentType = push.get(i).getType();
				if ("PAY_TEACHER".equals(currentType)
						|| "REFUND_OK_TEACHER".equals(currentType)) {
					stuRed = true;
					break;
				}
			}
		}
		return stuRed;
	}

	/**
	 * 根据 PAY_BROKER 显示经纪人红点
	 *
	 * @return
	 */
	public boolean isShowMyJJRRedPoint() {
		// Uses the same single condition as jjrIngRedPoint, so the two give the same answer for
		// the same list.
		boolean stuRed = false;
		if (null != push && push.size() > 0) {
			for (int i = 0; i < push.size(); i++) {
				String currentType = push.get(i).getType();
				if ("PAY_BROKER".equals(currentType)) {
					stuRed = true;
					break;
				}
			}
		}
		return stuRed;
	}

	/**
	 * 有任何推送时显示首页红点
	 *
	 * @return
	 */
	public boolean isShowfirstPageRedPoint() {
		boolean is = false;
		// True for any non-empty list whatever its types, so an entry with a type no other check
		// knows still counts here.
		if (null != push && push.size() > 0) {
			is = true;
		}
		return is;
	}

	/**
	 * 根据商家接单\商家拒单\订单修改档期 显示进行中红点
	 *
	 * @return
	 */
	public boolean stuIngRedPoint() {
		// Covers only the accept, reject and schedule-change types. CONFIRM_STUDENT and
		// REFUND_OK_STUDENT are left to the wait and finish checks.
		boolean is = false;
		if (null != push && push.size() > 0) {
			for (int i = 0; i < push.size(); i++) {
				String currentType = push.get(i).getType();
				if ("ACCEPT_ORDER_STUDENT".equals(currentType)
						|| "REJECT_ORDER_STUDENT".equals(currentType)
						|| "UPDATE_ORDER_STUDENT".equals(currentType)) {
					is = true;
					break;
				}
			}
		}
		return is;
	}

	/**
	 * 服务待确认  CONFIRM_STUDENT
	 *
	 * @return
	 */
	public boolean stuWaitCommentRedPoint() {
		boolean is = false;
		if (null != push && push.size() > 0) {
			for (int i = 0; i < push.size(); i++) {
				String currentType = push.get(i).getType();
				// Matches only CONFIRM_STUDENT. A list holding only other student types returns
				// false here even though isShowMyStuRedPoint is true.
				if ("CONFIRM_STUDENT".equals(currentType)) {
					is = true;
					break;
				}
			}
		}
		return is;
	}

	/**
	 * 退款成功  REFUND_OK_STUDENT
	 *
	 * @return
	 */
	public boolean stuFinishRedPoint() {
		boolean is = false;
		if (null != push && push.size() > 0) {
			for (int i = 0; i < push.size(); i++) {
				String currentType = push.get(i).getType();
				if ("REFUND_OK_STUDENT".equals(currentType)) {
					is = true;
					break;
				}
			}
		}
		return is;
	}

	/**
	 * 根据支付完成显示进行中 PAY_TEACHER
	 *
	 * @return
	 */
	public boolean teaIngRedPoint() {
		boolean is = false;
		if (null != push && push.size() > 0) {
			for (int i = 0; i < push.size(); i++) {
				String currentType = push.get(i).getType();
				// Matches only PAY_TEACHER, so a list holding only REFUND_OK_TEACHER lights the
				// finish check instead.
				if ("PAY_TEACHER".equals(currentType)) {
					is = true;
					break;
				}
			}
		}
		return is;
	}

	/**
	 * 根据退款成功 显示完成 REFUND_OK_TEACHER
	 *
	 * @return
	 */
	public boolean teaFinishRedPoint() {
		boolean is = false;
		if (null != push && push.size() > 0) {
			for (int i = 0; i < push.size(); i++) {
				String currentType = push.get(i).getType();
				if ("REFUND_OK_TEACHER".equals(currentType)) {
					is = true;
					break;
				}
			}
		}
		return is;
	}

	/**
	 * 根据 PAY_BROKER 显示经纪人进行中红点
	 *
	 * @return
	 */
	public boolean jjrIngRedPoint() {
		boolean is = false;
		if (null != push && push.size() > 0) {
			for (int i = 0; i < push.size(); i++) {
				String currentType = push.get(i).getType();
				// Matches only PAY_BROKER, the same rule as isShowMyJJRRedPoint.
				if ("PAY_BROKER".equals(currentType)) {
					is = true;
					break;
				}
			}
		}
		return is;
	}
}
