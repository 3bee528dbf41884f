/*
 * Sends API requests and, for the first page only, can show a cached copy before the network
 * answer arrives. The public doRequest and doPageListRequest overloads either pass straight to the
 * inherited doRequest or route through doRequestWithCache. That method reads the cache from
 * CacheDataDAO or a caller-supplied CacheDataHandler and hands it to the UI callback with code 1.
 * It then starts the real request through AbstractBaseMgr, whose data hook writes each non-empty
 * response back under the same key that getCacheKey builds.
 */
package www.dapeibuluo.com.dapeibuluo.net.model;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db.CacheDataBean;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db.CacheDataDAO;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.BaseDataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.AbstractBaseMgr;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseNetModel;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BasePageReq;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespListData;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageData;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageListData;
import www.dapeibuluo.com.dapeibuluo.util.JSONType;
import www.dapeibuluo.com.dapeibuluo.util.JSONUtil;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class BaseModel extends BaseNetModel {

	private static final String TAG = "BaseModel";

	public BaseModel() {
	}

	/**
	 * With focrceCache false this is a plain network call. With it true, both key flags are false,
	 * so every user and request shares a cache key equal to the api path.
	 */
	public <DATA extends BaseRespPageData, REQ extends BasePageReq> int doRequest(String api, boolean focrceCache, REQ req,
                                                                                  JSONType<DATA> respType, BaseDataManagerUICallBack<DATA> uiCallback) {
		if (focrceCache) {
			return doRequestWithCache(api, req, respType, uiCallback, false, false);
		} else {
			return doRequest(api, req, respType, uiCallback);
		}
	}

	/**
	 * Like the overload above, but the caller chooses whether the cache key also carries the user
	 * id and the request's text.
	 */
	public <DATA extends BaseRespPageData, REQ extends BasePageReq> int doRequest(String api, boolean focrceCache, REQ req,
                                                                                  JSONType<DATA> respType, BaseDataManagerUICallBack<DATA> uiCallback, boolean cacheForDifferentUser,
                                                                                  boolean cacheForDifferentReq) {
		if (focrceCache) {
			return doRequestWithCache(api, req, respType, uiCallback, cacheForDifferentUser, cacheForDifferentReq);
		} else {
			return doRequest(api, req, respType, uiCallback);
		}
	}

	/**
	 * The same dispatch as doRequest, but typed for page-list responses.
	 */
	public <DATA extends BaseRespPageListData, REQ extends BasePageReq> int doPageListRequest(String api, boolean focrceCache, REQ req,
                                                                                              JSONType<DATA> respType, BaseDataManagerUICallBack<DATA> uiCallback) {
		if (focrceCache) {
			return doRequestWithCache(api, req, respType, uiCallback, false, false);
		} else {
			return doRequest(api, req, respType, uiCallback);
		}
	}

	public <DATA extends BaseRespPageListData, REQ extends BasePageReq> int doPageListRequest(String api, boolean focrceCache, REQ req,
                                                                                              JSONType<DATA> respType, BaseDataManagerUICallBack<DATA> uiCallback, boolean cacheForDifferentUser,
                                                                                              boolean cacheForDifferentReq) {
		if (focrceCache) {
			return doRequestWithCache(api, req, respType, uiCallback, cacheForDifferentUser, cacheForDifferentReq);
		} else {
			return doRequest(api, req, respType, uiCallback);
		}
	}

	/**
	 * Lets a caller supply the cached data itself instead of reading the CacheDataDAO table.
	 */
	public interface CacheDataHandler<DATA,REQ>{
		DATA getCache(REQ req);
	}
	
	public <DATA extends BaseRespListData, REQ extends BasePageReq> int doRequestWithCache(final String api, final REQ req,
                                                                                           JSONType<DATA> respType, BaseDataManagerUICallBack<DATA> uiCallback, boolean cacheForDifferentUser, boolean cacheForDifferentReq) {
		return doRequestWithCache(api,req,respType,uiCallback,null,cacheForDifferentUser,cacheForDifferentReq);
	}
	/**
	 * 支持添加自己的缓存获取实现的版本
	 * */
	public <DATA extends BaseRespListData, REQ extends BasePageReq> int doRequestWithCache(final String api, final REQ req,
                                                                                           JSONType<DATA> respType, BaseDataManagerUICallBack<DATA> uiCallback, CacheDataHandler<DATA,REQ> cacheHandler,
                                                                                           boolean cacheForDifferentUser, boolean cacheForDifferentReq) {
		// Only page 0 is read from or written to the cache. For page 2, this returns the plain
		// request at once and touches no cache.
		if (req.page != 0) {
			return doRequest(api, req, respType, uiCallback);
		}
		final String cacheKey = getCacheKey(api, req, cacheForDifferentUser, cacheForDifferentReq);
		REQ cacheReq = null;
		DATA cache = null;
		// With a handler, the callback receives req itself flagged as a cache result. Without one,
		// cacheReq stays null in that callback.
		if (cacheHandler != null){
            cache = cacheHandler.getCache(req);
            cacheReq = req;
            cacheReq.isCacheReq = true;
        } else {
			// The page argument is always 0 here because other pages returned earlier.
			CacheDataBean bean = CacheDataDAO.get(cacheKey, req.page);
			LogUtil.d("getCache cacheKey:" + cacheKey);
			// A missing row or empty data string leaves cache null, so nothing is shown before the
			// network answer.
			if (bean != null && !TextUtils.isEmpty(bean.data)) {
				cache = JSONUtil.json2Obj(bean.data, respType);
			}
		}
		// An exception from parsing or from the UI callback is only logged, so the network request
		// below still goes out.
		try {
			// A parsed cache whose getData() is null is treated as no cache.
			if (cache != null && cache.getData() != null) {
				if (uiCallback != null) {
					// 1: result delivered from cache
					uiCallback.onUIHandleBiz(1,
							0, 0, cache,cacheReq);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}

		// req is the same object the handler path flagged, so the flag is cleared before the
		// network request reuses it.
		req.isCacheReq = false;

		// A fresh AbstractBaseMgr is made for every call, and its int result is returned to the
		// caller unchanged.
		AbstractBaseMgr<DATA, REQ> model = new AbstractBaseMgr<DATA, REQ>();
		return model.doRequest(api, req, respType, DataManagerUICallBack.newCallback(uiCallback, new BaseDataManagerUICallBack.CallbackDataHandler<DATA, DATA>() {
			@Override
			public DATA convertData(DATA originalData, BaseBean reqBean) {
				// Only responses with non-null data are saved, so an empty reply does not replace
				// the stored copy with nothing.
				if (originalData.getData() != null) {
					CacheDataBean bean = new CacheDataBean();
					bean.api = cacheKey;
					LogUtil.d("saveCache cacheKey:" + cacheKey);
					// This is always page 0, matching the page used for the read above.
					bean.page = req.page;
					bean.pageSize = req.size;
					bean.data = JSONUtil.obj2Json(originalData);
					CacheDataDAO.save(bean);
				}
				// The response passes on to the UI callback unchanged; saving it is only a side
				// effect.
				return originalData;
			}
		}));
	}

	/**
	 * The key is api, then the current uid when cacheForDifferentUser is set, then req.toString()
	 * when cacheForDifferentReq is set. For example, it is just "/homeapp/index" when both flags
	 * are false. The page is not part of the key; it is stored in the bean's page field.
	 */
	public static <REQ extends BasePageReq> String getCacheKey(String api, REQ req, boolean cacheForDifferentUser, boolean cacheForDifferentReq) {
		StringBuilder cacheKeySb = new StringBuilder();
		cacheKeySb.append(api);
		if (cacheForDifferentUser) {
			// The parts are joined with no separator, so if the uid renders as "12", the key for
			// /homeapp/index becomes "/homeapp/index12".
			cacheKeySb.append(MyApplication.getInstance().getCurrentUid());
		}
		if (cacheForDifferentReq) {
			cacheKeySb.append(req.toString());
		}
		return cacheKeySb.toString();
	}
}
