/*
 * ConfigVo is a serializable record of configuration values that is mapped to the ConfigVo table
 * through xUtils column annotations. Every value is kept as the raw string it was given, with no
 * parsing or range checks, so callers must convert rates, prices and times themselves. The primary
 * key is fixed at 1 and never auto-incremented, so each instance targets the same row. The
 * all-arguments constructor and the setters fill the fields, and the getters read them back
 * unchanged.
 */
package com.synetec.ktc.vo;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "ConfigVo")
public class ConfigVo implements Serializable {

		/**
		 * 储值折扣率
		 */
		@Column(column = "cbPayDiscountRate")
		private String cbPayDiscountRate;
		/**
		 * 欠费储值折扣率
		 */
		@Column(column = "cbPayArrearDiscountRate")
		private String cbPayArrearDiscountRate;
		/**
		 * 过夜费上限
		 */
		@Column(column = "maxNightPrice")
		private String maxNightPrice;
		/**
		 * 每次费用上限
		 */
		@Column(column = "maxPriceForEverytime")
		private String maxPriceForEverytime;
		/**
		 * 超时费用上限
		 */
		@Column(column = "maxPriceForTimeout")
		private String maxPriceForTimeout;
		/**
		 * 单次充值金额上限
		 */
		@Column(column = "maxRechargeAmount")
		private String maxRechargeAmount;
		/**
		 * 最大预定时长
		 */
		@Column(column = "maxReserveTime")
		private String maxReserveTime;
		/**
		 * 过夜费下限
		 */
		@Column(column = "minNightPrice")
		private String minNightPrice;
		/**
		 * Stored like the other columns as an unparsed string; the existing comments do not
		 * describe it, and its getter and setter are plain.
		 */
		@Column(column = "minPriceBS")
		private String minPriceBS;
		/**
		 * 每次费用下限
		 */
		@Column(column = "minPriceForEverytime")
		private String minPriceForEverytime;
		/**
		 * 单次提现金额下限
		 */
		@Column(column = "minRedeemAmount")
		private String minRedeemAmount;
		/**
		 * 最小预定时长
		 */
		@Column(column = "minReserveTime")
		private String minReserveTime;
		/**
		 * 最小时长
		 */
		@Column(column = "minTime")
		private String minTime;
		/**
		 * 过夜开始时间
		 */
		@Column(column = "nightStart")
		private String nightStart;
		/**
		 * 过夜结束时间
		 */
		@Column(column = "nightEnd")
		private String nightEnd;
		/**
		 * 预置时间
		 */
		@Column(column = "presetTime")
		private String presetTime;
		/**
		 * 计价时长
		 */
		@Column(column = "priceTimeLength")
		private String priceTimeLength;
		/**
		 * Because the key starts at 1, has no auto increment and set_id also writes 1, all
		 * instances share one primary key, so the table can hold at most one row.
		 */
		@Id
		@NoAutoIncrement
		private int _id = 1;

		/**
		 * A no-argument constructor lets the database layer create instances when it reads rows
		 * back. Every field starts as null here, and _id stays 1.
		 */
		public ConfigVo() {
			super();
		}
		
		
		/**
		 * The seventeen strings are assigned in the order given and may be null. _id is not a
		 * parameter, so it keeps its value of 1.
		 */
		public ConfigVo(String cbPayDiscountRate,
				String cbPayArrearDiscountRate, String maxNightPrice,
				String maxPriceForEverytime, String maxPriceForTimeout,
				String maxRechargeAmount, String maxReserveTime,
				String minNightPrice, String minPriceBS,
				String minPriceForEverytime, String minRedeemAmount,
				String minReserveTime, String minTime, String nightStart,
				String nightEnd, String presetTime, String priceTimeLength) {
			super();
			this.cbPayDiscountRate = cbPayDiscountRate;
			this.cbPayArrearDiscountRate = cbPayArrearDiscountRate;
			this.maxNightPrice = maxNightPrice;
			this.maxPriceForEverytime = maxPriceForEverytime;
			this.maxPriceForTimeout = maxPriceForTimeout;
			this.maxRechargeAmount = maxRechargeAmount;
			this.maxReserveTime = maxReserveTime;
			this.minNightPrice = minNightPrice;
			this.minPriceBS = minPriceBS;
			this.minPriceForEverytime = minPriceForEverytime;
			this.minRedeemAmount = minRedeemAmount;
			this.minReserveTime = minReserveTime;
			this.minTime = minTime;
			this.nightStart = nightStart;
			this.nightEnd = nightEnd;
			this.presetTime = presetTime;
			this.priceTimeLength = priceTimeLength;
		}


		/**
		 * Like every getter here, this returns the stored string as it is, possibly null; a value
		 * such as "0.95" has to be parsed by the caller.
		 */
		public String getCbPayArrearDiscountRate() {
			return cbPayArrearDiscountRate;
		}

		public String getCbPayDiscountRate() {
			return cbPayDiscountRate;
		}

		public String getMaxNightPrice() {
			return maxNightPrice;
		}

		public String getMaxPriceForEverytime() {
			return maxPriceForEverytime;
		}

		public String getMaxPriceForTimeout() {
			return maxPriceForTimeout;
		}

		public String getMaxRechargeAmount() {
			return maxRechargeAmount;
		}

		public String getMaxReserveTime() {
			return maxReserveTime;
		}

		public String getMinNightPrice() {
			return minNightPrice;
		}

		public String getMinPriceBS() {
			return minPriceBS;
		}

		public String getMinPriceForEverytime() {
			return minPriceForEverytime;
		}

		public String getMinRedeemAmount() {
			return minRedeemAmount;
		}

		public String getMinReserveTime() {
			return minReserveTime;
		}

		public String getMinTime() {
			return minTime;
		}

		public String getNightEnd() {
			return nightEnd;
		}

		public String getNightStart() {
			return nightStart;
		}

		public String getPresetTime() {
			return presetTime;
		}

		public String getPriceTimeLength() {
			return priceTimeLength;
		}

		/**
		 * This returns 1 for every instance, because the field starts at 1 and set_id writes only
		 * 1.
		 */
		public int get_id() {
			return _id;
		}

		/**
		 * The setters assign without validation, so an empty or malformed string is stored and
		 * persisted as it is.
		 */
		public void setCbPayArrearDiscountRate(String cbPayArrearDiscountRate) {
			this.cbPayArrearDiscountRate = cbPayArrearDiscountRate;
		}

		public void setCbPayDiscountRate(String cbPayDiscountRate) {
			this.cbPayDiscountRate = cbPayDiscountRate;
		}

		public void setMaxNightPrice(String maxNightPrice) {
			this.maxNightPrice = maxNightPrice;
		}

		public void setMaxPriceForEverytime(String maxPriceForEverytime) {
			this.maxPriceForEverytime = maxPriceForEverytime;
		}

		public void setMaxPriceForTimeout(String maxPriceForTimeout) {
			this.maxPriceForTimeout = maxPriceForTimeout;
		}

		public void setMaxRechargeAmount(String maxRechargeAmount) {
			this.maxRechargeAmount = maxRechargeAmount;
		}

		public void setMaxReserveTime(String maxReserveTime) {
			this.maxReserveTime = maxReserveTime;
		}

		public void setMinNightPrice(String minNightPrice) {
			this.minNightPrice = minNightPrice;
		}

		public void setMinPriceBS(String minPriceBS) {
			this.minPriceBS = minPriceBS;
		}

		public void setMinPriceForEverytime(String minPriceForEverytime) {
			this.minPriceForEverytime = minPriceForEverytime;
		}

		public void setMinRedeemAmount(String minRedeemAmount) {
			this.minRedeemAmount = minRedeemAmount;
		}

		public void setMinReserveTime(String minReserveTime) {
			this.minReserveTime = minReserveTime;
		}

		public void setMinTime(String minTime) {
			this.minTime = minTime;
		}

		public void setNightEnd(String nightEnd) {
			this.nightEnd = nightEnd;
		}

		public void setNightStart(String nightStart) {
			this.nightStart = nightStart;
		}

		public void setPresetTime(String presetTime) {
			this.presetTime = presetTime;
		}

		public void setPriceTimeLength(String priceTimeLength) {
			this.priceTimeLength = priceTimeLength;
		}

		/**
		 * Whatever value is passed in, _id ends up as 1, which keeps the single-row key.
		 */
		public void set_id(int _id) {
			this._id = 1;
		}

}
