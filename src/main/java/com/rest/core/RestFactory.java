/*
 * Builds one shared client for HttpService on first use. That client decodes dates through
 * CustomDateTypeAdapter, captures the session cookie from responses and sends it back on later
 * requests. It also holds a LoginKey for callers to store and read. The endpoint is read only when
 * the instance is built, so setHttpAddress must run before the first getInstance call to have any
 * effect.
 */
package com.rest.core;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rest.entity.LoginKey;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RestFactory {
	private static RestFactory restFactory;
	/**
	 * Base URL used as the Retrofit endpoint; changing it after the instance exists does not reach
	 * the built adapter.
	 */
	private static String httpAddress="http://transit-service.example/";
	private HttpService httpService;
	/**
	 * Whole Set-Cookie value that contained JSESSIONID, attributes included. MyCookieManager
	 * writes it and the request interceptor reads it.
	 */
	private String sessionId;
	/**
	 * Nothing in this class reads it; it is kept here so other code can share it through the
	 * singleton.
	 */
	private LoginKey loginKey;

	/**
	 * Inner, non-static class, so put can write the enclosing instance's sessionId.
	 */
	@SuppressLint("NewApi")
	class MyCookieManager extends CookieManager {   //获取sessionID
	    @Override
	    public void put(URI uri, Map<String, List<String>> stringListMap) throws IOException {
	        // Normal cookie storage runs first, so the added capture does not replace the standard
	        // handling.
	        super.put(uri, stringListMap);
	        if (stringListMap != null && stringListMap.get("Set-Cookie") != null) {
	            // If several Set-Cookie values contain JSESSIONID, the last one wins.
	            for (String string : stringListMap.get("Set-Cookie")) {
	                if (string.contains("JSESSIONID")) {//获取
	                    sessionId = string;
	                }
	            }
	        }
	    }
	}

	private RestFactory(){
	    Gson gson = new GsonBuilder()
	            .registerTypeAdapter(Date.class, new CustomDateTypeAdapter())  //日期类型适配器
	            .create();

	    // Installs the manager as the process-wide default CookieHandler; this affects every HTTP
	    // user in the process, not only this client.
	    CookieHandler.setDefault(new MyCookieManager());
	    RestAdapter restAdapter = new RestAdapter.Builder()
	            .setEndpoint(httpAddress)
	            .setConverter(new GsonConverter(gson))
	            .setRequestInterceptor(new RequestInterceptor() {
	                @Override
	                public void intercept(RequestFacade request) {
	                    if (sessionId != null) {
	                        // The stored value is prefixed as is, so a captured "JSESSIONID=abc;
	                        // Path=/" goes out as "sessionId=JSESSIONID=abc; Path=/". Until a
	                        // cookie arrives, requests carry no such header.
	                        request.addHeader("Set-Cookie", "sessionId=" + sessionId);//设置sessionId  session标识
	                    }
	                }
	            })
	            .build();
	    httpService = restAdapter.create(HttpService.class);
	}

	/**
	 * Synchronized so simultaneous first calls build one instance and install the cookie handler
	 * only once.
	 */
	public static synchronized RestFactory getInstance(){
		if(restFactory==null)
			restFactory=new RestFactory();
		return restFactory;
	}
	public static String getHttpAddress() {
		return httpAddress;
	}
	public static void setHttpAddress(String httpAddress) {
		RestFactory.httpAddress = httpAddress;
	}
	public HttpService getHttpService() {
		return httpService;
	}
	public LoginKey getLoginKey() {
		return loginKey;
	}
	public void setLoginKey(LoginKey loginKey) {
		this.loginKey = loginKey;
	}

}
