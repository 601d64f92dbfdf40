/*
 * Network listener for the config request of ServiceConfig. A reply whose code is Integer 1 is
 * copied field by field into a new ConfigVo and written with saveOrUpdate to the app database; any
 * other reply is dropped. Every path, reply, timeout or error, ends with stopSelf, so the service
 * lives for one request.
 */
package com.synetec.ktc.service;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.synetec.ktc.vo.ConfigVo;
import com.synetec.zycjcommon.AppConfig;
import com.synetec.zycjcommon.log.Logger2;

import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * 配置参数返回：code为1时存入ConfigVo表，随后停止服务
 */
final class ConfigResponseListener implements ClientListener {
	final ServiceConfig service;

	ConfigResponseListener(ServiceConfig service) {
		this.service = service;
	}

	@Override
	public void onReceive(DataMessage msg) {
		// Unchecked cast: the content is taken to be a String-keyed map.
		Map<String, Object> map = (Map<String, Object>) msg.getContent();
		// Integer.valueOf(1).equals matches only an Integer; a Long 1 or the string "1" does not,
		// and then nothing is stored.
		if (map != null && Integer.valueOf(1).equals(map.get("code"))) {
			ConfigVo config = new ConfigVo();
			// Each value is joined with "", so a missing key is saved as the text "null".
			config.setCbPayDiscountRate(map.get("cbPayDiscountRate") + "");
			config.setCbPayArrearDiscountRate(map.get("cbPayArrearDiscountRate") + "");
			config.setMaxNightPrice(map.get("maxNightPrice") + "");
			config.setMaxPriceForEverytime(map.get("maxPriceForEverytime") + "");
			config.setMaxPriceForTimeout(map.get("maxPriceForTimeout") + "");
			config.setMaxRechargeAmount(map.get("maxRechargeAmount") + "");
			config.setMaxReserveTime(map.get("maxReserveTime") + "");
			config.setMinNightPrice(map.get("minNightPrice") + "");
			config.setMinPriceBS(map.get("minPriceBS") + "");
			config.setMinPriceForEverytime(map.get("minPriceForEverytime") + "");
			config.setMinRedeemAmount(map.get("minRedeemAmount") + "");
			config.setMinReserveTime(map.get("minReserveTime") + "");
			config.setMinTime(map.get("minTime") + "");
			config.setNightStart(map.get("nightStart") + "");
			config.setNightEnd(map.get("nightEnd") + "");
			config.setPresetTime(map.get("presetTime") + "");
			config.setPriceTimeLength(map.get("priceTimeLength") + "");
			// A DbUtils is created per reply and closed in finally, even when the save throws.
			DbUtils db = DbUtils.create(service, AppConfig.ktcDbName, AppConfig.ktcVersion, null);
			try {
				db.saveOrUpdate(config);
			} catch (DbException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		// Outside the if, so a rejected reply also stops the service.
		service.stopSelf();
	}

	@Override
	public void onTimeout(MessageOptions msg) {
		Logger2.error("ServiceConfig", "timeout");
		service.stopSelf();
	}

	@Override
	public void onError(MessageOptions msg, Exception ex) {
		Logger2.error("ServiceConfig", "" + ex);
		service.stopSelf();
	}
}
